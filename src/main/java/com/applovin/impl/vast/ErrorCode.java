/*
 * Pairs each reportable failure with its numeric VAST code, read through getCode; TIMED_OUT gives
 * 301 and NO_MEDIA gives 403.
 */
package com.applovin.impl.vast;

/**
 * The error codes of the VAST standard that the SDK reports through a tracker's error macro.
 */
public enum ErrorCode {
    /** No particular error: the code sent with trackers that fire normally. */
    UNSPECIFIED(0),
    VERIFICATION_RESOURCE_REJECTED(1),
    VERIFICATION_RESOURCE_UNSUPPORTED(2),
    XML_PARSING(100),
    GENERAL_WRAPPER_ERROR(300),
    TIMED_OUT(301),
    WRAPPER_LIMIT_REACHED(302),
    NO_WRAPPER_RESPONSE(303),
    NO_MEDIA(403),
    UNKNOWN(900);

    /**
     * The codes do not follow declaration order, so callers use getCode rather than ordinal().
     */
    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
