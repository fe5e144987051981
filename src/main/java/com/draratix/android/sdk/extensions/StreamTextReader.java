/*
 * Reads an entire input stream into one string through a buffered reader and closes that reader
 * whether reading succeeds or fails.
 */
package com.draratix.android.sdk.extensions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import obfuse.NPStringFog;

public final class StreamTextReader {

    /**
     * The mask follows Kotlin's default-argument convention: mask 1 replaces any passed charset
     * with UTF-8, while mask 0 keeps the caller's charset, and a null one then fails the check
     * below.
     */
    public static String readText(InputStream stream, Charset charset, int defaultsMask) {
        // Bit 0 of the mask selects the default charset.
        if ((defaultsMask & 1) != 0) {
            charset = Charsets.UTF_8;
        }

        Intrinsics.checkNotNullParameter(stream, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(charset, NPStringFog.decode(""));
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), ConstantsKt.DEFAULT_BUFFER_SIZE);
        Throwable failure = null;
        try {
            return TextStreamsKt.readText(reader);
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            // The recorded failure lets closeFinally attach a close error as suppressed instead of
            // hiding the read error.
            CloseableKt.closeFinally(reader, failure);
        }
    }
}
