/*
 * A FileManager that holds whole resources in memory: readFile and download return
 * ByteArrayOutputStream buffers, which writeToFile then saves to disk. read and openStream come
 * from FileManager. A read or download failure gives null. Read and write failures are logged, and
 * download read failures are recorded in the stats instead.
 */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.stats.CacheStats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** The file cache that works in memory: resources are downloaded and read as bytes, then written. */
public class CacheManager extends FileManager {

    public CacheManager(SdkContext sdk) {
        super(sdk);
    }

    /** The file's bytes, or null when it can't be read. */
    public ByteArrayOutputStream readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException failure) {
            sdk.getLogger().error("CacheManager", "Failed to read " + file, failure);
            return null;
        }
    }

    /** Downloads the URL's resource into memory; null when it fails. */
    public ByteArrayOutputStream download(String url, List<String> resourcePrefixes, boolean followRedirects, CacheStats stats) {
        InputStream in = openStream(url, resourcePrefixes, followRedirects, stats);
        // A null stream from openStream means the download could not start, and null is passed on
        // without touching the stats here.
        if (in == null) return null;
        try {
            return read(in);
        } catch (IOException failure) {
            // stats must not be null at this point; read failures are recorded with the code -1.
            stats.setError(-1, failure);
            return null;
        } finally {
            // The stream is closed on both the success and the failure path.
            com.applovin.impl.sdk.utils.Utils.close(in, sdk);
        }
    }

    public void writeToFile(ByteArrayOutputStream bytes, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException failure) {
            // A failed write is only logged; the caller gets no sign of it.
            sdk.getLogger().error("CacheManager", "Failed to write " + file, failure);
        }
    }
}
