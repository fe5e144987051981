package com.draratix.android.sdk.om;

import android.content.Context;

import kotlin.c.b.a.l;
import kotlin.e.a.m;
import kotlin.q;

import obfuse.NPStringFog;

public final class SessionInitJob extends l implements m {

    public Object stateValue;

    public int label;
    public final OmSessionManager sessionManager;

    public SessionInitJob(OmSessionManager sessionManager, kotlin.c.d<? super SessionInitJob> continuation) {
        super(2, (kotlin.c.d) continuation);
        this.sessionManager = sessionManager;
    }

    @Override
    public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> continuation) {
        return (kotlin.c.d<q>) (kotlin.c.d) new SessionInitJob(this.sessionManager, (kotlin.c.d) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        kotlin.c.d completion = (kotlin.c.d) continuation;
        return new SessionInitJob(this.sessionManager, completion).invokeSuspend(q.a);
    }

    // Loads the Open Measurement script and stores it on the session manager
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = kotlin.c.a.b.a();
        int state = this.label;
        OmSessionManager omSessionManager = null;
        if (state != 0) {
            if (state == 1) {
                omSessionManager = (OmSessionManager) this.stateValue;
                kotlin.m.a(result);
            } else {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
        } else {
            kotlin.m.a(result);
            OmSessionManager currentManager = this.sessionManager;
            Context context = currentManager.context;
            String scriptUrl = currentManager.scriptUrl;
            this.stateValue = currentManager;
            this.label = 1;
            Object loaded = kotlinx.coroutines.h.a(currentManager.dispatcher, new CachedContentLoader(scriptUrl, currentManager, context, null), this);
            if (loaded != coroutineSuspended) {
                omSessionManager = currentManager;
                result = loaded;
            } else {
                return coroutineSuspended;
            }
        }
        omSessionManager.omScript = (String) result;
        return q.a;
    }
}
