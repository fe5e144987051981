package com.draratix.android.sdk.om;

import android.content.Context;

import com.draratix.android.sdk.utility.DraraTixLog;

import java.io.File;

import kotlin.c.b.a.l;
import kotlin.e.a.m;
import kotlin.q;

import obfuse.NPStringFog;

public final class CacheFileWriter extends l implements m {

    public final Context context;
    public final String fileName;
    public final String content;

    public CacheFileWriter(Context context, String fileName, String content, kotlin.c.d<? super CacheFileWriter> continuation) {
        super(2, (kotlin.c.d) continuation);
        this.context = context;
        this.fileName = fileName;
        this.content = content;
    }

    @Override
    public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> continuation) {
        return (kotlin.c.d<q>) (kotlin.c.d) new CacheFileWriter(this.context, this.fileName, this.content, (kotlin.c.d) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        kotlin.c.d completion = (kotlin.c.d) continuation;
        return new CacheFileWriter(this.context, this.fileName, this.content, completion).invokeSuspend(q.a);
    }

    // Replaces the cache directory and writes the content into it
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.c.a.b.a();
        kotlin.m.a(result);
        File file = new File(this.context.getCacheDir().getAbsolutePath() + NPStringFog.decode(""));
        if (file.exists()) {
            DraraTixLog.d(kotlin.e.b.l.a(NPStringFog.decode(""), kotlin.c.b.a.b.a(kotlin.io.e.c(file))));
        }
        file.mkdir();
        kotlin.io.e.a(new File(file, this.fileName), this.content, null, 2, null);
        return q.a;
    }
}
