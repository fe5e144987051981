/*
 * Checks HttpClient.execute and HttpClient.post against a real local server that is created before
 * each test and stopped after it, so each test starts with an empty request log. Requests are
 * built only through the get helper. The assertions read the response status and body, and also
 * the server's list of "METHOD path" lines, to prove which requests went out on the wire.
 */
package com.ironsource.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ProtocolException;
import java.security.InvalidParameterException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private Loopback server;

    @Before
    public void setUp() throws Exception {
        // Only these two paths have handlers, and both record the request they receive. Any other
        // path falls to the JDK server's own default reply, which does not write to the log.
        server = new Loopback().answer("/ok", 200, "hello").answer("/missing", 404, "no");
    }

    @After
    public void tearDown() {
        // Stopping the server releases its port, and no handler is left running into the next
        // test.
        server.close();
    }

    /**
     * The body is always non-empty, so when emptyUrlOrBodyIsRefused gets a refusal, the refusal
     * can only come from the empty URL.
     */
    private static HttpClient.HttpRequest get(String url) {
        HttpClient.HttpRequest.HttpRequestBuilder builder = new HttpClient.HttpRequest.HttpRequestBuilder();
        builder.url = url;
        builder.body = "a=1";
        builder.method = "GET";
        return builder.build();
    }

    @Test
    public void executeReturnsStatusAndBody() throws Exception {
        HttpResponse response = HttpClient.execute(get(server.url("/ok")));
        assertEquals(200, response.responseCode);
        assertEquals("hello", response.body);
        // Exactly one entry proves that execute made a single request with the builder's method;
        // the body "a=1" is not part of the logged URI.
        assertEquals(Collections.singletonList("GET /ok"), server.asked);
    }

    @Test
    public void errorStatusIsReturnedNotThrown() throws Exception {
        // A 404 comes back as a normal response code, so callers must check responseCode
        // themselves.
        assertEquals(404, HttpClient.execute(get(server.url("/missing"))).responseCode);
    }

    @Test
    public void emptyUrlOrBodyIsRefused() throws Exception {
        try {
            HttpClient.execute(get(""));
            fail();
        } catch (InvalidParameterException expected) {
        }
    }

    /** post names its method by a hidden string (""): setting it fails, and reading the status on that error sends a bare GET. */
    @Test
    public void postStopsAtTheHiddenMethod() throws Exception {
        try {
            HttpClient.post(server.url("/ok"), "{}", Collections.emptyList());
            fail();
        } catch (ProtocolException expected) {
        }
        // This check runs after the catch, so it reads the log left behind by the call that
        // failed.
        assertEquals(Collections.singletonList("GET /ok"), server.asked);
    }
}
