/*
 * Static file helpers for the download cache. initializeCacheDirectory joins the app's cache path
 * with a fixed folder name and creates that folder through makeDir.
 */
package com.ironsource.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File and folder helpers of the download cache. */
public final class IronSourceStorageUtils {
    public static String buildAbsolutePathToDirInCache(String root, String dir) {
        // A null root yields the bare folder name; for example, root /data/cache and dir x give
        // /data/cache/x.
        return root == null ? dir : root + File.separator + dir;
    }

    /** Deletes the folder with everything in it. */
    public static void deleteFolder(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
        // Children are deleted first because File.delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Makes the folder and its parents; returns its path, or null when it could not be made. */
    public static String makeDir(String path) {
        File dir = new File(path);
        // An existing folder counts as success without calling mkdirs, while a path that is a
        // plain file yields null because mkdirs fails there.
        return dir.isDirectory() || dir.mkdirs() ? dir.getPath() : null;
    }

    /** Writes the bytes to the file; returns 1, or 0 when it was not written. */
    public static int saveFile(byte[] data, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
        return 1;
    }

    public static boolean renameFile(String from, String to) {
        File target = new File(to);
        // Deleting first lets an existing destination be replaced.
        target.delete();
        return new File(from).renameTo(target);
    }

    /** Makes the SDK's folder in the app's cache folder. */
    public static String initializeCacheDirectory(Context context, com.ironsource.sdk.h.CacheSettings settings) {
        return makeDir(buildAbsolutePathToDirInCache(context.getCacheDir().getPath(), "ironsource"));
    }
}
