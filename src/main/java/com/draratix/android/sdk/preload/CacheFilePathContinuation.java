/*
 * Computes, inside a coroutine, a file path for the given name under the app's internal files
 * directory. A fixed subdirectory of getFilesDir() is joined with the name and a suffix, using the
 * platform separator throughout. Nothing here suspends, so invokeSuspend returns the finished
 * String on its first run. invoke and create each build a fresh instance carrying the same cache,
 * context and name.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import obfuse.NPStringFog;

public final class CacheFilePathContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
	public final PreloadCache preloadCache;
	public final Context context;
	public final String name;

	public CacheFilePathContinuation(PreloadCache cache, Context context, String name, Continuation<? super CacheFilePathContinuation> completion) {
		super(2, (Continuation) completion);
		preloadCache = cache;
		this.context = context;
		this.name = name;
	}

	@Override // Function2
	public final Object invoke(CoroutineScope scope, Continuation<? super String> completion) {
		return new CacheFilePathContinuation(preloadCache, context, name, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
	}

	@Override // BaseContinuationImpl
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new CacheFilePathContinuation(preloadCache, context, name, (Continuation) completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		ResultKt.throwOnFailure(result);
		Context ctx = context;
		// Throws NullPointerException here if the cache reference is null, before any path is
		// built.
		preloadCache.getClass();
		Intrinsics.checkNotNullParameter(ctx, NPStringFog.decode(""));
		// Directory part: the files directory path, a separator, then a fixed subdirectory name.
		File file = new File(Intrinsics.stringPlus(Intrinsics.stringPlus(ctx.getFilesDir().getPath(), (Object) File.separator), (Object) NPStringFog.decode("")));
		String separator = File.separator;
		// The result is the directory, a separator, the caller's name and a fixed suffix,
		// concatenated in that order.
		return Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus("", (Object) file), (Object) separator), (Object) name), (Object) NPStringFog.decode(""));
	}
}
