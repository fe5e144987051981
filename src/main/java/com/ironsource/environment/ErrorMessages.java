/*
 * Maps the numeric codes of file download failures to short text messages.
 */
package com.ironsource.environment;

/** The messages of the file download error codes. */
public final class ErrorMessages {
    public static String getMessage(int code) {
        // Only the listed codes have messages; any other, such as 1005, falls to the default,
        // which keeps the number, as in "unknown error 1005".
        switch (code) {
            case 1004:
                return "malformed url";
            case 1006:
                return "file could not be saved";
            case 1007:
                return "no url";
            case 1008:
                return "socket timeout";
            case 1009:
                return "i/o error";
            case 1010:
                return "invalid uri";
            case 1011:
                return "http error status";
            case 1018:
                return "file not found";
            case 1019:
                return "out of memory";
            case 1020:
                return "folder or file could not be created";
            default:
                return "unknown error " + code;
        }
    }
}
