/*
 * Reports, from a coroutine, the stored length in bytes of one cache entry's first value. It first
 * awaits the cache availability check, with label 1 marking the resume if that suspends. It then
 * reads a snapshot for the key and returns its length at index 0. It returns 0 when the cache is
 * unavailable, the disk cache is null, the key is absent or the lookup throws. The snapshot is
 * closed on both the success and the failure path.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.jakewharton.disklrucache.DiskLruCache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import obfuse.NPStringFog;

public final class EntrySizeContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Long>, Object> {
	public final PreloadCache preloadCache;
	public final String key;

	public int label;

	public EntrySizeContinuation(PreloadCache cache, String key, Continuation<? super EntrySizeContinuation> completion) {
		super(2, (Continuation) completion);
		preloadCache = cache;
		this.key = key;
	}

	@Override // BaseContinuationImpl
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new EntrySizeContinuation(preloadCache, key, (Continuation) completion);
	}

	@Override // Function2
	public final Object invoke(CoroutineScope scope, Continuation<? super Long> completion) {
		return new EntrySizeContinuation(preloadCache, key, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		int state = label;
		if (state != 0) {
			if (state == 1) {
				ResultKt.throwOnFailure(result);
			} else {
				throw new IllegalStateException(NPStringFog.decode(""));
			}
		} else {
			ResultKt.throwOnFailure(result);
			this.label = 1;
			result = preloadCache.isCacheAvailable(this);
			if (result == suspended) {
				return suspended;
			}
		}
		if (!((Boolean) result).booleanValue()) {
			return Boxing.boxLong(0L);
		}
		DiskLruCache.Snapshot snapshot = null;
		try {
			DiskLruCache diskCache = preloadCache.diskCache;
			if (diskCache != null) {
				snapshot = diskCache.get(key);
			}
		} catch (Exception e) {
			// Lookup failures are logged with the key and the stack trace and treated as a missing
			// entry, so the result stays 0.
			DraraTixLog.e(NPStringFog.decode("") + key + NPStringFog.decode(""), e);
		}
		long size = 0L;
		if (snapshot != null) {
			try {
				// Only value 0 of the entry is measured; any other values of the same entry are
				// not counted.
				size = snapshot.getLength(0);
			} catch (Throwable th) {
				// Closes the snapshot with the failure attached before rethrowing it.
				CloseableKt.closeFinally(snapshot, th);
				throw th;
			}
		}
		Long boxedSize = Boxing.boxLong(size);
		// No snapshot means there is nothing to close.
		if (snapshot == null) {
			return boxedSize;
		}
		CloseableKt.closeFinally(snapshot, null);
		return boxedSize;
	}
}
