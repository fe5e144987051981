/*
 * Caches remote ad resources as files. cacheFile derives a file name from the URL, getFile maps
 * that name into the cache folder, and downloadToFile streams the URL through openStream and
 * writeToFile into the file. readFileAsString reads a cached file back. Byte counts and failures
 * go into the CacheStats the caller passes, and a failed write deletes its partial file so a later
 * cache call can't take it as cached.
 */
package com.applovin.impl.sdk;

import android.content.Context;
import android.net.Uri;

import com.applovin.impl.sdk.stats.CacheStats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The ads' file cache: downloads resources into files under the app's cache folder and reads
 * them back, counting the bytes in the caller's cache stats.
 */
public class FileManager {
    protected final SdkContext sdk;

    public FileManager(SdkContext sdk) {
        this.sdk = sdk;
    }

    /**
     * Caches the URL's resource and returns its file name (see getFile), or null when it can't
     * be had. The name is the prefix, then the URL's path after the resource prefix it starts
     * with (else its last segment). A file already cached is reused when reuseCached is set.
     */
    public String cacheFile(Context context, String url, String prefix, List<String> resourcePrefixes, boolean reuseCached, CacheStats stats) {
        // Example: with resource prefix P and url P + img/a.png, the name becomes img/a.png;
        // getFile later turns its slashes into underscores.
        String name = url;
        if (resourcePrefixes != null) {
            for (String resourcePrefix : resourcePrefixes) {
                // The first prefix the URL starts with wins. Null and empty prefixes are skipped.
                if (resourcePrefix != null && !resourcePrefix.isEmpty() && url.startsWith(resourcePrefix)) {
                    name = url.substring(resourcePrefix.length());
                    break;
                }
            }
        }
        // No prefix matched, so the URL's last path segment is used instead (a.png for
        // .../img/a.png). A URL without a path gives null, and then no file.
        if (name.equals(url)) name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) return null;
        // The caller's prefix goes in front, with null counting as empty, so cache prefix X and
        // img/a.png give Ximg/a.png.
        name = (prefix != null ? prefix : "") + name;
        File file = getFile(name, context);
        // With reuseCached set, any existing file of that name counts as a hit. Its length is
        // added as cached bytes and nothing is downloaded.
        if (reuseCached && file.exists()) {
            stats.addCachedBytes(file.length());
            return name;
        }
        // Otherwise the file is written or overwritten from the network. A failed download returns
        // null, so the caller gets no name.
        return downloadToFile(file, url, resourcePrefixes, stats) ? name : null;
    }

    /** The cache file of this name. */
    public File getFile(String name, Context context) {
        // Files live in an al folder under the app's cache directory, created on first use; null
        // is returned when it can't be created.
        File folder = new File(context.getCacheDir(), "al");
        if (!folder.exists() && !folder.mkdirs()) return null;
        // Slashes become underscores so a path-like name stays one file directly in the folder:
        // img/a.png is stored as img_a.png.
        return new File(folder, name.replace('/', '_'));
    }

    /** Downloads the URL into the file; false (and the error in the stats) when it fails. */
    public boolean downloadToFile(File file, String url, List<String> resourcePrefixes, CacheStats stats) {
        // When openStream returns null it has already put the error in the stats.
        InputStream in = openStream(url, resourcePrefixes, true, stats);
        if (in == null) return false;
        try {
            long bytes = writeToFile(in, file);
            stats.addDownloadedBytes(bytes);
            return true;
        } catch (IOException failure) {
            // -1 marks an I/O failure rather than an HTTP status. The partial file is deleted so
            // that cacheFile with reuseCached won't count it as a hit.
            stats.setError(-1, failure);
            file.delete();
            return false;
        } finally {
            // The stream is closed on both success and failure.
            com.applovin.impl.sdk.utils.Utils.close(in, sdk);
        }
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public String readFileAsString(File file) {
        // try-with-resources closes the file stream. A missing or unreadable file is logged and
        // gives null.
        try (InputStream in = new FileInputStream(file)) {
            return new String(read(in).toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException failure) {
            sdk.getLogger().error("FileManager", "Failed to read " + file, failure);
            return null;
        }
    }

    /** Opens the URL's resource (following redirects when asked); null, with the error in the stats, when it fails. */
    public InputStream openStream(String url, List<String> resourcePrefixes, boolean followRedirects, CacheStats stats) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            // getResponseCode sends the request. Redirects are followed only when followRedirects
            // is set; otherwise a 3xx status falls outside the 2xx range below and counts as a
            // failure.
            int code = connection.getResponseCode();
            // Any 2xx counts as success, and the caller then owns the returned stream and must
            // close it.
            if (code >= 200 && code < 300) return connection.getInputStream();
            // Any other status is recorded as the error code with no cause, and the connection is
            // released.
            stats.setError(code, null);
            connection.disconnect();
        } catch (IOException failure) {
            stats.setError(-1, failure);
        }
        return null;
    }

    /** Writes the stream into the file and returns the bytes written. */
    public long writeToFile(InputStream in, File file) throws IOException {
        // The whole stream is read into memory before the file is opened, so a read failure leaves
        // any existing file untouched.
        ByteArrayOutputStream bytes = read(in);
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        // The count is the number of buffered bytes, which is what downloadToFile adds to the
        // stats as downloaded.
        return bytes.size();
    }

    /**
     * Copies the stream to its end in 8 KB chunks into a growing in-memory buffer. The stream is
     * not closed here; callers close it.
     */
    static ByteArrayOutputStream read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out;
    }
}
