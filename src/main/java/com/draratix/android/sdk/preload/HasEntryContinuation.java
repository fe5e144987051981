/*
 * Answers, from a coroutine, whether the preload disk cache holds an entry for a key. It first
 * awaits the cache availability check, resuming with label 1 if that suspends. It then opens a
 * snapshot for the key and reports true only when one is returned. An unavailable cache, a null
 * disk cache or an exception from the lookup all give false.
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
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import obfuse.NPStringFog;

public final class HasEntryContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
	public final PreloadCache preloadCache;
	public final String key;

	public int label;

	public HasEntryContinuation(PreloadCache cache, String key, Continuation<? super HasEntryContinuation> completion) {
		super(2, (Continuation) completion);
		preloadCache = cache;
		this.key = key;
	}

	@Override // BaseContinuationImpl
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new HasEntryContinuation(preloadCache, key, (Continuation) completion);
	}

	@Override // Function2
	public final Object invoke(CoroutineScope scope, Continuation<? super Boolean> completion) {
		return new HasEntryContinuation(preloadCache, key, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		int state = label;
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
		DiskLruCache.Snapshot snapshot;
		try {
			DiskLruCache diskCache = preloadCache.diskCache;
			// A null disk cache yields no snapshot and so false.
			snapshot = diskCache == null ? null : diskCache.get(key);
		} catch (Exception e) {
			// Only the exception message is logged, not the stack trace.
			DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), (Object) e.getMessage()));
			return Boxing.boxBoolean(false);
		}
		boolean found = snapshot != null;
		// The snapshot is opened only to test presence and is closed at once so its streams are
		// released.
		if (snapshot != null) {
			snapshot.close();
		}
		return Boxing.boxBoolean(found);
	}
}
