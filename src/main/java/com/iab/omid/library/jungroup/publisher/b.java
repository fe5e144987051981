package com.iab.omid.library.jungroup.publisher;

import android.webkit.WebView;

/**
 * Publishes to the ad's own web view (HTML ads)
 */
public class b extends a_2 {

    public b(WebView webView) {
        a = new com.iab.omid.library.jungroup.e.b(webView);
    }
}
