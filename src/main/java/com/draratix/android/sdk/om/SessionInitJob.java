/*
 * Background job that fills OmSessionManager.omScript. On its first run it saves the manager in
 * stateValue, sets label to 1, and runs CachedContentLoader through withContext on the manager's
 * dispatcher. When the loader's result is ready, either immediately or after resumption, it stores
 * the returned string, which may be null, in omScript. A failure from the loader is rethrown
 * through throwOnFailure and leaves omScript unchanged.
 */
package com.draratix.android.sdk.om;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import obfuse.NPStringFog;

public final class SessionInitJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Keeps the manager across the suspension so that state 1 can write the result to it.
     */
    public Object stateValue;

    /**
     * 0 before loading and 1 after the loader call; any other value throws IllegalStateException.
     */
    public int label;
    public final OmSessionManager sessionManager;

    public SessionInitJob(OmSessionManager sessionManager, Continuation<? super SessionInitJob> continuation) {
        super(2, (Continuation) continuation);
        this.sessionManager = sessionManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SessionInitJob(this.sessionManager, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SessionInitJob(this.sessionManager, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    // Loads the Open Measurement script and stores it on the session manager
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        OmSessionManager omSessionManager = null;
        if (state != 0) {
            if (state == 1) {
                // On the resumed path, the result parameter now holds the loader's return value,
                // or a failure that throwOnFailure rethrows.
                omSessionManager = (OmSessionManager) this.stateValue;
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
        } else {
            ResultKt.throwOnFailure(result);
            OmSessionManager currentManager = this.sessionManager;
            Context context = currentManager.context;
            String scriptUrl = currentManager.scriptUrl;
            this.stateValue = currentManager;
            this.label = 1;
            Object loaded = BuildersKt.withContext(currentManager.dispatcher, new CachedContentLoader(scriptUrl, currentManager, context, null), this);
            // When withContext completes without suspending, its value is used directly and no
            // resumption occurs.
            if (loaded != coroutineSuspended) {
                omSessionManager = currentManager;
                result = loaded;
            } else {
                return coroutineSuspended;
            }
        }
        // The cast accepts null, so a failed download leaves omScript null and startVastSession
        // keeps returning false.
        omSessionManager.omScript = (String) result;
        return Unit.INSTANCE;
    }
}
