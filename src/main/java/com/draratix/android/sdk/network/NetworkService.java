/*
 * Performs one blocking GET per call inside withContext on the IO dispatcher, so suspend callers
 * never block their own thread. Both public calls funnel into get, which sets the headers, reads
 * the status and builds a NetworkResult. Get either reads the body fully as text and disconnects,
 * or hands the live stream to the caller.
 */
package com.draratix.android.sdk.network;

import com.draratix.android.sdk.extensions.StreamTextReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * HTTP GET over HttpURLConnection; the request runs on the IO dispatcher.
 */
public class NetworkService {

    /** Answers the body as text when the status is 2xx, else a failure. */
    public Object getRequest(String url, Map<String, String> headers, Continuation<? super NetworkResult> completion) {
        // The completion is Kotlin's suspend continuation; the returned Object is either the
        // result or the coroutine-suspended marker.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> get(url, headers, false), completion);
    }

    /** Answers the body as an open stream, which the caller closes, when the status is 2xx, else a failure. */
    public Object getStream(String url, Continuation<? super NetworkResult> completion) {
        // Sends no headers; the stream stays open until the caller closes it.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> get(url, Collections.emptyMap(), true), completion);
    }

    NetworkResult get(String url, Map<String, String> headers, boolean stream) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Headers must be set before getResponseCode, because that call sends the request.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the hundreds digit: 204 gives 2 and succeeds, while 304
            // gives 3 and 404 gives 4, both failures with a null cause.
            if (code / 100 != 2) {
                return new NetworkResult.NetworkFailure(code, null);
            }
            if (stream) {
                NetworkResult body = new NetworkResult.NetworkSuccess(connection.getInputStream());
                // Nulling the connection stops the finally block from disconnecting it, since
                // disconnecting would close the stream handed back.
                connection = null; // open until the caller closes the stream
                return body;
            }
            // In text mode the whole body is read before finally disconnects.
            return new NetworkResult.NetworkSuccess(StreamTextReader.readText(connection.getInputStream(), null, 1));
        } catch (IOException e) {
            // Also covers a malformed URL, since MalformedURLException is an IOException; code 0
            // marks that no status was read.
            return new NetworkResult.NetworkFailure(0, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static final class NetworkServiceDefaults {
        /** getRequest with its defaults: bit 1 of the mask selects no extra headers. */
        public static Object getRequest(NetworkService service, String url, Map<String, String> headers, Continuation<? super NetworkResult> completion, int defaultsMask, Object marker) {
            // The mask is tested against the value 2: a mask of 2 or 3 replaces headers with an
            // empty map, while 0 or 1 passes them through as given.
            return service.getRequest(url, (defaultsMask & 2) != 0 ? Collections.emptyMap() : headers, completion);
        }
    }
}
