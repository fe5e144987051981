package com.ironsource.events;

import android.util.Pair;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * The Class contains the config for EventReporter
 */
public final class RequestConfig {
    String url;
    String requestMethod;
    MapSerializer serializer;
    ArrayList<Pair<String, String>> headers;



    public boolean enabled;

    boolean debugLogging = false;


    /**
     * Instantiates the RequestConfig with a Builder.
     *
     * @param builder the builder
     */
    public RequestConfig(RequestConfigBuilder builder) {

        url = builder.url;
        enabled = builder.enabled;

        requestMethod = builder.requestMethod;

        serializer = builder.serializer;

        debugLogging= builder.debugLogging;

        if(builder.headers != null) {
            headers = new ArrayList<>(builder.headers);
        }

    }

    /**
     * The Builder class for the config
     */
    public static final class RequestConfigBuilder {
        String url = NPStringFog.decode("");
        public MapSerializer serializer;
        public boolean enabled = false;
        public String requestMethod = NPStringFog.decode("");
        public boolean debugLogging = false;
        public ArrayList<Pair<String, String>> headers = new ArrayList<>();

        /**
         * Instantiates the builder with the given url.
         *
         * @param url the url
         */
        public RequestConfigBuilder(String url) {
            if(url != null && !url.isEmpty()){
                this.url = url;
            }
        }

    }
}
