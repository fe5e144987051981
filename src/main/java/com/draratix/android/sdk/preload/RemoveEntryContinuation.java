/*
 * Removes one key from the preload disk cache from a coroutine and reports whether anything was
 * removed. The availability check runs first and may suspend, with label 1 marking where execution
 * resumes. The result is whatever DiskLruCache.remove returns. It is false when the cache is
 * unavailable, the disk cache is null or the removal throws an IOException.
 */
package com.draratix.android.sdk.preload;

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

public final class RemoveEntryContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
	public final PreloadCache preloadCache;
	public final String key;

	public int label;

	public RemoveEntryContinuation(PreloadCache cache, String key, Continuation<? super RemoveEntryContinuation> completion) {
		super(2, (Continuation) completion);
		preloadCache = cache;
		this.key = key;
	}

	@Override // Function2
	public final Object invoke(CoroutineScope scope, Continuation<? super Boolean> completion) {
		return new RemoveEntryContinuation(preloadCache, key, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
	}

	@Override // BaseContinuationImpl
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new RemoveEntryContinuation(preloadCache, key, (Continuation) completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		int state = label;
		// Stays false on every path where remove is not reached or fails.
		boolean removed = false;
		if (state != 0) {
			if (state == 1) {
				ResultKt.throwOnFailure(result);
			} else {
				// Any label other than 0 or 1 means the coroutine was resumed in a state it never
				// sets.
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
			return Boxing.boxBoolean(false);
		}
		try {
			DiskLruCache diskCache = preloadCache.diskCache;
			if (diskCache != null) {
				removed = diskCache.remove(key);
			}
		} catch (IOException e) {
			// The IOException is logged with the key and the stack trace, then false is returned
			// instead of the exception propagating.
			DraraTixLog.e(NPStringFog.decode("") + key + NPStringFog.decode(""), e);
		}
		return Boxing.boxBoolean(removed);
	}
}
