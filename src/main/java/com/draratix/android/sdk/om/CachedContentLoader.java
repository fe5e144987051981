/*
 * Suspendable loader that returns the text of a script, preferring a cached copy over the network.
 * It derives a file name from the URL, asks CacheFileLocator for the matching cache file on the
 * manager's dispatcher, and returns that file's UTF-8 text when it exists. Otherwise it fetches
 * the URL through the manager's NetworkService. On success it hands the body to CacheFileWriter
 * and returns it; on failure it logs the URL and returns null. The label and stateValue fields
 * carry progress across suspensions.
 */
package com.draratix.android.sdk.om;

import android.content.Context;

import com.draratix.android.sdk.network.NetworkResult;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.utility.DraraTixLog;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

import obfuse.NPStringFog;

public final class CachedContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the one value needed after the current suspension: the file name in states 1 and 2,
     * and the downloaded script in state 3.
     */
    public Object stateValue;

    /**
     * Resume point: 0 means not started, 1 means after locating the cache file, 2 means after the
     * network request, and 3 means after writing the cache.
     */
    public int label;
    public final String scriptUrl;
    public final OmSessionManager sessionManager;
    public final Context context;

    public CachedContentLoader(String scriptUrl, OmSessionManager sessionManager, Context context, Continuation<? super CachedContentLoader> continuation) {
        super(2, (Continuation) continuation);
        this.scriptUrl = scriptUrl;
        this.sessionManager = sessionManager;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CachedContentLoader(this.scriptUrl, this.sessionManager, this.context, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new CachedContentLoader(this.scriptUrl, this.sessionManager, this.context, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    // Reads the script from the cache directory, or downloads it and writes it to the cache
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        String script = null;
        String fileName;
        download: {
            // On resume, each state restores what it saved in stateValue and rethrows any failure
            // from the awaited call before going on; an unknown label throws
            // IllegalStateException.
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        // State 3 means the cache write finished, so the saved script is the final
                        // result.
                        script = (String) this.stateValue;
                        ResultKt.throwOnFailure(result);
                        return script;
                    }
                    // State 2 skips the cache check and goes straight to reading the network
                    // result below the labelled block.
                    fileName = (String) this.stateValue;
                    ResultKt.throwOnFailure(result);
                    break download;
                }
                fileName = (String) this.stateValue;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // The file name is the URL text after the last occurrence of a decoded delimiter,
                // or the whole URL when the delimiter does not occur.
                fileName = StringsKt.substringAfterLast(this.scriptUrl, NPStringFog.decode(""), this.scriptUrl);
                OmSessionManager omSessionManager = this.sessionManager;
                Context context = this.context;
                // stateValue and label are set before withContext, so that if it suspends,
                // resumption re-enters in state 1 with the file name restored.
                this.stateValue = fileName;
                this.label = 1;
                Object located = BuildersKt.withContext(omSessionManager.dispatcher, new CacheFileLocator(context, fileName, null), this);
                if (located == coroutineSuspended) {
                    return coroutineSuspended;
                }
                result = located;
            }
            File file = (File) result;
            // A cache hit returns at once and makes no request; even an empty file counts as a
            // hit.
            if (file.exists()) {
                return FilesKt.readText(file, Charsets.UTF_8);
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
        // Only a NetworkSuccess is cached and returned; any other result leaves script null, so
        // the method returns null after logging.
        if (networkResult instanceof NetworkResult.NetworkSuccess) {
            script = (String) ((NetworkResult.NetworkSuccess) networkResult).value;
            OmSessionManager omSessionManager = this.sessionManager;
            Context context = this.context;
            this.stateValue = script;
            this.label = 3;
            // The script is saved in stateValue before the write, so state 3 can return it after a
            // suspension.
            Object written = BuildersKt.withContext(omSessionManager.dispatcher, new CacheFileWriter(context, fileName, script, null), this);
            // Any finished return from withContext is treated as Unit, and the code falls through
            // to return the script; only the suspension marker causes an early return.
            if ((written != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : written) == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else {
            String url = this.scriptUrl;
            DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), (Object) url));
        }
        return script;
    }
}
