package com.ironsource.events;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.ironsource.network.HttpClient;
import com.ironsource.network.HttpResponse;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obfuse.NPStringFog;

/**
 * The Class EventReporter reports an event to a given source.
 */
public final class EventReporter {

    private MapSerializer serializer;
    RequestConfig config;
    private ExecutorService executor;
    private ParamsProvider baseParams;

    /**
     * Instantiates a new report event.
     *
     * @param config     the config for the event
     * @param baseParams base params to add
     * @throws InvalidParameterException if the config or its serializer is missing
     */
    public EventReporter(RequestConfig config, ParamsProvider baseParams) {
        if(config == null) throw new InvalidParameterException(NPStringFog.decode(""));

        if(config.serializer == null)
            throw new InvalidParameterException(NPStringFog.decode(""));

        this.config = config;
        this.baseParams = baseParams;
        this.serializer = config.serializer;
        this.executor = Executors.newSingleThreadExecutor();
    }

    private static void mergeInto(Map<String, Object> into, Map<String, Object> from) {
        try {
            into.putAll(from);
        } catch (Exception ignored) {
        }
    }

    void logDebug(String message) {
        if(config.debugLogging) {
            Log.d(NPStringFog.decode(""), message);
        }
    }

    /**
     * Track event.
     *
     * @param eventType the type of the event
     * @param eventData a map with the event data
     */
    public final void trackEvent(String eventType, Map<String, Object> eventData) {
        logDebug(String.format(Locale.ENGLISH, NPStringFog.decode(""), eventType, eventData.toString()));

        if(!config.enabled) {
            return;
        }

        if(eventType.isEmpty()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(NPStringFog.decode(""), eventType);


        //add the base params
        mergeInto(params, baseParams.getParams());

        //add params from the event
        mergeInto(params, eventData);


        final String body = serializer.serialize(params);
        executor.submit(new Runnable() {
            public final void run() {
                final String GET = NPStringFog.decode("");
                final String POST = NPStringFog.decode("");

                try {
                    HttpResponse response = new HttpResponse();
                    ArrayList<Pair<String, String>> headers = new ArrayList<>(config.headers);

                    //send the request, adding the query params for GET
                    if (POST.equals(config.requestMethod)) {
                        response = HttpClient.post(config.url, body, headers);
                    } else if (GET.equals(config.requestMethod)) {

                        Uri uri = Uri.parse(config.url);
                        uri = uri.buildUpon().encodedQuery(body).build();
                        HttpClient.HttpRequest.HttpRequestBuilder request = new HttpClient.HttpRequest.HttpRequestBuilder();
                        request.url = uri.toString();
                        request.body = body;
                        request.method = GET;
                        request.addHeaders(headers);
                        response = HttpClient.execute(request.build());
                    }

                    logDebug(NPStringFog.decode("") + response.responseCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
