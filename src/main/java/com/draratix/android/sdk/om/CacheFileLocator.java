package com.draratix.android.sdk.om;

import android.content.Context;

import java.io.File;

import kotlin.c.b.a.l;
import kotlin.e.a.m;
import kotlin.q;

import obfuse.NPStringFog;

public final class CacheFileLocator extends l implements m {

    public final Context context;
    public final String fileName;

    public CacheFileLocator(Context context, String fileName, kotlin.c.d<? super CacheFileLocator> continuation) {
        super(2, (kotlin.c.d) continuation);
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> continuation) {
        return (kotlin.c.d<q>) (kotlin.c.d) new CacheFileLocator(this.context, this.fileName, (kotlin.c.d) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        kotlin.c.d completion = (kotlin.c.d) continuation;
        return new CacheFileLocator(this.context, this.fileName, completion).invokeSuspend(q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.c.a.b.a();
        kotlin.m.a(result);
        return new File(this.context.getCacheDir().getAbsolutePath() + NPStringFog.decode("") + this.fileName);
    }
}
