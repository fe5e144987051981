package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The preloaded videos of the ads, kept in the preload cache under their asset ids.
 */
public final class PreloadManager {
	public final PreloadCache preloadCache;

	public PreloadManager(PreloadCache preloadCache) {
		this.preloadCache = preloadCache;
	}

	/** The path of the asset's cached video, or null when it is not cached. */
	public Object getCachedVideoPath(String assetId, Context context, Continuation<? super String> completion) {
		return BuildersKt.withContext(Dispatchers.getIO(), new CachedVideoPathJob(assetId, context, null), completion);
	}

	/** A cached video that cannot be played. */
	public Object onMediaError(String assetId, Continuation<? super Unit> completion) {
		DraraTixLog.e("cached video of asset " + assetId + " failed to play");
		return Unit.INSTANCE;
	}

	/** Drops the asset's cached video; true when it was there. */
	public Object deleteCachedAsset(String assetId, Continuation<? super Boolean> completion) {
		return preloadCache.removeEntry(assetId, completion);
	}

	final class CachedVideoPathJob extends SuspendLambda implements Function2<Object, Object, Object> {
		final String assetId;
		final Context context;
		int label;

		CachedVideoPathJob(String assetId, Context context, Continuation completion) {
			super(2, (Continuation) completion);
			this.assetId = assetId;
			this.context = context;
		}

		@Override
		public Continuation<Unit> create(Object value, Continuation<?> completion) {
			return (Continuation<Unit>) (Continuation) new CachedVideoPathJob(assetId, context, completion);
		}

		@Override
		public Object invoke(Object scope, Object completion) {
			return new CachedVideoPathJob(assetId, context, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public Object invokeSuspend(Object result) {
			Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
			ResultKt.throwOnFailure(result);
			switch (label) {
				case 0:
					label = 1;
					result = preloadCache.hasEntry(assetId, this);
					if (result == suspended) {
						return suspended;
					}
				case 1:
					if (!(Boolean) result) {
						return null;
					}
					label = 2;
					return preloadCache.getFilePath(context, assetId, this);
				case 2:
					return result;
				default:
					throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
			}
		}
	}
}
