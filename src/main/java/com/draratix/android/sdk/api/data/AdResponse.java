/*
 * An immutable holder; either URL may be null, in which case EventController.sendUrl sends nothing
 * for it.
 */
package com.draratix.android.sdk.api.data;

/**
 * The server's answer for a viewing of an ad: its id and where completion and duration are reported.
 */
public final class AdResponse {
    public final String viewingId;
    public final String completionUrl;
    public final String durationUpdateUrl;

    public AdResponse(String viewingId, String completionUrl, String durationUpdateUrl) {
        this.viewingId = viewingId;
        this.completionUrl = completionUrl;
        this.durationUpdateUrl = durationUpdateUrl;
    }
}
