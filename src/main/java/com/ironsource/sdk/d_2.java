package com.ironsource.sdk;

/** Names the ad unit of a request for the analytics events. */
public final class d_2 {
    public static Object a(b_2 request) {
        return request.a() ? com.ironsource.sdk.g.d.e.a : com.ironsource.sdk.g.d.e.c;
    }
}
