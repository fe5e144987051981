/*
 * Checks that StreamTextReader.readText consumes an entire input stream into a String using the
 * given charset and always closes the stream afterward.
 */
package com.draratix.android.sdk.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamTextReaderTest {
    /**
     * Records whether close was called, so the test can check that readText closes the stream
     * itself.
     */
    static class Stream extends ByteArrayInputStream {
        boolean closed;

        Stream(String text) {
            super(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void readsTheWholeStreamAndClosesIt() {
        Stream utf8 = new Stream("h\u00e9llo\nworld");
        // With a null charset the UTF-8 bytes round-trip unchanged, including the é and the
        // newline.
        assertEquals("h\u00e9llo\nworld", StreamTextReader.readText(utf8, null, 1));
        assertTrue(utf8.closed);

        Stream latin1 = new Stream("h\u00e9");
        // é is two UTF-8 bytes, and reading them as ISO-8859-1 gives two characters, "Ã©", which
        // shows the given charset is applied.
        assertEquals("h\u00c3\u00a9", StreamTextReader.readText(latin1, StandardCharsets.ISO_8859_1, 0));
        assertTrue(latin1.closed);
    }
}
