/*
 * Error value handed to load listeners. The code and message are fixed at construction. The
 * failure info and the waterfall are set afterward through their setters, and both stay null until
 * then.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;

/** A load error: its code and message, each failed network's answer and the waterfall tried. */
public class MaxErrorImpl implements MaxError {
    private final int code;
    private final String message;
    /**
     * Null unless setAdLoadFailureInfo has been called.
     */
    private String adLoadFailureInfo;
    /**
     * Null until setWaterfall is called; a new error from a failed adapter load carries none.
     */
    private MaxAdWaterfallInfo waterfall;

    public MaxErrorImpl(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        return adLoadFailureInfo;
    }

    public void setAdLoadFailureInfo(String adLoadFailureInfo) {
        this.adLoadFailureInfo = adLoadFailureInfo;
    }

    @Override
    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    public void setWaterfall(MaxAdWaterfallInfo waterfall) {
        this.waterfall = waterfall;
    }

    @Override
    public String toString() {
        // Shows only the code and message, not the failure info or the waterfall.
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
