/*
 * Empties a directory tree depth first and stops with an IOException at the first entry that
 * cannot be listed or deleted, so a failure can leave part of the tree removed.
 */
package com.draratix.android.sdk.utility;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtils {

    /**
     * Deletes everything inside the directory, keeping the directory itself.
     */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            throw new IOException("not a readable directory: " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The subdirectory is emptied first because File.delete removes only empty
                // directories.
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }
}
