/*
 * Relays web view failures for one ad to its controller. Ordinary errors are reported through the
 * controller under this listener's ad id. A lost renderer first detaches the controller's web view
 * from its parent and then destroys the controller.
 */
package com.ironsource.sdk.cache;

import android.view.ViewGroup;

import com.ironsource.sdk.utils.Logger;

import obfuse.NPStringFog;

final class ControllerErrorListener implements WebViewHost.ErrorListener {
    private String adId;
    private WebViewController owner;

    ControllerErrorListener(WebViewController owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public final void onError(String error) {
        Logger.i(WebViewController.TAG, NPStringFog.decode("") + error);
        owner.reportError(adId, error);
    }

    @Override
    public final void onRendererGone(String error) {
        Logger.i(WebViewController.TAG, NPStringFog.decode("") + error);
        try {
            ViewGroup parentLayout = (ViewGroup) owner.webView.getParent();
            // If the view has no parent, this throws; the catch makes sure destroy still runs.
            parentLayout.removeView(owner.webView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.destroy();
    }
}
