/*
 * Accumulates caching counters for one ad, which may be updated from several download threads.
 * Every accessor locks the instance, so each single read or write is atomic. Reading several
 * values in a row is still not one consistent snapshot.
 */
package com.applovin.impl.sdk.stats;

/** What caching one ad's resources took: bytes downloaded and reused, files cached and failed, the last error. */
public class CacheStats {
    private long downloadedBytes;
    private long cachedBytes;
    private int successCount;
    private int failureCount;
    /**
     * Once set, it never returns to false.
     */
    private boolean aborted;
    private int errorCode;
    private Exception exception;

    public synchronized void addDownloadedBytes(long bytes) {
        downloadedBytes += bytes;
    }

    public synchronized void addCachedBytes(long bytes) {
        cachedBytes += bytes;
    }

    public synchronized void incrementSuccessCount() {
        successCount++;
    }

    public synchronized void incrementFailureCount() {
        failureCount++;
    }

    public synchronized void markAborted() {
        aborted = true;
    }

    /** Records why a download failed: the HTTP status (or a negative code) and the exception, if any. */
    public synchronized void setError(int code, Exception failure) {
        // Only the latest error is kept: a second call replaces both the code and the exception,
        // and a null exception clears an earlier one.
        errorCode = code;
        exception = failure;
    }

    public synchronized int getErrorCode() {
        return errorCode;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized long getDownloadedBytes() {
        return downloadedBytes;
    }

    public synchronized long getCachedBytes() {
        return cachedBytes;
    }

    public synchronized int getSuccessCount() {
        return successCount;
    }

    public synchronized int getFailureCount() {
        return failureCount;
    }

    public synchronized boolean isAborted() {
        return aborted;
    }
}
