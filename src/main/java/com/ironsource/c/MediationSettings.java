/*
 * Three fixed accessors, a, b and c, each returning an empty string with no input or state.
 */
package com.ironsource.c;

/** The mediation's settings that the web SDK's instance data carries; the mediation core sets none here, so each is "". */
public final class MediationSettings {
    public static String a() {
        return "";
    }

    public static String b() {
        return "";
    }

    public static String c() {
        return "";
    }
}
