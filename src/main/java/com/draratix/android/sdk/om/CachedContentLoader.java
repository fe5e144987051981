package com.draratix.android.sdk.om;

import android.content.Context;

import com.draratix.android.sdk.network.NetworkResult;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.utility.DraraTixLog;

import java.io.File;

import kotlin.c.b.a.l;
import kotlin.e.a.m;
import kotlin.q;

import obfuse.NPStringFog;

public final class CachedContentLoader extends l implements m {

    public Object stateValue;

    public int label;
    public final String scriptUrl;
    public final OmSessionManager sessionManager;
    public final Context context;

    public CachedContentLoader(String scriptUrl, OmSessionManager sessionManager, Context context, kotlin.c.d<? super CachedContentLoader> continuation) {
        super(2, (kotlin.c.d) continuation);
        this.scriptUrl = scriptUrl;
        this.sessionManager = sessionManager;
        this.context = context;
    }

    @Override
    public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> continuation) {
        return (kotlin.c.d<q>) (kotlin.c.d) new CachedContentLoader(this.scriptUrl, this.sessionManager, this.context, (kotlin.c.d) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        kotlin.c.d completion = (kotlin.c.d) continuation;
        return new CachedContentLoader(this.scriptUrl, this.sessionManager, this.context, completion).invokeSuspend(q.a);
    }

    // Reads the script from the cache directory, or downloads it and writes it to the cache
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = kotlin.c.a.b.a();
        int state = this.label;
        String script = null;
        String fileName;
        download: {
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        script = (String) this.stateValue;
                        kotlin.m.a(result);
                        return script;
                    }
                    fileName = (String) this.stateValue;
                    kotlin.m.a(result);
                    break download;
                }
                fileName = (String) this.stateValue;
                kotlin.m.a(result);
            } else {
                kotlin.m.a(result);
                fileName = kotlin.l.g.c(this.scriptUrl, NPStringFog.decode(""), null, 2, null);
                OmSessionManager omSessionManager = this.sessionManager;
                Context context = this.context;
                this.stateValue = fileName;
                this.label = 1;
                Object located = kotlinx.coroutines.h.a(omSessionManager.dispatcher, new CacheFileLocator(context, fileName, null), this);
                if (located == coroutineSuspended) {
                    return coroutineSuspended;
                }
                result = located;
            }
            File file = (File) result;
            if (file.exists()) {
                return kotlin.io.e.a(file, null, 1, null);
            }
            NetworkService networkService = this.sessionManager.networkService;
            String url = this.scriptUrl;
            this.stateValue = fileName;
            this.label = 2;
            result = NetworkService.NetworkServiceDefaults.getRequest(networkService, url, null, this, 2, null);
            if (result == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        NetworkResult networkResult = (NetworkResult) result;
        if (networkResult instanceof NetworkResult.NetworkSuccess) {
            script = (String) ((NetworkResult.NetworkSuccess) networkResult).value;
            OmSessionManager omSessionManager = this.sessionManager;
            Context context = this.context;
            this.stateValue = script;
            this.label = 3;
            Object written = kotlinx.coroutines.h.a(omSessionManager.dispatcher, new CacheFileWriter(context, fileName, script, null), this);
            if ((written != kotlin.c.a.b.a() ? q.a : written) == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else {
            String url = this.scriptUrl;
            DraraTixLog.e(kotlin.e.b.l.a(NPStringFog.decode(""), (Object) url));
        }
        return script;
    }
}
