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
        private long a;
        private long b;

        /** Milliseconds until the answer came. */
        public long a() {
            return a;
        }

        /** Bytes of the answer. */
        public long b() {
            return b;
        }
    }

    public interface ResponseCallback<T> {
        void a(int errorCode, String errorMessage, T response);

        void a(T response, int responseCode);
    }

    private final SdkContext a;

    public NetworkClient(SdkContext sdk) {
        this.a = sdk;
    }

    public <T> void a(com.applovin.impl.sdk.network.HttpRequest<T> request, RequestStats stats, ResponseCallback<T> callback) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        int code = 0;
        try {
            connection = (HttpURLConnection) new URL(a(request)).openConnection();
            connection.setConnectTimeout(request.j());
            connection.setReadTimeout(request.j());
            connection.setRequestMethod(request.b());
            connection.setUseCaches(request.o());
            if (request.d() != null) {
                for (Map.Entry<String, String> header : request.d().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.e() != null) {
                byte[] body = request.e().toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (request.n()) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                try (OutputStream out = request.n() ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                    out.write(body);
                }
            }
            code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            String text = a(ok ? connection.getInputStream() : connection.getErrorStream(), stats);
            stats.a = System.currentTimeMillis() - start;
            T answer = a(text, request.g());
            if (ok) {
                callback.a(answer, code);
            } else {
                callback.a(code, connection.getResponseMessage(), answer);
            }
        } catch (Throwable failure) {
            stats.a = System.currentTimeMillis() - start;
            callback.a(code != 0 ? code : a(failure), failure.getMessage(), request.g());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String a(com.applovin.impl.sdk.network.HttpRequest<?> request) {
        if (request.c() == null || request.c().isEmpty()) return request.a();
        Uri.Builder url = Uri.parse(request.a()).buildUpon();
        for (Map.Entry<String, String> parameter : request.c().entrySet()) {
            url.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return url.build().toString();
    }

    private static int a(Throwable failure) {
        if (failure instanceof SocketTimeoutException) return -1001;
        if (failure instanceof UnknownHostException || failure instanceof ConnectException) return -1009;
        return -1;
    }

    private static String a(InputStream in, RequestStats stats) throws IOException {
        if (in == null) return null;
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            stats.b = out.size();
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T a(String text, T defaultResponse) throws Exception {
        if (!StringUtils.isValidString(text)) return defaultResponse;
        if (defaultResponse instanceof JSONObject) return (T) new JSONObject(text);
        if (defaultResponse instanceof XmlNode) return (T) XmlParser.a(text, a);
        return (T) text;
    }
}
