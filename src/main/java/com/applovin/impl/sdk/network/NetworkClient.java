/*
 * Performs one HTTP exchange synchronously. It builds the URL with the query parameters,
 * configures a connection from the request and writes the optional JSON body. It then reads the
 * success or error body as UTF-8 text, parses it into the request's answer type and reports
 * through the callback. The RequestStats passed in is filled along the way with the elapsed time
 * and byte count. Failures while sending, reading or parsing become onFailure, with a negative
 * code unless an HTTP status was already read.
 */
package com.applovin.impl.sdk.network;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.sdk.utils.XmlParser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The network client (SdkContext.getNetworkClient()): sends a request over HttpURLConnection on the calling thread and
 * hands the answer, read as the request's default response type (JSON, XML node or text), to
 * the callback.
 */
public class NetworkClient {

    /** Timing of one request. */
    public static class RequestStats {
        private long responseTimeMillis;
        private long responseBytes;

        /** Milliseconds until the answer came. */
        public long getResponseTimeMillis() {
            return responseTimeMillis;
        }

        /** Bytes of the answer. */
        public long getResponseBytes() {
            return responseBytes;
        }
    }

    public interface ResponseCallback<T> {
        void onFailure(int errorCode, String errorMessage, T response);

        void onSuccess(T response, int responseCode);
    }

    private final SdkContext sdk;

    public NetworkClient(SdkContext sdk) {
        this.sdk = sdk;
    }

    public <T> void execute(com.applovin.impl.sdk.network.HttpRequest<T> request, RequestStats stats, ResponseCallback<T> callback) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        // Stays 0 until a status is read, which tells the catch block whether to report that
        // status or a code derived from the exception.
        int code = 0;
        try {
            connection = (HttpURLConnection) new URL(buildUrl(request)).openConnection();
            // The same value bounds both connecting and reading.
            connection.setConnectTimeout(request.getTimeoutMillis());
            connection.setReadTimeout(request.getTimeoutMillis());
            connection.setRequestMethod(request.getHttpMethod());
            connection.setUseCaches(request.isCacheAllowed());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getBody() != null) {
                // Encoded as UTF-8 to match the charset declared in the Content-Type header.
                byte[] body = request.getBody().toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Headers must be set before the output stream is opened, because
                // HttpURLConnection rejects request properties once the request is under way.
                if (request.isGzipBody()) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                // Closing the stream in try-with-resources writes the gzip trailer, so the body is
                // complete before the status is read.
                try (OutputStream out = request.isGzipBody() ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                    out.write(body);
                }
            }
            code = connection.getResponseCode();
            // Only 2xx counts as success. Example: a 404 body is read from the error stream and
            // goes to onFailure with its status and message.
            boolean ok = code >= 200 && code < 300;
            String text = readText(ok ? connection.getInputStream() : connection.getErrorStream(), stats);
            // Measured after the body is read and before parsing, so the time covers the download
            // but not the parse.
            stats.responseTimeMillis = System.currentTimeMillis() - start;
            T answer = parseResponse(text, request.getDefaultResponse());
            if (ok) {
                callback.onSuccess(answer, code);
            } else {
                callback.onFailure(code, connection.getResponseMessage(), answer);
            }
        } catch (Throwable failure) {
            stats.responseTimeMillis = System.currentTimeMillis() - start;
            // Example: a 500 whose error body is not valid JSON throws while parsing. Because code
            // is already 500, onFailure gets 500, the parser's message and the default response.
            callback.onFailure(code != 0 ? code : errorCodeOf(failure), failure.getMessage(), request.getDefaultResponse());
        } finally {
            // Runs on success, on failure and when a callback throws, so the connection is always
            // released.
            if (connection != null) connection.disconnect();
        }
    }

    private static String buildUrl(com.applovin.impl.sdk.network.HttpRequest<?> request) {
        // With no parameters, the URL is used as given and never goes through Uri parsing.
        if (request.getQueryParameters() == null || request.getQueryParameters().isEmpty()) return request.getUrl();
        Uri.Builder url = Uri.parse(request.getUrl()).buildUpon();
        for (Map.Entry<String, String> parameter : request.getQueryParameters().entrySet()) {
            // Each key and value is encoded and appended after any query already present in the
            // URL.
            url.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return url.build().toString();
    }

    private static int errorCodeOf(Throwable failure) {
        // Gives -1001 for a timeout, -1009 when the host cannot be resolved or reached, and -1 for
        // anything else, such as a malformed URL.
        if (failure instanceof SocketTimeoutException) return -1001;
        if (failure instanceof UnknownHostException || failure instanceof ConnectException) return -1009;
        return -1;
    }

    private static String readText(InputStream in, RequestStats stats) throws IOException {
        // getErrorStream can return null when there is no error body; the null text then yields
        // the default response.
        if (in == null) return null;
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            // Counts the body bytes received, before they are decoded to text.
            stats.responseBytes = out.size();
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T parseResponse(String text, T defaultResponse) throws Exception {
        // Text that isValidString rejects, such as null, returns the caller's own default
        // instance.
        if (!StringUtils.isValidString(text)) return defaultResponse;
        if (defaultResponse instanceof JSONObject) return (T) new JSONObject(text);
        if (defaultResponse instanceof XmlNode) return (T) XmlParser.parse(text, sdk);
        // Any other default type, null included, gets the raw text; the cast is unchecked.
        return (T) text;
    }
}
