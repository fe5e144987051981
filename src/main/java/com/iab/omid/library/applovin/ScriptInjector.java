/*
 * Builds a new HTML string in which the script content is wrapped in fixed text and spliced in
 * after the first head marker, or at position 0 when there is none. Both inputs are checked with
 * Preconditions.checkNotEmpty before any searching.
 */
package com.iab.omid.library.applovin;

import com.iab.omid.library.jungroup.d.Preconditions;

import obfuse.NPStringFog;

/**
 * Puts the OM script into an HTML ad, as a script element right after the head tag (else at the start)
 */
public final class ScriptInjector {

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        Preconditions.checkNotEmpty(scriptContent, NPStringFog.decode(""));
        Preconditions.checkNotEmpty(html, NPStringFog.decode(""));
        int head = html.indexOf(NPStringFog.decode(""));
        // Past the marker, the script goes after the next '>': with head at 6 and the next '>' at
        // 11, index is 12. If no '>' follows, indexOf gives -1 and index becomes 0.
        int index = head < 0 ? 0 : html.indexOf('>', head) + 1;
        return html.substring(0, index) + NPStringFog.decode("") + scriptContent + NPStringFog.decode("") + html.substring(index);
    }
}
