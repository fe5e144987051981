package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public abstract class NetworkRequestTask<T> extends BaseAdTask implements com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<T> {
    protected com.applovin.impl.sdk.network.NetworkClient.RequestStats d;
    private final com.applovin.impl.sdk.network.HttpRequest<T> a;
    private final com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<T> c_4;

    public NetworkRequestTask(com.applovin.impl.sdk.network.HttpRequest<T> request, com.applovin.impl.sdk.SdkContext sdk) {
        this(request, sdk, false);
    }

    public NetworkRequestTask(final com.applovin.impl.sdk.network.HttpRequest<T> request, final com.applovin.impl.sdk.SdkContext sdk, boolean shouldEncodeRequest) {
        super(NPStringFog.decode(""), sdk, shouldEncodeRequest);

        if (request == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        this.a = request;

        d = new com.applovin.impl.sdk.network.NetworkClient.RequestStats();
        c_4 = new com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<T>() {
            @Override
            public void a(int errorCode, String errorMessage, T errorResponse) {
                // Errors other than -1009 and plain client errors are retried, as are 429 responses
                final boolean shouldRetry = errorCode != -1009 && (errorCode < 200 || errorCode >= 500 || errorCode == 429 || NetworkRequestTask.this.a.m());

                if (shouldRetry) {
                    final String backupUrl = NetworkRequestTask.this.a.f();

                    if (NetworkRequestTask.this.a.h() > 0) {
                        if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            NetworkRequestTask.this.logWarning(NPStringFog.decode("") + errorCode + NPStringFog.decode("") + NetworkRequestTask.this.a.h() + NPStringFog.decode("") + TimeUnit.MILLISECONDS.toSeconds(NetworkRequestTask.this.a.k()) + NPStringFog.decode(""));
                        }

                        final int retryCount = NetworkRequestTask.this.a.h() - 1;
                        NetworkRequestTask.this.a.a(retryCount);

                        boolean shouldSwitchToBackup = retryCount == 0;

                        if (shouldSwitchToBackup) {
                            NetworkRequestTask.this.c(NetworkRequestTask.this.f);

                            shouldSwitchToBackup = StringUtils.isValidString(backupUrl) && backupUrl.length() >= 4;

                            if (shouldSwitchToBackup) {
                                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                    NetworkRequestTask.this.logInfo(NPStringFog.decode("") + backupUrl);
                                }
                                NetworkRequestTask.this.a.a(backupUrl);
                            }
                        }

                        final boolean retryImmediately = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.RETRY_BACKUP_AT_ONCE).booleanValue() && shouldSwitchToBackup;
                        final long remainingDelayMillis;

                        if (retryImmediately) {
                            remainingDelayMillis = 0;
                        } else if (NetworkRequestTask.this.a.l()) {
                            // Exponential backoff
                            remainingDelayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, NetworkRequestTask.this.a.i()));
                        } else {
                            remainingDelayMillis = NetworkRequestTask.this.a.k();
                        }

                        final TaskManager nextQueue = sdk.getTaskManager();
                        nextQueue.execute(NetworkRequestTask.this, NetworkRequestTask.this.e, remainingDelayMillis);

                        return;
                    }

                    final com.applovin.impl.sdk.c.SettingKeys<String> usedUrlOption = backupUrl != null && backupUrl.equals(NetworkRequestTask.this.a.a())
                            ? NetworkRequestTask.this.g_3
                            : NetworkRequestTask.this.f;
                    NetworkRequestTask.this.c(usedUrlOption);
                }

                NetworkRequestTask.this.a(errorCode, errorMessage, errorResponse);
            }

            @Override
            public void a(T response, int responseCode) {

                NetworkRequestTask.this.a.a(0);
                NetworkRequestTask.this.a(response, responseCode);
            }
        };
    }

    private <ST> void c(com.applovin.impl.sdk.c.SettingKeys<ST> urlOption) {
        if (urlOption != null) {

            getSdk().getSettingsStore().put(urlOption, urlOption.getDefaultValue());
        }
    }

    @Override
    public void run() {

        final com.applovin.impl.sdk.network.NetworkClient transport = getSdk().getNetworkClient();

        int errorCode;

        if (getSdk().isStarted() || getSdk().isInitialized()) {
            if (StringUtils.isValidString(a.a()) && a.a().length() >= 4) {
                if (TextUtils.isEmpty(a.b())) {
                    final String endpoint;

                    if (a.e() != null) {
                        endpoint = NPStringFog.decode("");
                    } else {
                        endpoint = NPStringFog.decode("");
                    }

                    a.b(endpoint);
                }

                transport.a(a, this.d, c_4);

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

            errorCode = -22;

        }

        a(errorCode, null, null);
    }

    /**
     * Called when the request has failed for good.
     */
    @Override
    public abstract void a(int errorCode, String statusMessage, T response);

    /**
     * Called with the response of a successful request.
     */
    @Override
    public abstract void a(T response, int responseCode);

    private com.applovin.impl.sdk.c.SettingKeys<String> f = null;
    private com.applovin.impl.sdk.c.SettingKeys<String> g_3 = null;

    /**
     * @param f setting reset when the primary URL fails
     */
    public void a(com.applovin.impl.sdk.c.SettingKeys<String> f) {
        this.f = f;
    }

    /**
     * @param g_3 setting reset when the backup URL fails
     */
    public void b(com.applovin.impl.sdk.c.SettingKeys<String> g_3) {
        this.g_3 = g_3;
    }

    private TaskManager.QueueType e = TaskManager.QueueType.c;

    public void a(TaskManager.QueueType e) {
        this.e = e;
    }
}
