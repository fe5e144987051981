/*
 * A contract for one Open Measurement session. It starts the session for either a web ad or a VAST
 * ad, registers the tracked view and friendly obstructions, builds a media tracker, and ends the
 * session.
 */
package com.draratix.android.sdk.om;

import android.view.View;
import android.webkit.WebView;

import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.tracking.MediaTracker;

/**
 * Runs the Open Measurement session of the ad on screen.
 */
public interface OpenMeasurementController {
    void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose purpose, String reason);

    void addTrackedView(View view);

    /** Ends the session. */
    void endSession();

    /** Drops the friendly obstructions; the session goes on. */
    void removeAllFriendlyObstructions();

    /**
     * The duration passed here is a float.
     */
    MediaTracker createMediaTracker(float videoDuration);

    void startSession(String adJson, WebView webView);

    /**
     * Returns whether the VAST session started.
     */
    boolean startVastSession(View view, VastAd vastAd, String customReferenceData);
}
