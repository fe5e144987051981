/*
 * Caches images in the "applovin_shared" folder under the app's cache directory and builds the
 * content URIs that AppLovinContentProvider serves. This only works after the provider's onCreate
 * has set the context.
 */
package com.applovin.impl.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files that the app shares with other apps through its content provider (AppLovinContentProvider):
 * each is cached in one folder and handed out as a content URI.
 */
public class AppLovinContentProviderUtils {
    /**
     * Null until AppLovinContentProvider.onCreate runs; cacheJPEGImageWithFileName returns null
     * until then.
     */
    private static Context context;

    static void setContext(Context providerContext) {
        context = providerContext;
    }

    /** The cached file of this name. */
    static File getCachedFile(String fileName) {
        // context must already be set, since it is read here without a check. mkdirs runs on every
        // call and has no effect once the folder exists.
        File folder = new File(context.getCacheDir(), "applovin_shared");
        folder.mkdirs();
        return new File(folder, fileName);
    }

    /** Caches the image as a JPEG file and gives its content URI, or null when it could not be cached. */
    public static Uri cacheJPEGImageWithFileName(Bitmap bitmap, String fileName) {
        if (context == null) return null;
        try (OutputStream out = new FileOutputStream(getCachedFile(fileName))) {
            // Writes at the highest JPEG quality (100); the boolean that compress returns is not
            // checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException failure) {
            return null;
        }
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".applovincontentprovider").appendPath(fileName).build();
    }
}
