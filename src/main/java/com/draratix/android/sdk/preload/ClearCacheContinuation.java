/*
 * Empties the preload disk cache from a coroutine and reports success as a Boolean. It first asks
 * the cache whether it is available. If not, it only resets the cache and reports false; if so, it
 * flushes, closes and deletes the cache directory contents, then resets and reports true. The
 * label field records which suspension a resumption belongs to: 1 after the availability check, 2
 * after resetting an unavailable cache, 3 after the reset that follows a successful clear, and 4
 * after the reset that follows an IOException.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.utility.FileUtils;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import obfuse.NPStringFog;

public final class ClearCacheContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
	public final PreloadCache preloadCache;

	public int label;

	public ClearCacheContinuation(PreloadCache cache, Continuation<? super ClearCacheContinuation> completion) {
		super(2, (Continuation) completion);
		preloadCache = cache;
	}

	@Override // BaseContinuationImpl
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new ClearCacheContinuation(preloadCache, (Continuation) completion);
	}

	@Override // Function2
	public final Object invoke(CoroutineScope scope, Continuation<? super Boolean> completion) {
		return new ClearCacheContinuation(preloadCache, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		IOException e;
		clear:
		{
			// Cases 0 and 1 both leave the switch with the availability Boolean in result; cases 2
			// to 4 only finish a reset that had suspended.
			switch (label) {
				case 0:
					ResultKt.throwOnFailure(result);
					this.label = 1;
					result = preloadCache.isCacheAvailable(this);
					if (result == suspended) {
						return suspended;
					}
					break;
				case 1:
					ResultKt.throwOnFailure(result);
					break;
				case 2:
					ResultKt.throwOnFailure(result);
					return Boxing.boxBoolean(false);
				case 3:
					// A failure of the clear after deleting arrives here as the resumed result.
					try {
						ResultKt.throwOnFailure(result);
					} catch (Exception resumeError) {
						if (!(resumeError instanceof IOException)) {
							throw resumeError;
						}
						e = (IOException) resumeError;
						break clear;
					}
					return Boxing.boxBoolean(true);
				case 4:
					ResultKt.throwOnFailure(result);
					return Boxing.boxBoolean(false);
				default:
					throw new IllegalStateException(NPStringFog.decode(""));
			}
			// Unavailable cache: reset it and report false without touching any files.
			if (!((Boolean) result).booleanValue()) {
				this.label = 2;
				if (preloadCache.resetDiskCache(this) == suspended) {
					return suspended;
				}
				return Boxing.boxBoolean(false);
			}
			try {
				// Each step reads the field again and is skipped when it is null.
				DiskLruCache diskCache = preloadCache.diskCache;
				if (diskCache != null) {
					diskCache.flush();
				}
				DiskLruCache diskCache2 = preloadCache.diskCache;
				if (diskCache2 != null) {
					diskCache2.close();
					// The directory's contents are deleted only after the cache that owns it has
					// been closed.
					FileUtils.deleteContents(diskCache2.getDirectory());
				}
				DiskLruCache diskCache3 = preloadCache.diskCache;
				if (diskCache3 != null) {
					diskCache3.close();
				}
				DraraTixLog.d(NPStringFog.decode(""));
				this.label = 3;
				if (preloadCache.resetDiskCache(this) == suspended) {
					return suspended;
				}
			} catch (IOException ioException) {
				e = ioException;
				break clear;
			}
			return Boxing.boxBoolean(true);
		}
		// Error path: log the exception, reset the cache and report false whatever the reset
		// produces.
		DraraTixLog.e(NPStringFog.decode(""), e);
		this.label = 4;
		if (preloadCache.resetDiskCache(this) == suspended) {
			return suspended;
		}
		return Boxing.boxBoolean(false);
	}
}
