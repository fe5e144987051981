/*
 * Runs an HttpRequest through the SDK's NetworkClient and owns its retry policy. run checks that
 * the SDK is started or initialized and that the URL is usable, sets an HTTP method when none is
 * set, then executes with an internal callback. On failure that callback may requeue this same
 * task after a delay, switch to a backup URL on the last retry, and reset URL settings to their
 * defaults. The subclass's onFailure or onSuccess only sees the final outcome.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public abstract class NetworkRequestTask<T> extends BaseAdTask implements com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<T> {
    protected com.applovin.impl.sdk.network.NetworkClient.RequestStats requestStats;
    private final com.applovin.impl.sdk.network.HttpRequest<T> request;
    private final com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<T> retryingCallback;

    public NetworkRequestTask(com.applovin.impl.sdk.network.HttpRequest<T> request, com.applovin.impl.sdk.SdkContext sdk) {
        this(request, sdk, false);
    }

    public NetworkRequestTask(final com.applovin.impl.sdk.network.HttpRequest<T> request, final com.applovin.impl.sdk.SdkContext sdk, boolean shouldEncodeRequest) {
        super(NPStringFog.decode(""), sdk, shouldEncodeRequest);

        if (request == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        this.request = request;

        // The same stats object is passed to every execute call, so it spans all attempts.
        requestStats = new com.applovin.impl.sdk.network.NetworkClient.RequestStats();
        retryingCallback = new com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<T>() {
            @Override
            public void onFailure(int errorCode, String errorMessage, T errorResponse) {
                // Errors other than -1009 and plain client errors are retried, as are 429 responses
                final boolean shouldRetry = errorCode != -1009 && (errorCode < 200 || errorCode >= 500 || errorCode == 429 || NetworkRequestTask.this.request.shouldRetryAllFailures());

                // Example: 404 retries only if shouldRetryAllFailures is set; 503, 429 and a local
                // code such as -900 retry; -1009 never does.
                if (shouldRetry) {
                    final String backupUrl = NetworkRequestTask.this.request.getBackupUrl();

                    if (NetworkRequestTask.this.request.getRetriesLeft() > 0) {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            NetworkRequestTask.this.logWarning(NPStringFog.decode("") + errorCode + NPStringFog.decode("") + NetworkRequestTask.this.request.getRetriesLeft() + NPStringFog.decode("") + TimeUnit.MILLISECONDS.toSeconds(NetworkRequestTask.this.request.getRetryDelayMillis()) + NPStringFog.decode(""));
                        }

                        // Example: with 2 retries left, the first failure sets 1 and waits. The
                        // second sets 0, which makes it the last retry and switches to a usable
                        // backup URL. A failure after that falls through to the reset below.
                        final int retryCount = NetworkRequestTask.this.request.getRetriesLeft() - 1;
                        NetworkRequestTask.this.request.setRetriesLeft(retryCount);

                        boolean shouldSwitchToBackup = retryCount == 0;

                        if (shouldSwitchToBackup) {
                            // The primary URL setting is restored to its default even when no
                            // usable backup exists.
                            NetworkRequestTask.this.resetToDefault(NetworkRequestTask.this.primaryUrlOption);

                            shouldSwitchToBackup = StringUtils.isValidString(backupUrl) && backupUrl.length() >= 4;

                            if (shouldSwitchToBackup) {
                                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                    NetworkRequestTask.this.logInfo(NPStringFog.decode("") + backupUrl);
                                }
                                NetworkRequestTask.this.request.setUrl(backupUrl);
                            }
                        }

                        // With RETRY_BACKUP_AT_ONCE on, the first attempt against a newly switched
                        // backup URL goes out without delay.
                        final boolean retryImmediately = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.RETRY_BACKUP_AT_ONCE).booleanValue() && shouldSwitchToBackup;
                        final long remainingDelayMillis;

                        // Example: with exponential backoff and attempt number 3, the wait is 2^3
                        // = 8 seconds, or 8000 ms. Otherwise the request's fixed delay is used.
                        if (retryImmediately) {
                            remainingDelayMillis = 0;
                        } else if (NetworkRequestTask.this.request.isExponentialBackoff()) {
                            // Exponential backoff
                            remainingDelayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, NetworkRequestTask.this.request.getAttemptNumber()));
                        } else {
                            remainingDelayMillis = NetworkRequestTask.this.request.getRetryDelayMillis();
                        }

                        final TaskManager nextQueue = sdk.getTaskManager();
                        // This task instance is requeued on its own queue, so run sends the same
                        // request again with the updated URL and count.
                        nextQueue.execute(NetworkRequestTask.this, NetworkRequestTask.this.queueType, remainingDelayMillis);

                        return;
                    }

                    // Once retries are exhausted, the setting tied to whichever URL was in use
                    // goes back to its default. A null option is skipped by resetToDefault.
                    final com.applovin.impl.sdk.c.SettingKeys<String> usedUrlOption = backupUrl != null && backupUrl.equals(NetworkRequestTask.this.request.getUrl())
                            ? NetworkRequestTask.this.backupUrlOption
                            : NetworkRequestTask.this.primaryUrlOption;
                    NetworkRequestTask.this.resetToDefault(usedUrlOption);
                }

                NetworkRequestTask.this.onFailure(errorCode, errorMessage, errorResponse);
            }

            @Override
            public void onSuccess(T response, int responseCode) {

                // Success leaves the request with no retries left.
                NetworkRequestTask.this.request.setRetriesLeft(0);
                NetworkRequestTask.this.onSuccess(response, responseCode);
            }
        };
    }

    private <ST> void resetToDefault(com.applovin.impl.sdk.c.SettingKeys<ST> urlOption) {
        if (urlOption != null) {

            getSdk().getSettingsStore().put(urlOption, urlOption.getDefaultValue());
        }
    }

    @Override
    public void run() {

        final com.applovin.impl.sdk.network.NetworkClient transport = getSdk().getNetworkClient();

        int errorCode;

        if (getSdk().isStarted() || getSdk().isInitialized()) {
            // The URL must be a valid string of at least four characters. Otherwise the task fails
            // with -900 without a network call.
            if (StringUtils.isValidString(request.getUrl()) && request.getUrl().length() >= 4) {
                if (TextUtils.isEmpty(request.getHttpMethod())) {
                    final String endpoint;

                    // A request with a body gets one fixed method and one without gets another. A
                    // method that is already set is left untouched.
                    if (request.getBody() != null) {
                        endpoint = NPStringFog.decode("");
                    } else {
                        endpoint = NPStringFog.decode("");
                    }

                    request.setHttpMethod(endpoint);
                }

                transport.execute(request, this.requestStats, retryingCallback);

                return;
            }

            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logError(NPStringFog.decode(""));
            }

            errorCode = -900;
        } else {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                com.applovin.impl.sdk.Logger.userError(NPStringFog.decode(""), "");
            }

            // Both local failures call the subclass's onFailure directly, bypassing the retry
            // callback.
            errorCode = -22;

        }

        onFailure(errorCode, null, null);
    }

    /**
     * Called when the request has failed for good.
     */
    @Override
    public abstract void onFailure(int errorCode, String statusMessage, T response);

    /**
     * Called with the response of a successful request.
     */
    @Override
    public abstract void onSuccess(T response, int responseCode);

    /**
     * Settings restored to their defaults when the matching URL fails for good. Null means nothing
     * is reset.
     */
    private com.applovin.impl.sdk.c.SettingKeys<String> primaryUrlOption = null;
    private com.applovin.impl.sdk.c.SettingKeys<String> backupUrlOption = null;

    /**
     * @param urlOption setting reset when the primary URL fails
     */
    public void setPrimaryUrlOption(com.applovin.impl.sdk.c.SettingKeys<String> urlOption) {
        this.primaryUrlOption = urlOption;
    }

    /**
     * @param urlOption setting reset when the backup URL fails
     */
    public void setBackupUrlOption(com.applovin.impl.sdk.c.SettingKeys<String> urlOption) {
        this.backupUrlOption = urlOption;
    }

    /**
     * The queue used when the task requeues itself for a retry.
     */
    private TaskManager.QueueType queueType = TaskManager.QueueType.c;

    public void setQueueType(TaskManager.QueueType queueType) {
        this.queueType = queueType;
    }
}
