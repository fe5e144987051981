/*
 * Fetches a signals JSON object from a configured endpoint, with a backup endpoint, retries and a
 * timeout, and hands the result to a Callback at most once. run installs the security provider at
 * most once per process, builds the query parameters and JSON body, schedules a TimeoutTask on
 * queue b, and then queues the network request. Success, failure and timeout all go through
 * deliver, which calls and clears the callback under a shared lock. Whichever of the three arrives
 * first wins, and the others do nothing.
 */
package com.applovin.impl.sdk.e;

import android.app.ActivityManager;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.security.ProviderInstaller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalsFetchTask extends com.applovin.impl.sdk.e.BaseAdTask {

    /**
     * Receives the response body, or an empty JSONObject after a failure without a body or after
     * the timeout.
     */
    public interface Callback {
        void onSignals(JSONObject signals);
    }

    // Makes sure the security provider is installed only once per process
    private static final AtomicBoolean SECURITY_PROVIDER_INSTALLED = new AtomicBoolean();
    /**
     * Copied into the request body unchanged. This class does not otherwise interpret it.
     */
    private final int mode;
    /**
     * Guards callback. Both deliver and TimeoutTask hold this lock, and because Java monitors are
     * reentrant, TimeoutTask can call deliver while already holding it.
     */
    private final Object lock = new Object();
    /**
     * Non-final because deliver sets it to null after the first delivery, which is what keeps
     * later results from reaching the caller.
     */
    private Callback callback;

    public SignalsFetchTask(int mode, com.applovin.impl.sdk.SdkContext sdk, Callback callback) {
        super(NPStringFog.decode(""), sdk, true);
        this.mode = mode;
        this.callback = callback;
    }

    // Delivers the result at most once
    private void deliver(JSONObject signals) {
        synchronized (lock) {
            if (callback != null) {
                callback.onSignals(signals);
                callback = null;
            }
        }
    }

    /**
     * Builds the primary URL from the SIGNALS_ENDPOINT setting and a fixed string through
     * EndpointUtils.buildUrl. getBackupEndpoint does the same with the backup setting.
     */
    private String getEndpoint() {
        String urlString = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_ENDPOINT);
        com.applovin.impl.sdk.SdkContext sdkContext = getSdk();
        return com.applovin.impl.sdk.utils.EndpointUtils.buildUrl(urlString, NPStringFog.decode(""), sdkContext);
    }

    private String getBackupEndpoint() {
        String fallbackUrlString = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_BACKUP_ENDPOINT);
        com.applovin.impl.sdk.SdkContext sdkContext = getSdk();
        return com.applovin.impl.sdk.utils.EndpointUtils.buildUrl(fallbackUrlString, NPStringFog.decode(""), sdkContext);
    }

    @Override
    public void run() {
        // Skipped when the platform already has a current provider. compareAndSet flips the flag
        // before the attempt, so a failed install is never retried in this process and two
        // concurrent tasks cannot both try.
        if (!com.applovin.impl.sdk.utils.VersionUtils.hasCurrentSecurityProvider() && SECURITY_PROVIDER_INSTALLED.compareAndSet(false, true)) {
            try {
                ProviderInstaller.installIfNeeded(sdk.getApplicationContext());
            } catch (Throwable exception) {
                // A failed install is only logged, and the signals request still goes ahead.
                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode(""), exception);
                }
            }
        }

        Map<String, String> params = getRequestParameters();

        JSONObject body = buildBody();

        // The request carries the query map and the body, gzipped when GZIP_SIGNALS is on. Retry
        // count, retry delay and timeout all come from settings, and the default response is an
        // empty JSONObject.
        com.applovin.impl.sdk.network.HttpRequest request = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                .setUrl(getEndpoint())
                .setBackupUrl(getBackupEndpoint())
                .setQueryParameters(params)
                .setBody(body)
                .setGzipBody(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.GZIP_SIGNALS).booleanValue())
                .setHttpMethod(NPStringFog.decode("")))
                .setDefaultResponse(new JSONObject())
                .setRetryAttempts(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_RETRIES).intValue())
                .setRetryDelayMillis(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_RETRY_DELAY_MS).intValue())
                .setTimeoutMillis(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_TIMEOUT_MS).intValue())
                .build();

        // Falls back to an empty result shortly after the request timeout
        sdk.getTaskManager().execute(new TimeoutTask(sdk), TaskManager.QueueType.b, sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_TIMEOUT_MS).intValue() + 250L);

        // The fallback was scheduled before this request was queued. With a 5000 ms timeout
        // setting, TimeoutTask runs 5250 ms later on queue b. A request still retrying at that
        // point gets an empty result delivered first, and its own response is later dropped by
        // deliver.
        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(request, sdk, g()) {
            @Override
            public void onFailure(int errorCode, String message, JSONObject response) {
                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode("") + errorCode);
                }
                // A failure without a body still delivers a non-null object, so the callback never
                // receives null from this path.
                if (response == null) response = new JSONObject();
                SignalsFetchTask.this.deliver(response);
            }

            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                SignalsFetchTask.this.deliver(response);
            }
        };

        task.setPrimaryUrlOption(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_ENDPOINT);
        task.setBackupUrlOption(com.applovin.impl.sdk.c.SettingKeys.SIGNALS_BACKUP_ENDPOINT);
        // The one-argument execute places the network task on queue a.
        sdk.getTaskManager().execute(task);
    }

    /**
     * Runs once on queue b after the delay. Checking callback inside the lock means a network
     * result and this timeout cannot both reach the caller. If a result has already arrived,
     * nothing happens.
     */
    private class TimeoutTask extends com.applovin.impl.sdk.e.BaseAdTask {
        public TimeoutTask(com.applovin.impl.sdk.SdkContext sdk) {
            super(NPStringFog.decode(""), sdk, true);
        }

        @Override
        public void run() {
            synchronized (SignalsFetchTask.this.lock) {
                if (SignalsFetchTask.this.callback != null) {
                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                        logError(NPStringFog.decode(""));
                    }
                    SignalsFetchTask.this.deliver(new JSONObject());
                }
            }
        }
    }

    /**
     * Every call adds a fresh random UUID. The SDK key is added only while setting ep is off. Each
     * of the three Boolean values read from PrivacyChoices is added only when it is non-null, as
     * "true" or "false"; a null value leaves its key out.
     */
    protected Map<String, String> getRequestParameters() {
        final Map<String, String> params = new HashMap<>();

        String uuid = UUID.randomUUID().toString();
        params.put(NPStringFog.decode(""), uuid);

        if (!sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.ep).booleanValue()) {
            String value = sdk.getSdkKey();
            params.put(NPStringFog.decode(""), value);
        }

        Boolean firstFlag = com.applovin.impl.sdk.PrivacyChoices.b().getValue(getContext());
        if (firstFlag != null) {
            String firstFlagText = firstFlag.toString();
            params.put(NPStringFog.decode(""), firstFlagText);
        }

        Boolean secondFlag = com.applovin.impl.sdk.PrivacyChoices.a().getValue(getContext());
        if (secondFlag != null) {
            String secondFlagText = secondFlag.toString();
            params.put(NPStringFog.decode(""), secondFlagText);
        }

        Boolean thirdFlag = com.applovin.impl.sdk.PrivacyChoices.c().getValue(getContext());
        if (thirdFlag != null) {
            String thirdFlagText = thirdFlag.toString();
            params.put(NPStringFog.decode(""), thirdFlagText);
        }

        return params;
    }

    /**
     * Fills the body inside one try block. A JSONException stops filling at that point and returns
     * what was built so far, so the request still goes out. Map values are copied under the same
     * keys they have in the app-data and device-state maps. With Android's JSONObject, putting a
     * null value removes the key, so a key missing from a map leaves no entry in the body.
     */
    protected JSONObject buildBody() {
        final String fifthDtsKey = NPStringFog.decode("");
        final String fourthDtsKey = NPStringFog.decode("");
        final String thirdDtsKey = NPStringFog.decode("");
        final String secondDtsKey = NPStringFog.decode("");
        final String firstDtsKey = NPStringFog.decode("");
        final String fourthRdtKey = NPStringFog.decode("");
        final String thirdRdtKey = NPStringFog.decode("");
        final String secondRdtKey = NPStringFog.decode("");
        final String firstRdtKey = NPStringFog.decode("");
        final String lastRdtKey = NPStringFog.decode("");

        JSONObject body = new JSONObject();

        try {
            body.put(NPStringFog.decode(""), AppLovinSdk.VERSION);
            body.put(NPStringFog.decode(""), sdk.isQuiet());
            body.put(NPStringFog.decode(""), mode);
            body.put(NPStringFog.decode(""), sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.af));
            String sdkVersion = Utils.getUserEngagementSdkVersion();
            if (StringUtils.isValidString(sdkVersion)) body.put(NPStringFog.decode(""), sdkVersion);
            if (sdk.P()) body.put(NPStringFog.decode(""), true);
            if (!sdk.Q()) body.put(NPStringFog.decode(""), true);
            String settingValue = sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.dz);
            if (StringUtils.isValidString(settingValue)) body.put(NPStringFog.decode(""), settingValue);
            String sdkValue = sdk.getMediationProvider();
            if (StringUtils.isValidString(sdkValue)) body.put(NPStringFog.decode(""), sdkValue);
            body.put(NPStringFog.decode(""), com.applovin.impl.mediation.d.MediationUtils.getInstalledNetworks(sdk));
            Map<String, Object> rdt = sdk.getDataCollector().getAppData();
            body.put(firstRdtKey, rdt.get(firstRdtKey));
            body.put(secondRdtKey, rdt.get(secondRdtKey));

            body.put("", rdt.get(""));
            body.put(thirdRdtKey, rdt.get(thirdRdtKey));
            body.put("", rdt.get(""));
            body.put(fourthRdtKey, rdt.get(fourthRdtKey));

            // A null or empty list adds nothing. Otherwise blank entries are removed first, and
            // the rest are joined by CollectionUtils.implode with a limit equal to the remaining
            // count, so no entry is cut off.
            List<String> adUnitIds = sdk.getSdkSettings().getInitializationAdUnitIds();
            if(adUnitIds!=null && adUnitIds.size() > 0) {
                List<String> inputList = CollectionUtils.removeTrimmedEmptyStrings(adUnitIds);
                int arraySize = inputList.size();
                body.put(NPStringFog.decode(""), CollectionUtils.implode(inputList, arraySize));
            }

            body.put(lastRdtKey, rdt.get(lastRdtKey));

            body.put(lastRdtKey, rdt.get(NPStringFog.decode("")));

            Map<String, Object> dts = sdk.getDataCollector().getDeviceState();
            body.put("", dts.get(""));
            body.put(firstDtsKey, dts.get(firstDtsKey));
            body.put("", dts.get(""));
            body.put(secondDtsKey, dts.get(secondDtsKey));
            body.put("", dts.get(""));
            body.put(thirdDtsKey, dts.get(thirdDtsKey));
            body.put("", dts.get(""));
            body.put(fourthDtsKey, dts.get(fourthDtsKey));
            body.put("", dts.get(""));
            body.put(fifthDtsKey, dts.get(fifthDtsKey));

            // When SEND_SESSION_DURATION is on, the session tracker's elapsed milliseconds are
            // added.
            if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SEND_SESSION_DURATION).booleanValue()) {
                body.put(NPStringFog.decode(""), sdk.getSessionTracker().getElapsedMillis());
            }

            // Memory fields are added only when the ActivityManager service is available. Any
            // throwable here is swallowed, so the body goes out without them.
            try {
                ActivityManager activityManager = (ActivityManager) sdk.getApplicationContext().getSystemService(NPStringFog.decode(""));
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                if (activityManager != null) {
                    activityManager.getMemoryInfo(memInfo);
                    body.put(NPStringFog.decode(""), memInfo.availMem);
                    body.put(NPStringFog.decode(""), memInfo.totalMem);
                    body.put(NPStringFog.decode(""), memInfo.threshold);
                    body.put(NPStringFog.decode(""), memInfo.lowMemory);
                }
            } catch (Throwable th) {
                // Memory info is optional
            }

            // Targeting data goes in as a nested object, and only when there is at least one
            // entry.
            Map<String, String> allData = sdk.getTargetingData().getAllData();
            if (!allData.isEmpty()) {
                body.put(NPStringFog.decode(""), new JSONObject(allData));
            }

            com.applovin.impl.sdk.DataCollector.AdvertisingInfo appInfo = sdk.getDataCollector().getAdvertisingInfo();
            // The limit-ad-tracking flag is always sent. The advertising id also needs
            // SEND_ADVERTISING_ID on and a valid string.
            body.put(NPStringFog.decode(""), appInfo.limitAdTracking);
            if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SEND_ADVERTISING_ID).booleanValue() && StringUtils.isValidString(appInfo.advertisingId)) {
                body.put(NPStringFog.decode(""), appInfo.advertisingId);
            }

            com.applovin.impl.sdk.DataCollector.InstallInfo sessionInfo = sdk.getDataCollector().getInstallInfo();
            // Installer package and first install time need both SEND_INSTALL_INFO on and non-null
            // install info.
            if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.SEND_INSTALL_INFO).booleanValue() && sessionInfo != null) {
                body.put(NPStringFog.decode(""), sessionInfo.installerPackage);
                body.put(NPStringFog.decode(""), sessionInfo.firstInstallTime);
            }

            String name = sdk.getUserSegment().getName();
            if (StringUtils.isValidString(name)) {
                // The user segment name is URI-encoded before it goes into the body.
                body.put(NPStringFog.decode(""), StringUtils.encodeUriString(name, sdk));
            }

            if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.dt).booleanValue()) {
                body.put(NPStringFog.decode(""), sdk.getSdkDetails());
            }

            if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.dv).booleanValue()) {
                body.put(NPStringFog.decode(""), sdk.o());
            }

            if (sdk.getTestModeService().isEnabled()) {
                body.put(NPStringFog.decode(""), true);
            }

            String optionalValue = sdk.getTestModeService().getTestedNetwork();
            if (StringUtils.isValidString(optionalValue)) {
                body.put(NPStringFog.decode(""), optionalValue);
            }

            // Extra parameters are always sent as a nested object, even when the settings map is
            // empty.
            JSONObject extraParameters = new JSONObject(sdk.getSdkSettings().getExtraParameters());
            body.put(NPStringFog.decode(""), extraParameters);

        } catch (JSONException exception) {
            // The exception is only logged; the partly built body is still returned and sent.
            if (com.applovin.impl.sdk.Logger.isEnabled()) logError(NPStringFog.decode(""), exception);
        }

        return body;
    }
}
