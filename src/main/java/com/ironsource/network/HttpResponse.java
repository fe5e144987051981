/*
 * Mutable holder whose fields stay 0 and null until the client fills them.
 */
package com.ironsource.network;

/** The answer to an HttpClient request: its status code and its body. */
public final class HttpResponse {
    public int responseCode;
    public String body;
}
