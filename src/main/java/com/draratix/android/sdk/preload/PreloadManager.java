/*
 * Downloads ad videos into PreloadCache under their asset ids and records each ad in memory under
 * its ad id. It also looks up, reports and deletes those cached files. The two coroutine jobs are
 * hand-written state machines run through withContext on the IO dispatcher. Each calls suspending
 * methods on the cache and the network service and resumes at the step stored in label.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.api.data.AdCacheEntity;
import com.draratix.android.sdk.network.NetworkResult;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.utility.DraraTixLog;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
	/**
	 * Each manager creates its own NetworkService, so videos are always fetched through it.
	 */
	final NetworkService networkService = new NetworkService();
	/** The preloaded ads under their ad ids. */
	public final Map<String, AdCacheEntity> adCacheEntities = new ConcurrentHashMap<>();

	public PreloadManager(PreloadCache preloadCache) {
		this.preloadCache = preloadCache;
	}

	/**
	 * Preloads an ad under its id: streams its video from the URL into the cache under the ad's asset id and keeps
	 * the ad; true when it worked.
	 */
	public Object preloadAd(String adId, AdCacheEntity ad, String videoUrl, Continuation<? super Boolean> completion) {
		// The ad is recorded only after its video is fully stored; a failed download or write
		// leaves the map unchanged.
		return BuildersKt.withContext(Dispatchers.getIO(), new PreloadAdJob(adId, ad, videoUrl, null), completion);
	}

	public AdCacheEntity getAdCacheEntity(String adId) {
		return adCacheEntities.get(adId);
	}

	/** The path of the asset's cached video, or null when it is not cached. */
	public Object getCachedVideoPath(String assetId, Context context, Continuation<? super String> completion) {
		// Checks for the entry first, so a missing asset gives null instead of a path to nothing.
		return BuildersKt.withContext(Dispatchers.getIO(), new CachedVideoPathJob(assetId, context, null), completion);
	}

	/** A cached video that cannot be played. */
	public Object onMediaError(String assetId, Continuation<? super Unit> completion) {
		DraraTixLog.e("cached video of asset " + assetId + " failed to play");
		// Only logs: the cache entry and any recorded ad stay in place.
		return Unit.INSTANCE;
	}

	/** Drops the asset's cached video; true when it was there. */
	public Object deleteCachedAsset(String assetId, Continuation<? super Boolean> completion) {
		// Removes only the cached file; adCacheEntities keeps any ad that points at this asset.
		return preloadCache.removeEntry(assetId, completion);
	}

	/**
	 * An inner class, so it reaches the outer preloadCache directly.
	 */
	final class CachedVideoPathJob extends SuspendLambda implements Function2<Object, Object, Object> {
		final String assetId;
		final Context context;
		/**
		 * The step to run on the next invokeSuspend: 0 checks for the entry, 1 acts on that
		 * answer, 2 hands back the path.
		 */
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
			// Each invoke builds a fresh job, so label starts at 0 for every run.
			return new CachedVideoPathJob(assetId, context, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public Object invokeSuspend(Object result) {
			Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
			// Rethrows a failure that a suspended call delivered on resume, before any step looks
			// at the result.
			ResultKt.throwOnFailure(result);
			switch (label) {
				case 0:
					label = 1;
					// The label is set before the call, so a resume after suspending lands in case
					// 1 with the Boolean as the result.
					result = preloadCache.hasEntry(assetId, this);
					if (result == suspended) {
						return suspended;
					}
				// No break: when hasEntry returns directly, control falls through with its answer
				// already in result.
				case 1:
					if (!(Boolean) result) {
						// Not cached: the job ends with a null path.
						return null;
					}
					label = 2;
					// Returned directly: either the path or the suspended marker, in which case
					// the resume arrives in case 2.
					return preloadCache.getFilePath(context, assetId, this);
				case 2:
					return result;
				default:
					// Any label past 2 means the job was resumed after it had finished.
					throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
			}
		}
	}

	/**
	 * Downloads the video and stores it in three steps, using label in the same way as
	 * CachedVideoPathJob: 0 fetches, 1 writes, 2 records.
	 */
	final class PreloadAdJob extends SuspendLambda implements Function2<Object, Object, Object> {
		final String adId;
		final AdCacheEntity ad;
		final String videoUrl;
		int label;

		PreloadAdJob(String adId, AdCacheEntity ad, String videoUrl, Continuation completion) {
			super(2, (Continuation) completion);
			this.adId = adId;
			this.ad = ad;
			this.videoUrl = videoUrl;
		}

		@Override
		public Continuation<Unit> create(Object value, Continuation<?> completion) {
			return (Continuation<Unit>) (Continuation) new PreloadAdJob(adId, ad, videoUrl, completion);
		}

		@Override
		public Object invoke(Object scope, Object completion) {
			return new PreloadAdJob(adId, ad, videoUrl, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public Object invokeSuspend(Object result) {
			Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
			ResultKt.throwOnFailure(result);
			switch (label) {
				case 0:
					label = 1;
					// Stream mode, so the video is copied from the network to disk without being
					// held whole in memory.
					result = networkService.getStream(videoUrl, this);
					if (result == suspended) {
						return suspended;
					}
				case 1:
					// Any NetworkFailure, for example a 404 or an IOException, ends the job with
					// false, and nothing is written or recorded.
					if (!(result instanceof NetworkResult.NetworkSuccess)) {
						DraraTixLog.e("video of ad " + adId + " not loaded");
						return false;
					}
					label = 2;
					// The cache key is ad.assetId, not adId; writeStream takes over the stream and
					// closes it.
					result = preloadCache.writeStream((InputStream) ((NetworkResult.NetworkSuccess) result).value, ad.assetId, this);
					if (result == suspended) {
						return suspended;
					}
				case 2:
					// The ad is recorded only when the whole stream was stored, so
					// getAdCacheEntity never returns an ad whose write failed in this run.
					if ((Boolean) result) {
						adCacheEntities.put(adId, ad);
					}
					// The write result, true or false, becomes the result of preloadAd.
					return result;
				default:
					throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
			}
		}
	}
}
