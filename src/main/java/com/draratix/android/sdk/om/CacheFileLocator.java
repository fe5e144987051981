/*
 * Coroutine body that, when run, returns a File object naming an entry inside the app's cache
 * directory; it does no I/O and never checks whether the file exists. CachedContentLoader runs it
 * through withContext on the manager's dispatcher and then tests existence itself.
 */
package com.draratix.android.sdk.om;

import android.content.Context;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

public final class CacheFileLocator extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final String fileName;

    public CacheFileLocator(Context context, String fileName, Continuation<? super CacheFileLocator> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create and invoke each build a fresh instance carrying the same context and file name,
        // so every run starts from clean coroutine state.
        return (Continuation<Unit>) (Continuation) new CacheFileLocator(this.context, this.fileName, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new CacheFileLocator(this.context, this.fileName, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The suspension marker is fetched but unused because this body never suspends, and
        // throwOnFailure rethrows any failure handed in on resume.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // The path is built as one string: the absolute cache directory, then a decoded fragment,
        // then the file name.
        return new File(this.context.getCacheDir().getAbsolutePath() + NPStringFog.decode("") + this.fileName);
    }
}
