/*
 * Posts a prepared body to a URL on whichever thread runs it and reports the result, with the
 * events it was built with, to a SendCallback. Success means a response with status 200 or 204;
 * any other status, a null response or an exception counts as failure.
 */
package com.ironsource.cache;

import android.util.Pair;

import com.ironsource.mediationsdk.events.EventData;
import com.ironsource.network.HttpClient;
import com.ironsource.network.HttpResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import obfuse.NPStringFog;

public final class PostEventsTask implements Runnable {
    private SendCallback callback;
    private String url;
    private String body;
    private ArrayList<EventData> events;

    public PostEventsTask(SendCallback sendCallback, String body, String url,
                   ArrayList<EventData> events) {
        callback = sendCallback;
        this.body = body;
        this.url = url;
        this.events = events;
    }

    @Override
    public final void run() {
        boolean success = false;
        try {
            // create request header and content type
            ArrayList<Pair<String, String>> headers = new ArrayList<>();
            headers.add(new Pair(NPStringFog.decode(""), "application/json"));

            // send post request and check the response status
            HttpResponse response = HttpClient.post(url, body, headers);
            // HttpClient.execute returns a 4xx or 5xx status as a response instead of throwing, so
            // it reaches here and counts as failure.
            success = (response != null && (response.responseCode == HttpURLConnection.HTTP_OK || response.responseCode == HttpURLConnection.HTTP_NO_CONTENT));
        } catch (Exception e) {
            success = false;
        }

        if (callback != null) {
            // Called on both outcomes; with a null callback the result is dropped.
            callback.onEventsSent(events, success);
        }
    }
}
