/*
 * Sends one HTTP request through HttpURLConnection and returns its status code and body as an
 * HttpResponse. Callers fill an HttpRequestBuilder and pass the built HttpRequest to execute, or
 * use post, which fills the builder for them. execute checks the URL and body, applies timeouts,
 * method and headers, writes the body only for one method value, then reads the response; a status
 * of 400 or more is returned rather than thrown. HttpClient instances separately hold a success
 * flag and an error set through setError.
 */
package com.ironsource.network;

import android.util.Log;
import android.util.Pair;

import com.ironsource.environment.EnvironmentUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class HttpClient {
    private boolean success = true;
    private IronSourceError error = null;

    /**
     * Applied in list order; setRequestProperty replaces an earlier value for the same key, so the
     * last duplicate wins.
     */
    private static void applyHeaders(HttpURLConnection urlConnection, List<Pair<String, String>> headers) {
        for (Pair<String, String> header : headers) {
            urlConnection.setRequestProperty(header.first, header.second);
        }
    }

    private static void writeBody(HttpURLConnection urlConnection, byte[] postData) throws IOException {
        // Must be set before getOutputStream, or the connection refuses to open an output stream.
        urlConnection.setDoOutput(true);

        DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
        try {
            out.write(postData);
            out.flush();
            out.close();
        } catch (Throwable throwable) {
            // Closes the stream on failure too, then rethrows the original error.
            out.close();
            throw throwable;
        }
    }

    public static HttpResponse execute(HttpRequest request) throws IOException {
        boolean noUrl = request.url == null || request.url.isEmpty();
        // An empty body is rejected for every method, so a request that sends no body still needs
        // a non-empty one.
        boolean noBody = request.body == null || request.body.isEmpty();

        HttpResponse response = new HttpResponse();
        if (noUrl || noBody) {
            // Unchecked, so it is outside the throws IOException clause and reaches callers that
            // catch only IOException.
            throw new InvalidParameterException(NPStringFog.decode(""));
        }

        HttpURLConnection urlConnection = null;
        java.io.InputStream in = null;

        try {
            urlConnection = (HttpURLConnection) new URL(request.url).openConnection();

            // Apply info here
            urlConnection.setConnectTimeout(request.connectTimeout);
            // Both timeouts are in milliseconds; the builder defaults are 15000.
            urlConnection.setReadTimeout(request.readTimeout);
            urlConnection.setRequestMethod(request.method);

            applyHeaders(urlConnection, request.headers);

            if (NPStringFog.decode("").equals(request.method)) {
                // The length header counts encoded bytes, not characters; in a multi-byte charset
                // one character can take several bytes.
                byte[] sendBody = request.body.getBytes(request.charset);
                urlConnection.setRequestProperty(NPStringFog.decode(""), Integer.toString(sendBody.length));
                writeBody(urlConnection, sendBody);
            }

            in = urlConnection.getInputStream();
            response.responseCode = urlConnection.getResponseCode();
            if(in != null) {
                response.body = EnvironmentUtils.readStream(in);
            }

        } catch (IOException e) {
            // getInputStream throws for error statuses; reading the code here returns, for
            // example, a 404 as a response with no body, while a status below 400 or a failed
            // getResponseCode propagates the exception.
            if (urlConnection != null && (response.responseCode = urlConnection.getResponseCode()) >= HttpURLConnection.HTTP_BAD_REQUEST) {
                Log.d(NPStringFog.decode(""), NPStringFog.decode("") + request.url + NPStringFog.decode("") + response.responseCode);
                return response;
            }
            throw e;
        } finally {
            // Runs on every path, including the early return from the catch block.
            if (in != null) in.close();
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return response;
    }

    /**
     * Fills a builder with the given URL, body and headers and a fixed method, then runs it
     * through execute.
     */
    public static HttpResponse post(String url, String body, List<Pair<String, String>> headers) throws IOException {
        HttpClient.HttpRequest.HttpRequestBuilder builder = new HttpClient.HttpRequest.HttpRequestBuilder();
        builder.url = url;
        builder.body = body;
        builder.method = NPStringFog.decode("");
        builder.addHeaders(headers);
        return execute(builder.build());
    }

    public void setError(IronSourceError error) {
        // No method sets success back to true, so one error marks the instance failed for good.
        this.success = false;
        this.error = error;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public IronSourceError getError() {
        return this.error;
    }

    @Override
    public String toString() {
        // The error is added to the text only when the instance has failed.
        return isSuccess() ?
                NPStringFog.decode("") + this.success : NPStringFog.decode("") + this.success + NPStringFog.decode("") + this.error;
    }

    public static final class HttpRequest {
        final String url;
        final String method;
        final String body;
        final int connectTimeout;
        final int readTimeout;
        ArrayList<Pair<String, String>> headers;
        final String charset;

        public HttpRequest(HttpRequestBuilder builder) {
            this.url = builder.url;
            this.method = builder.method;
            this.body = builder.body;
            // The headers are copied, so later changes to the builder do not alter a built
            // request.
            this.headers = new ArrayList<>(builder.headers);
            this.connectTimeout = builder.connectTimeout;
            this.readTimeout = builder.readTimeout;
            this.charset = builder.charset;
        }

        public static final class HttpRequestBuilder {
            public String body;
            public String url;
            public String method = NPStringFog.decode("");

            int connectTimeout = 15000;
            int readTimeout = 15000;
            String charset = NPStringFog.decode("");
            List<Pair<String, String>> headers = new ArrayList();

            /**
             * Appends to the headers already added and returns the builder for chaining.
             */
            public final HttpClient.HttpRequest.HttpRequestBuilder addHeaders(List<Pair<String, String>> list) {
                this.headers.addAll(list);
                return this;
            }

            public final HttpClient.HttpRequest build() {
                return new HttpClient.HttpRequest(this);
            }

        }
    }
}
