/*
 * Two static helpers: reading a whole stream into a string and naming the active network's type.
 */
package com.ironsource.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EnvironmentUtils {

    /** Reads the whole stream as UTF-8 text. */
    public static String readStream(InputStream in) throws IOException {
        // Bytes are gathered first and decoded once at the end, so a multi-byte character split
        // between two 8192-byte reads still decodes whole; the stream is not closed here.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }

    /** The type name of the active network ("WIFI", "MOBILE"...), or "" when there is none. */
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network and a network that is not connected all give an
        // empty string.
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }
}
