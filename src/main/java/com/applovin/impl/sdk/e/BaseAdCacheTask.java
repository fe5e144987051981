/*
 * Base task for caching an ad's files. It downloads URLs or reuses local copies, rewrites resource
 * URLs inside HTML or XML text so they point at those copies, and reports the outcome to a load
 * listener, which it clears after a callback. Each caching call goes through the cache manager
 * when the SDK supplies one and through the file manager otherwise. Every call adds to one shared
 * stats object, which recordStats reports. Subclasses call run first to subscribe to ad-shown
 * events; a matching mediated ad then sets the cancelled flag, which the HTML loop and subclasses
 * poll.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.CacheManager;
import com.applovin.impl.sdk.FileManager;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.stats.CacheStats;
import com.applovin.impl.sdk.stats.StatsTracker;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import obfuse.NPStringFog;

/**
Base task that caches the resources of an ad and reports the result to its load listener.
 */
public abstract class BaseAdCacheTask extends BaseAdTask implements com.applovin.impl.mediation.MediatedAdNotifier.Listener {

    /**
     * Ad whose URLs are cached; its cache prefix and resource prefixes shape every cache key and
     * lookup.
     */
    protected final AdData ad;

    /**
     * When null, each method that checks it takes its fileManager branch instead.
     */
    private final CacheManager cacheManager;
    private final FileManager fileManager;
    /**
     * One stats object for the whole task. Byte counts, success and failure counts, the abort
     * mark, the error code and the exception from all calls accumulate here.
     */
    private final CacheStats stats;
    /**
     * Characters that end a resource URL when HTML is scanned; built once per task from a setting.
     */
    private final Collection<Character> delimiters;

    /**
     * Set to null after a callback, so later notifications find it empty and do nothing.
     */
    private AppLovinAdLoadListener loadListener;
    /**
     * volatile so that a write from the ad-shown callback or from the HTML loop is seen by code
     * polling wasCancelled.
     */
    private volatile boolean cancelled;

    BaseAdCacheTask(String taskName, AdData ad, com.applovin.impl.sdk.SdkContext sdk, AppLovinAdLoadListener listener) {
        super(taskName, sdk);

        // A null ad is rejected here, so the rest of the class dereferences ad without checks.
        if (ad == null)
            throw new IllegalArgumentException(NPStringFog.decode(""));

        this.ad = ad;
        loadListener = listener;

        fileManager = sdk.getFileManager();
        cacheManager = sdk.getCacheManager();
        delimiters = loadDelimiters();
        stats = new CacheStats();
    }

    /**
     * Counterpart to run, which adds this task as a listener only when the ad tracks being shown.
     */
    protected void removeFromQueue() {
        sdk.getAdShownNotifier().removeListener(this);
    }

    /**
    Cancels the caching when a mediated ad with the same ad unit id is shown.
     */
    @Override
    public void onMediatedAd(final com.applovin.impl.mediation.a.MediationAd mediationAd) {

        // Ad unit ids are compared ignoring case; mediated ads from other ad units leave the task
        // running.
        if (mediationAd.getAdUnitId().equalsIgnoreCase(ad.getAdUnitId())) {

            if (com.applovin.impl.sdk.Logger.isEnabled())
                logWarning(NPStringFog.decode(""));

            cancelled = true;
            // Unsubscribes immediately, because one match is enough to stop caching.
            sdk.getAdShownNotifier().removeListener(this);
        }
    }

    /**
     * Returns the cached URI, or null when uri is null, its text is invalid or caching fails;
     * callers keep the old URI on null.
     */
    private Uri prepareUri(final Uri uri, final String logTag) {

        if (uri != null) {
            final String uriString = uri.toString();

            if (StringUtils.isValidString(uriString)) {
                if (com.applovin.impl.sdk.Logger.isEnabled())
                    logDebug(NPStringFog.decode("") + logTag + NPStringFog.decode(""));

                return cacheAdUri(uriString);
            } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode("") + logTag + NPStringFog.decode(""));
            }
        } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + logTag + NPStringFog.decode(""));
        }

        return null;
    }

    /**
     * Uses the no-stats variant, so a failed still or post-ad image is only logged and never fails
     * the load.
     */
    private Uri cacheAdUri(final String urlString) {
        return cacheAndGetUriNoStats(urlString, ad.getResourcePrefixes(), true);
    }

    /**
     * Caches a URL and returns a file URI. An unresolved path notifies the listener of failure,
     * while a null or invalid urlString returns null with no callback.
     */
    Uri cacheAndGetUri(final String urlString, final List<String> alreadyResolvedUrls, final boolean doNotCacheFILES) {

        if (cacheManager != null) {
            return cacheAndGetUriWithStats(urlString, alreadyResolvedUrls, doNotCacheFILES);
        } else {

            if (StringUtils.isValidString(urlString)) {

                if (com.applovin.impl.sdk.Logger.isEnabled())
                    logDebug(NPStringFog.decode("") + urlString + NPStringFog.decode(""));

                final String resolvedPath = fileManager.cacheFile(getContext()
                        , urlString// url
                        , ad.getCachePrefix() // prefix
                        , alreadyResolvedUrls // alreadyResolvedUrls
                        , doNotCacheFILES // doNotCacheFILES
                        , stats // cacheStats
                );

                // A valid path that maps to no file, or to no URI, only logs a warning; the
                // listener is not told in that case.
                if (StringUtils.isValidString(resolvedPath)) {

                    final File localFile = fileManager.getFile(resolvedPath, getContext());

                    if (localFile != null) {
                        final Uri uri = Uri.fromFile(localFile);

                        if (uri != null) {
                            if (com.applovin.impl.sdk.Logger.isEnabled())
                                logDebug(NPStringFog.decode("") + ad.getAdIdNumber() + NPStringFog.decode("") + resolvedPath);

                            return uri;
                        } else {
                            if (com.applovin.impl.sdk.Logger.isEnabled())
                                logWarning(NPStringFog.decode("") + localFile);
                        }

                    } else {
                        if (com.applovin.impl.sdk.Logger.isEnabled())
                            logWarning(NPStringFog.decode("") + urlString + NPStringFog.decode(""));
                    }

                } else {
                    if (com.applovin.impl.sdk.Logger.isEnabled())
                        logWarning(NPStringFog.decode(""));

                    notifyLoadFailed();
                }

            }
            return null;
        }
    }

    /**
     * Same flow as the fileManager branch of cacheAndGetUri, plus an analytics event on failure;
     * logging here is not gated by Logger.isEnabled.
     */
    Uri cacheAndGetUriWithStats(final String urlString, final List<String> alreadyResolvedUrls, final boolean doNotCacheFILES) {

        if (StringUtils.isValidString(urlString)) {

            logDebug(NPStringFog.decode("") + urlString + NPStringFog.decode(""));

            final String pathResolved = cacheManager
                    .cacheFile(getContext()
                            , urlString// url
                            , ad.getCachePrefix() // prefix
                            , alreadyResolvedUrls // alreadyResolvedUrls
                            , doNotCacheFILES// doNotCacheFILES
                            , stats); // cacheStats

            if (StringUtils.isValidString(pathResolved)) {

                final File localFile = cacheManager.getFile(pathResolved, getContext());
                if (localFile != null) {
                    final Uri uri = Uri.fromFile(localFile);

                    if (uri != null) {
                        logDebug(NPStringFog.decode("") + ad.getAdIdNumber() + NPStringFog.decode("") + pathResolved);
                        return uri;
                    } else {
                        logWarning(NPStringFog.decode("") + localFile);
                    }

                } else {
                    logWarning(NPStringFog.decode("") + urlString + NPStringFog.decode(""));
                }
            } else {
                // The listener is told of the failure first. The event then carries the ad id
                // number, the error code from stats and, when present, the exception message.
                logWarning(NPStringFog.decode(""));
                notifyLoadFailed();

                final Bundle statsFailedToCache = new Bundle();
                final long adIdNumber = ad.getAdIdNumber();
                final String adID = NPStringFog.decode("");
                statsFailedToCache.putLong(adID, adIdNumber);

                final int cacheFailureCode = stats.getErrorCode();
                final String failureCodeID = NPStringFog.decode("");
                statsFailedToCache.putInt(failureCodeID, cacheFailureCode);

                final Exception cacheFailureException = stats.getException();
                if (cacheFailureException != null) {
                    final String cacheFailureMessage = cacheFailureException.getMessage();
                    final String exceptionMessageID = NPStringFog.decode("");
                    statsFailedToCache.putString(exceptionMessageID, cacheFailureMessage);
                }

                sdk.getEventTracker().trackEvent(statsFailedToCache, NPStringFog.decode(""));
            }
        }
        return null;
    }

    /**
     * Like cacheAndGetUri, but never notifies the listener and catches every Throwable, returning
     * null instead.
     */
    Uri cacheAndGetUriNoStats(final String urlString, final List<String> alreadyResolvedUrls, final boolean doNotCacheFILES) {

        if (cacheManager != null) {
            return cacheAndGetUriSilently(urlString, alreadyResolvedUrls, doNotCacheFILES);
        } else {

            try {
                final String pathResolved = fileManager.cacheFile(getContext()
                        , urlString// url
                        , ad.getCachePrefix() // prefix
                        , alreadyResolvedUrls // alreadyResolvedUrls
                        , doNotCacheFILES// doNotCacheFILES
                        , stats); // cacheStats

                if (StringUtils.isValidString(pathResolved)) {

                    final File localFile = fileManager.getFile(pathResolved, getContext());
                    if (localFile != null) {
                        final Uri uri = Uri.fromFile(localFile);

                        if (uri != null) {
                            return uri;
                        } else {
                            if (com.applovin.impl.sdk.Logger.isEnabled())
                                logWarning(NPStringFog.decode(""));
                        }

                    } else {
                        if (com.applovin.impl.sdk.Logger.isEnabled())
                            logWarning(NPStringFog.decode("") + pathResolved);
                    }
                }
            } catch (Throwable th) {
                if (com.applovin.impl.sdk.Logger.isEnabled())
                    logError(NPStringFog.decode("") + urlString, th);
            }

            return null;
        }
    }

    /**
     * Cache-manager twin of the fileManager branch above, with the same catch-all and null result.
     */
    Uri cacheAndGetUriSilently(final String urlString, final List<String> alreadyResolvedUrls, final boolean doNotCacheFILES) {
        try {
            final String pathResolved = cacheManager
                    .cacheFile(getContext()
                            , urlString// url
                            , ad.getCachePrefix() // prefix
                            , alreadyResolvedUrls // alreadyResolvedUrls
                            , doNotCacheFILES// doNotCacheFILES
                            , stats); // cacheStats

            if (StringUtils.isValidString(pathResolved)) {

                final File localFile = cacheManager.getFile(pathResolved, getContext());
                if (localFile != null) {
                    final Uri uri = Uri.fromFile(localFile);

                    if (uri != null) {
                        return uri;
                    } else {
                        logWarning(NPStringFog.decode(""));
                    }

                } else {
                    logWarning(NPStringFog.decode("") + pathResolved);
                }
            }
        } catch (Throwable th) {
            logError(NPStringFog.decode("") + urlString, th);
        }

        return null;
    }

    /**
    Notifies the load listener on the UI thread that the ad was received.
     */
    void notifyAdReceived() {
        if (com.applovin.impl.sdk.Logger.isEnabled())
            logDebug(NPStringFog.decode("") + ad);

        // The listener is read and cleared on the UI thread; if notifyLoadFailed has already
        // cleared it before this runs, nothing is delivered.
        final Runnable simpleCallback = new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.adReceived(ad);
                    loadListener = null;
                }
            }
        };

        AppLovinSdkUtils.runOnUiThread(simpleCallback);
    }

    /**
     * Calls the listener on the calling thread, unlike notifyAdReceived, and clears it so a second
     * failure is not reported.
     */
    void notifyLoadFailed() {
        if (loadListener != null) {
            loadListener.failedToReceiveAd(-202);
            loadListener = null;
        }
    }

    /**
     * Reports everything stats has gathered so far, so call it after all caching for the ad is
     * done.
     */
    void recordStats(final AppLovinAdBase base) {
        StatsTracker.trackCacheStats(stats, base, sdk);
    }

    /**
     * doNotCacheFILES is always true here, and the ad's resource prefixes are passed as the
     * already-resolved URL list.
     */
    Uri cacheUrl(final String urlString) {
        return cacheAndGetUri(urlString ,ad.getResourcePrefixes() ,true);
    }

    /**
     * Fetches a URL as text without writing it to disk; returns null for an invalid URL or when no
     * response body was stored.
     */
    String fetchString(final String urlString) {

        if (!StringUtils.isValidString(urlString))
            return null;

        // Only one attempt is made, since retries are set to zero.
        final com.applovin.impl.sdk.network.HttpRequest request =
                ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                        .setUrl(urlString)
                        .setHttpMethod(NPStringFog.decode("")))
                        .setDefaultResponse(NPStringFog.decode(""))
                        .setRetryAttempts(0)
                        .build();

        // Holds the body that onSuccess sets; onFailure only logs and leaves it null.
        final AtomicReference<String> resultHolder = new AtomicReference<>(null);

        sdk.getNetworkClient().execute(request
                , new com.applovin.impl.sdk.network.NetworkClient.RequestStats()
                , new com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<String>() {

                    @Override
                    public void onSuccess(final String response, final int responseCode) {
                        resultHolder.set(response);
                    }

                    @Override
                    public void onFailure(final int errorCode, final String url, final String body) {
                        BaseAdCacheTask.this.logWarning(NPStringFog.decode("") + urlString + NPStringFog.decode(""));
                    }
                });

        // Read right after execute returns, so it holds the body only if onSuccess ran before this
        // point. The body's character count is added as downloaded bytes.
        final String result = resultHolder.get();
        if (result != null) {
            stats.addDownloadedBytes((long)result.length());
        }

        return result;
    }
    /**
    Finds the resources in the string that start with one of the prefixes, caches them
    and replaces their URLs with the URIs of the cached files.

    @param inputString HTML or xml string containing media
    @param prefixes Prefixes that resource URLs start with
    @param adObject Ad the resources belong to
    @return New string pointing to the cached resources, or the input string if caching was stopped
     */
    String cacheHtmlResources(final String inputString, final List<String> prefixes, final AdData adObject) {

        // Both a null or invalid input and a disabled setting return the input as is.
        if (!StringUtils.isValidString(inputString))
            return inputString;

        if (!sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.CACHE_HTML_RESOURCES).booleanValue()) {

            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode(""));

            return inputString;
        }

        // Edits go into a copy, so any early return of inputString drops every replacement made so
        // far.
        final StringBuilder mutableCopy = new StringBuilder(inputString);

        final boolean shouldCancelHtmlCachingIfShown = adObject.shouldCancelHtmlCachingIfShown();
        final boolean isVideoUrlInHtml = adObject.isVideoUrlInHtml();
        final List<String> requiredResourceUrls = adObject.getRequiredResourceUrls();

        // Each prefix gets its own full scan of the text, which by then already contains the
        // replacements made for earlier prefixes.
        for (final String pre : prefixes) {
            int urlStart = 0;
            int urlEnd = 0;

            while (urlStart < mutableCopy.length()) {

                // Polled at each step, so a cancel from onMediatedAd or from a failed required
                // resource stops the scan and returns the original text.
                if (wasCancelled())
                    return inputString;

                // Searching from urlEnd skips text already handled, including a cached URI just
                // inserted.
                urlStart = mutableCopy.indexOf(pre, urlEnd);

                if (urlStart != -1) {

                    final int capacity = mutableCopy.length();

                    for (urlEnd = urlStart; urlEnd < capacity; urlEnd++) {
                        final char c = mutableCopy.charAt(urlEnd);
                        final boolean isDelim = delimiters.contains(c);
                        if (isDelim)
                            break;
                    }

                    // urlEnd equals urlStart only when the prefix begins with a delimiter.
                    // Reaching the end means no delimiter follows, and the whole scan gives up.
                    if ((urlEnd <= urlStart) || urlEnd == capacity) { // no delimiter after this URL
                        if (com.applovin.impl.sdk.Logger.isEnabled())
                            logWarning(NPStringFog.decode(""));

                        return inputString;

                    } else {
                        // The suffix excludes the prefix; in the example it is a.png, taken from
                        // index 19 up to 24.
                        final int fileNameStartIndex = urlStart + pre.length();
                        final String relativeSuffix = mutableCopy.substring(fileNameStartIndex, urlEnd);

                        if (StringUtils.isValidString(relativeSuffix)) {

                            // Only ads that opt in stop caching once shown, and stats records the
                            // abort.
                            if (shouldCancelHtmlCachingIfShown && adObject.hasShown()) {
                                // stop caching once the ad has been shown
                                if (com.applovin.impl.sdk.Logger.isEnabled())
                                    logDebug(NPStringFog.decode(""));

                                stats.markAborted();

                                return inputString;
                            }

                            // The video URL is left for cacheVideoUrl. urlEnd already points past
                            // it, so continue resumes the search after it.
                            if (isVideoUrlInHtml && adObject.getHtmlVideoUrl().equals(pre + relativeSuffix)) {
                                if (com.applovin.impl.sdk.Logger.isEnabled())
                                    logDebug(NPStringFog.decode("") + relativeSuffix + NPStringFog.decode(""));

                                continue;
                            }

                            final Uri cachedVideoUri = cacheResource(pre, relativeSuffix);
                            if (cachedVideoUri != null) {
                                // Replaces the remote URL in place and moves urlEnd to the end of
                                // the inserted URI; for example, a 30-character URI inserted at
                                // index 10 sets urlEnd to 40.
                                mutableCopy.replace(urlStart, urlEnd, cachedVideoUri.toString());
                                urlEnd = urlStart + cachedVideoUri.toString().length();

                                adObject.addCachedUri(cachedVideoUri);

                                stats.incrementSuccessCount();

                            } else {
                                // a required resource that can't be cached fails the load
                                if (requiredResourceUrls.contains(pre + relativeSuffix)) {
                                    // A failure matters only if the full URL is listed as
                                    // required. In that case the listener is told and the next
                                    // loop step returns the original input.
                                    notifyLoadFailed();
                                    cancelled = true;
                                }

                                stats.incrementFailureCount();
                            }
                        } else {
                            // An empty suffix, where the delimiter directly follows the prefix, is
                            // skipped and counted neither as success nor as failure.
                            if (com.applovin.impl.sdk.Logger.isEnabled())
                                logDebug(NPStringFog.decode("") + relativeSuffix);
                        }
                    }

                } else {
                    // No further match for this prefix, so the scan moves to the next prefix.
                    break;
                }
            }
        }

        // Reached only when every prefix was scanned without an early return.
        return mutableCopy.toString();
    }

    /**
    Caches the resource at prefix + suffix and returns the URI of the cached file, or null on failure.

    @param prefix         Remote resource {@link String} prefix
    @param suffix         Remote resource {@link String} suffix
    */
    private Uri cacheResource(final String prefix, final String suffix) {

        // Delegates to cacheResourceUri when a cache manager exists; the branch below repeats the
        // same steps with fileManager.
        if (cacheManager != null) {
            return cacheResourceUri(prefix, suffix);
        } else {

            // A fixed substring is removed from the suffix to form the cache key.
            final String realCacheKey = suffix.replace(NPStringFog.decode(""), "");

            // 1. Prefix the name if needed
            final String prefixTag = ad.getCachePrefix();
            final String replacement;
            // With cache prefix p_ and key a.png the file name is p_a.png; an invalid prefix
            // leaves the key as it is.
            if (StringUtils.isValidString(prefixTag)) {
                replacement = prefixTag + realCacheKey;
            } else {
                replacement = realCacheKey;
            }

            // 2. If the file is already on disk return it
            final File cacheFile = fileManager.getFile(replacement, sdk.getApplicationContext());

            if (cacheFile == null) {
                return null;
            }

            final String uriPrefix = NPStringFog.decode("");
            final Uri prepared;

            // An existing file is reused without a download, and its size is counted as cached
            // bytes.
            if (cacheFile.exists()) {
                stats.addCachedBytes(cacheFile.length());

                final String existingCachePath = cacheFile.getAbsolutePath();
                prepared = Uri.parse(uriPrefix + existingCachePath);
                return prepared;
            }

            // 3. Construct the full url
            final String cacheFileURL  = prefix + suffix;
            // The prefix alone is passed as the list of alternatives for the download.
            final List<String> alternatives = Arrays.asList(prefix);

            // 4. Download into the cache file
            if (fileManager.downloadToFile(cacheFile, cacheFileURL, alternatives, stats)) {
                // 5. Return the stored file
                final String cachePath = cacheFile.getAbsolutePath();
                prepared = Uri.parse(uriPrefix + cachePath);

                return prepared;
            }

            // A failed download returns null, which cacheHtmlResources counts as a failure.
            return null;
        }
    }

    /**
    Caches the resource at prefix + suffix through the cache manager and returns the URI of the cached file, or null on failure.

    @param prefix         Remote resource {@link String} prefix
    @param suffix         Remote resource {@link String} suffix
    */
    private Uri cacheResourceUri(final String prefix, final String suffix) {
        // Same key rules as cacheResource: the fixed substring is removed and the cache prefix is
        // prepended when valid.
        final String realCacheKey = suffix.replace(NPStringFog.decode(""), "");

        // 1. Prefix the name if needed
        final String prefixTag = ad.getCachePrefix();
        final String replacement;
        if (StringUtils.isValidString(prefixTag)) {
            replacement = prefixTag + realCacheKey;
        } else {
            replacement = realCacheKey;
        }

        // 2. If the file is already on disk return it
        final File cacheFile = cacheManager.getFile(replacement, sdk.getApplicationContext());

        if (cacheFile == null) {
            return null;
        }

        final String uriPrefix = NPStringFog.decode("");
        final Uri prepared;

        if (cacheFile.exists()) {
            // Reuses a file already on disk, counting its size as cached rather than downloaded.
            stats.addCachedBytes(cacheFile.length());

            final String existingCachePath = cacheFile.getAbsolutePath();
            prepared = Uri.parse(uriPrefix + existingCachePath);
            return prepared;
        }

        // 3. Construct the full url
        final String cacheFileURL  = prefix + suffix;
        final List<String> alternatives = Arrays.asList(prefix);

        // 4. Download into the cache file
        if (cacheManager.downloadToFile(cacheFile, cacheFileURL, alternatives, stats)) {
            // 5. Return the stored file
            final String cachePath = cacheFile.getAbsolutePath();
            prepared = Uri.parse(uriPrefix + cachePath);

            return prepared;
        }

        // Null here leaves the remote URL in the HTML.
        return null;
    }

    /**
     * Reads a URL's text through the cache manager, reusing a cached file when one exists.
     * cacheAndReadFile calls it only when the cache manager is set.
     */
    String cacheAndReadString(final String urlString, final List<String> alreadyResolvedUrls) {

        String result = null;
        if (StringUtils.isValidString(urlString)) {
            final Uri uriString = Uri.parse(urlString);

            if (uriString != null) {

                final String fileName;
                // The setting chooses between Utils.getFileName and the raw last path segment for
                // the file name.
                final boolean keepAsciiOnly = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.USE_UTILS_FILE_NAME);
                if (keepAsciiOnly) {
                    fileName = Utils.getFileName(uriString);
                } else {
                    fileName = uriString.getLastPathSegment();
                }

                final String realCacheKey;
                if (StringUtils.isValidString(ad.getCachePrefix())) {
                    realCacheKey = ad.getCachePrefix() + fileName;
                } else {
                    realCacheKey = fileName;
                }

                final File targetFile = cacheManager.getFile(realCacheKey, getContext());
                ByteArrayOutputStream outputStream = null;

                if (targetFile != null && targetFile.exists()) {
                    outputStream = cacheManager.readFile(targetFile);
                }

                // A download happens when no file exists or reading it gave null. The downloaded
                // bytes are then written to the target file and counted as downloaded.
                if (outputStream == null) {
                    outputStream = cacheManager.download(urlString, alreadyResolvedUrls, true, stats);

                    if (outputStream != null) {
                        cacheManager.writeToFile(outputStream, targetFile);
                        final long freshBytes = outputStream.size();
                        stats.addDownloadedBytes(freshBytes);
                    }
                } else {// stream != null
                    // A stream read from disk counts as cached bytes instead.
                    final long cachedBytes = outputStream.size();
                    stats.addCachedBytes(cachedBytes);
                }

                // If both the read and the download gave null, this call throws; the Throwable
                // catch logs it and result stays null.
                try {
                    final String charsetName = NPStringFog.decode("");
                    result = outputStream.toString(charsetName);

                } catch (UnsupportedEncodingException ex) {
                    logError(NPStringFog.decode(""), ex);
                } catch (Throwable th) {
                    logError(NPStringFog.decode("") + urlString + NPStringFog.decode("")
                            , th);
                }
            } else {
                logDebug(NPStringFog.decode(""));
            }
        } // if string invalid

        return result;
    }

    /**
     * Returns the text of a URL after caching it to disk; returns null for an invalid URL or on
     * any error.
     */
    String cacheAndReadFile(final String urlString, final List<String> alreadyResolvedUrls) {

        if (cacheManager != null) {
            return cacheAndReadString(urlString, alreadyResolvedUrls);
        }

        String result = null;
        if (StringUtils.isValidString(urlString)) {
            final Uri uriString = Uri.parse(urlString);

            if (uriString != null) {

                final String fileName;
                final boolean keepAsciiOnly = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.USE_UTILS_FILE_NAME);
                if (keepAsciiOnly) {
                    fileName = Utils.getFileName(uriString);
                } else {
                    fileName = uriString.getLastPathSegment();
                }

                final String realCacheKey;
                if (StringUtils.isValidString(ad.getCachePrefix())) {
                    realCacheKey = ad.getCachePrefix() + fileName;
                } else {
                    realCacheKey = fileName;
                }

                final File targetFile;
                try {
                    targetFile = fileManager.getFile(realCacheKey, getContext());

                    // An existing file is read directly, without any network access.
                    if (targetFile != null && targetFile.exists()) {
                        result = fileManager.readFileAsString(targetFile);
                    } else {
                        InputStream stream = null;
                        try {
                            // Opens the remote stream and writes it to the target file; finally
                            // always closes the stream before the file is read back.
                            stream = fileManager.openStream(urlString, alreadyResolvedUrls, true, stats);

                            if (stream != null) {
                                fileManager.writeToFile(stream, targetFile);
                            }
                        } finally {
                            Utils.close(stream, sdk);
                        }

                        // The file is read back whether or not a stream was opened.
                        result = fileManager.readFileAsString(targetFile);
                    }

                } catch (Throwable th) {
                    // Any Throwable is logged here and leaves result null.
                    if (com.applovin.impl.sdk.Logger.isEnabled())
                        logError(NPStringFog.decode("") + urlString + NPStringFog.decode(""), th);
                }

            } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }
        } // if string invalid

        return result;
    }

    /**
     * True after a matching mediated ad was shown or a required HTML resource failed to cache.
     */
    protected boolean wasCancelled() {
        return cancelled;
    }

    /**
     * Caches the video still and the post-ad image. Each URI is replaced only when caching
     * succeeds, and failures never notify the listener.
     */
    void cacheAdResources() {
        if (com.applovin.impl.sdk.Logger.isEnabled())
            logDebug(NPStringFog.decode(""));

        final Uri preAdResizedImgUrl = prepareUri(ad.getVideoStillUri(), NPStringFog.decode(""));
        if(preAdResizedImgUrl != null) {
            ad.setVideoStillUri(preAdResizedImgUrl);
        }

        final Uri postAdVideoUrl = prepareUri(ad.getPostAdImageUri(), NPStringFog.decode(""));
        if (postAdVideoUrl != null) {
            ad.setPostAdImageUri(postAdVideoUrl);
        }

        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            final StringBuilder message = new StringBuilder();
            message.append(NPStringFog.decode(""));
            message.append(ad.getVideoStillUri());
            message.append(NPStringFog.decode(""));
            message.append(ad.getPostAdImageUri());
            logDebug(message.toString());
        }
    }

    @Override
    public void run() {
        // Only ads that track being shown subscribe; removeFromQueue or onMediatedAd removes the
        // subscription.
        if (ad.shouldTrackAdShown()) {
            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode(""));

            sdk.getAdShownNotifier().addListener(this);
        }
    }

    /**
     * Each character of the setting text becomes a delimiter, and the double quote is always
     * added; for example, setting text <> yields three delimiters, with duplicates collapsed by
     * the set.
     */
    private Collection<Character> loadDelimiters() {
        final Collection<Character> container = new HashSet<>();

        final String delimitersString = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.RESOURCE_URL_DELIMITERS);
        final char[] chars = delimitersString.toCharArray();

        for (char c : chars) {
            container.add(c);
        }
        container.add('"');

        return container;
    }
}
