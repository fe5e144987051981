/*
 * Coroutine body that stores one text payload in a freshly emptied cache folder. It resolves a
 * folder path inside the app's cache directory, deletes that folder recursively if it exists and
 * logs whether the delete succeeded. It then recreates the folder and writes the content as UTF-8
 * into a file named by fileName. Because the whole folder is wiped first, files written there
 * earlier are lost on every write. CachedContentLoader dispatches it through withContext after a
 * successful download.
 */
package com.draratix.android.sdk.om;

import android.content.Context;

import com.draratix.android.sdk.utility.DraraTixLog;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import obfuse.NPStringFog;

public final class CacheFileWriter extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final String fileName;
    public final String content;

    public CacheFileWriter(Context context, String fileName, String content, Continuation<? super CacheFileWriter> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.fileName = fileName;
        this.content = content;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CacheFileWriter(this.context, this.fileName, this.content, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new CacheFileWriter(this.context, this.fileName, this.content, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    // Replaces the cache directory and writes the content into it
    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // The folder is the absolute cache directory joined as a string with a decoded fragment,
        // and the target file is then placed inside it by name.
        File file = new File(this.context.getCacheDir().getAbsolutePath() + NPStringFog.decode(""));
        if (file.exists()) {
            // deleteRecursively returns false if any part could not be removed; that result is
            // only logged, and the code continues to mkdir either way.
            DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), Boxing.boxBoolean(FilesKt.deleteRecursively(file))));
        }
        // The boolean from mkdir is ignored and only the last path level is created; if the folder
        // still does not exist, writeText below throws an I/O exception.
        file.mkdir();
        // writeText replaces any existing file of that name with the content encoded as UTF-8.
        FilesKt.writeText(new File(file, this.fileName), this.content, Charsets.UTF_8);
        return Unit.INSTANCE;
    }
}
