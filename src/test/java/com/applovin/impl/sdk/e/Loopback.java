/*
 * Serves canned HTTP answers on the loopback interface for the tests and records the path of every
 * request it handles. answer registers a handler per path prefix and can be chained, url builds an
 * address on the bound port, and close stops the server.
 */
package com.applovin.impl.sdk.e;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A loopback HTTP server on a free port: answers each path with a status and a body, and keeps the paths it was asked. */
public class Loopback implements AutoCloseable {
    public final HttpServer server;
    public final List<String> asked = new CopyOnWriteArrayList<>();

    public Loopback() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    public Loopback answer(String path, int status, String body) {
        // HttpServer matches contexts by path prefix. A handler for "/" therefore catches every
        // path that no longer prefix claims.
        server.createContext(path, exchange -> {
            // The path is recorded before the answer is sent, so it is logged even if writing the
            // response fails.
            asked.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // With an empty body the length is 0, which HttpServer sends as a chunked response
            // with no data.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
