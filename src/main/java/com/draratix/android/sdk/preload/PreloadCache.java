/*
 * Wraps a DiskLruCache that is opened lazily. Each public operation hands a helper to withContext
 * on the IO dispatcher, so suspend callers never do disk work on their own thread.
 * isCacheAvailable opens the cache and resetDiskCache forgets it, so the next use reopens it.
 * lostEntry checks after a commit whether the entry actually survived.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The disk cache of preloaded ad media (one file per key). Each operation runs on the IO dispatcher.
 */
public final class PreloadCache {
	public final File directory;
	public final long maxSize;
	/**
	 * Null until isCacheAvailable opens it successfully, and null again after resetDiskCache; it
	 * is guarded by this object's monitor.
	 */
	public DiskLruCache diskCache;

	public PreloadCache(File directory, long maxSize) {
		this.directory = directory;
		this.maxSize = maxSize;
	}

	/** The path of the cached file of an entry. */
	public Object getFilePath(Context context, String name, Continuation<? super String> completion) {
		return BuildersKt.withContext(Dispatchers.getIO(), new CacheFilePathContinuation(this, context, name, null), completion);
	}

	/** Deletes every entry; true when the cache was emptied. */
	public Object clear(Continuation<? super Boolean> completion) {
		return BuildersKt.withContext(Dispatchers.getIO(), new ClearCacheContinuation(this, null), completion);
	}

	/** The size in bytes of an entry, 0 when absent. */
	public Object getEntrySize(String key, Continuation<? super Long> completion) {
		return BuildersKt.withContext(Dispatchers.getIO(), new EntrySizeContinuation(this, key, null), completion);
	}

	public Object hasEntry(String key, Continuation<? super Boolean> completion) {
		return BuildersKt.withContext(Dispatchers.getIO(), new HasEntryContinuation(this, key, null), completion);
	}

	public Object removeEntry(String key, Continuation<? super Boolean> completion) {
		return BuildersKt.withContext(Dispatchers.getIO(), new RemoveEntryContinuation(this, key, null), completion);
	}

	/** Copies the stream into the entry and closes it; true when all of it was stored. */
	public Object writeStream(InputStream stream, String key, Continuation<? super Boolean> completion) {
		return BuildersKt.withContext(Dispatchers.getIO(), new WriteStreamContinuation(this, stream, key, null), completion);
	}

	/** Opens the cache on first use; false when it cannot be opened. */
	public synchronized Object isCacheAvailable(Continuation<? super Boolean> completion) {
		// Synchronized, so two callers arriving together open the directory only once.
		if (diskCache == null) {
			try {
				// DiskLruCache.open takes the directory, an app version, the number of values per
				// entry and a byte limit: here version 1, one file per key, and eviction past
				// maxSize.
				diskCache = DiskLruCache.open(directory, 1, 1, maxSize);
			} catch (IOException e) {
				DraraTixLog.e("preload cache unavailable", e);
				// The field stays null on failure, so a later call tries to open the cache again.
				return false;
			}
		}
		return true;
	}

	/** Drops the closed or unusable cache; the next operation opens it again. */
	public synchronized Object resetDiskCache(Continuation<? super Unit> completion) {
		// Does not close the old cache object; it only drops the reference.
		diskCache = null;
		return Unit.INSTANCE;
	}

	/** After a commit: a write error has made the cache drop the entry. */
	boolean lostEntry(String key) throws IOException {
		// Requires diskCache to be open already; get returns null when no readable entry exists
		// under the key.
		DiskLruCache.Snapshot snapshot = diskCache.get(key);
		if (snapshot != null) {
			// The snapshot is closed at once because only its presence matters, and closing it
			// releases the file streams it holds.
			snapshot.close();
		}
		return snapshot == null;
	}
}
