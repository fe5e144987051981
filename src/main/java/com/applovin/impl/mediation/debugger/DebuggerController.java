/*
 * Runs the mediation debugger screen. It fetches debugger data on a background task, parses the
 * JSON reply into sorted networks and ad units, and hands them to one list adapter that the
 * debugger activity shows. showDebugger both starts a fetch and launches MaxDebuggerActivity. The
 * reply comes back through onSuccess or onFailure, and either one clears the loading flag.
 * Activity lifecycle callbacks, registered on the first launch, keep a weak reference to the live
 * debugger activity and clear the static started flag so that a later launch is allowed.
 */
package com.applovin.impl.mediation.debugger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.applovin.impl.mediation.debugger.model.AdUnitInfo;
import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.Logger;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebuggerController
    implements NetworkClient.ResponseCallback<JSONObject>
{

    /**
     * Shared by every instance. showDebugger sets it when it launches the activity, and
     * onActivityCreated clears it. While a launch is pending, further launches are refused.
     */
    private static final AtomicBoolean debuggerStarted = new AtomicBoolean();
    /**
     * Static and weak, so it never keeps the activity alive. It is set when a debugger activity is
     * created and nulled when one is destroyed.
     */
    private static WeakReference<MaxDebuggerActivity> activityRef;
    private boolean autoRefresh;
    private final com.applovin.impl.mediation.debugger.ui.overview.OverviewListAdapter adapter;
    /**
     * parseNetworks fills this map and AdUnitInfo reads it to resolve network keys. Entries are
     * added or replaced per key, and this class never removes them.
     */
    private final Map<String, com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> networksByKey = new HashMap<>();
    private final Context context;
    private final Logger logger;
    /**
     * True from the moment requestDebuggerInfo starts a fetch until either callback finishes, so
     * at most one fetch is in flight.
     */
    private final AtomicBoolean loading = new AtomicBoolean();
    private boolean listenerRegistered;
    private int refreshDelaySeconds;
    private final SdkContext sdk;

    public DebuggerController(SdkContext sdkcontext)
    {
        // Default delay, in seconds, between auto-refresh fetches. setAutoRefresh overrides it.
        refreshDelaySeconds = 2;
        sdk = sdkcontext;
        logger = sdkcontext.getLogger();
        context = sdkcontext.getApplicationContext();
        adapter = new com.applovin.impl.mediation.debugger.ui.overview.OverviewListAdapter(context);
    }

    private List<AdUnitInfo> parseAdUnitInfos(JSONObject jsonobject, List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> list, SdkContext sdkcontext)
    {
        // A missing array falls back to an empty one, so the result is an empty list. Entries that
        // are not objects are skipped.
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, NPStringFog.decode(""), new JSONArray());
        ArrayList arraylist = new ArrayList(jsonarray.length());
        for (int i = 0; i < jsonarray.length();)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 != null)
            {
                // Needs networksByKey to be filled already, which is why onSuccess parses networks
                // first.
                AdUnitInfo adunitinfo = new AdUnitInfo(jsonobject1, networksByKey, sdkcontext);
                arraylist.add(adunitinfo);
            }
            i++;
        }

        // Sorts with AdUnitInfo.compareTo, which orders by display name ignoring case.
        Collections.sort(arraylist);
        return arraylist;
    }

    private List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> parseNetworks(JSONObject jsonobject, SdkContext sdkcontext)
    {
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, NPStringFog.decode(""), new JSONArray());
        ArrayList arraylist = new ArrayList(jsonarray.length());
        for (int i = 0; i < jsonarray.length();)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 != null)
            {
                com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network = new com.applovin.impl.mediation.debugger.b.b.MediatedNetwork(jsonobject1, sdkcontext);
                arraylist.add(network);
                // For a duplicate key the later network replaces the earlier one in the map, but
                // both stay in the returned list.
                networksByKey.put(network.getKey(), network);
            }
            i++;
        }

        Collections.sort(arraylist);
        return arraylist;
    }

    private void registerActivityCallbacks()
    {
        sdk.getActivityTracker().registerCallbacks(new com.applovin.impl.sdk.utils.ActivityLifecycleCallbacksAdapter() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle)
            {
                if (activity instanceof MaxDebuggerActivity)
                {
                    Logger.userInfo(NPStringFog.decode(""), "");
                    // The adapter is attached only when no live activity is held or a different
                    // instance appears. The same instance created again is left as it is.
                    if (!isDebuggerActivityAlive() || activityRef.get() != activity)
                    {
                        MaxDebuggerActivity debuggerActivity = (MaxDebuggerActivity)activity;
                        activityRef = new WeakReference<>(debuggerActivity);
                        debuggerActivity.setListAdapter(adapter, sdk.getActivityTracker());
                    }
                    // Clears the pending-launch flag once the activity exists. From here on,
                    // isDebuggerActivityAlive blocks further launches until the activity is
                    // destroyed.
                    DebuggerController.debuggerStarted.set(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
                if (activity instanceof MaxDebuggerActivity)
                {
                    Logger.userInfo(NPStringFog.decode(""), "");
                    // Nulling the reference makes isDebuggerActivityAlive false, so the next
                    // showDebugger can launch again.
                    activityRef = null;
                }
            }
        });
    }

    private void showWarningIfNeeded(List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> list)
    {
        Iterator<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> iterator = list.iterator();
        boolean flag = false;
        while (iterator.hasNext())
        {
            com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network = iterator.next();
            // Stops at the first network with an installed adapter and integration status c. One
            // match is enough to show the dialog.
            if (network.isAdapterInstalled() && network.getIntegrationStatus() == com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.c)
            {
                flag = true;
                break;
            }
        }
        if (flag)
        {
            // The dialog is built on whichever activity is current two seconds later. Its positive
            // button reopens the debugger, and its negative button only dismisses it.
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {

                @Override
                public void run()
                {
                    Activity activity = sdk.getActivityTracker().getCurrentActivity();
                    (new AlertDialog.Builder(activity)).setTitle(NPStringFog.decode("")).setMessage(NPStringFog.decode("")).setPositiveButton(NPStringFog.decode(""), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialoginterface, int i)
                        {
                            showDebugger();
                        }
                    }).setNegativeButton(NPStringFog.decode(""), null).create().show();
                }
            }, TimeUnit.SECONDS.toMillis(2L));
        }
    }

    @Override
    public void onFailure(int errorCode, String message, JSONObject response)
    {
        logger.error(NPStringFog.decode(""), NPStringFog.decode("") + errorCode);
        Logger.userError(NPStringFog.decode(""), "");
        // Clears all adapter data with nulls, so the list no longer shows the previous reply.
        adapter.setData(null, null, null, null, null, sdk);
        // Reset last so that a new request can start after a failure.
        loading.set(false);
    }

    @Override
    public void onSuccess(JSONObject response, int responseCode)
    {
        // Networks are parsed before ad units because AdUnitInfo looks networks up in
        // networksByKey.
        List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> networks = parseNetworks(response, sdk);
        List<AdUnitInfo> adUnits = parseAdUnitInfos(response, networks, sdk);
        JSONObject alert = JsonUtils.getJSONObject(response, NPStringFog.decode(""), null);
        String alertTitle = JsonUtils.getString(alert, NPStringFog.decode(""), null);
        String alertMessage = JsonUtils.getString(alert, NPStringFog.decode(""), null);
        String accountId = JsonUtils.getString(response, NPStringFog.decode(""), null);
        adapter.setData(networks, adUnits, alertTitle, alertMessage, accountId, sdk);
        // Reset before the auto-refresh is scheduled, so the requestDebuggerInfo inside
        // showDebugger can pass its compareAndSet.
        loading.set(false);
        if (isAutoRefresh())
        {
            // Auto-refresh forms a polling loop. With a delay of 2, each successful reply waits
            // 2000 ms and then calls showDebugger, which fetches again; the launch part only logs
            // an error while the activity is alive.
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {

                @Override
                public void run()
                {
                    showDebugger();
                }
            }, TimeUnit.SECONDS.toMillis(refreshDelaySeconds));
            return;
        } else
        {
            // The integration warning is checked only when auto-refresh is off.
            showWarningIfNeeded(networks);
            return;
        }
    }

    public boolean isAutoRefresh()
    {
        return autoRefresh;
    }

    private boolean isDebuggerActivityAlive()
    {
        return activityRef != null && activityRef.get() != null;
    }

    public void requestDebuggerInfo()
    {
        // A call made while a fetch is in flight is dropped, not queued.
        if (loading.compareAndSet(false, true))
        {
            com.applovin.impl.mediation.debugger.c.FetchDebuggerDataTask debuggerloadtask = new com.applovin.impl.mediation.debugger.c.FetchDebuggerDataTask(this, sdk);
            sdk.getTaskManager().execute(debuggerloadtask, TaskManager.QueueType.j);
        }
    }

    /**
     * The delay argument is in seconds and is later converted with TimeUnit.SECONDS.toMillis, so 5
     * becomes 5000 ms.
     */
    public void setAutoRefresh(boolean flag, int i)
    {
        autoRefresh = flag;
        refreshDelaySeconds = i;
    }

    public void showDebugger()
    {
        // Always fetches first, even when the launch below is refused, so an already open debugger
        // gets fresh data.
        requestDebuggerInfo();
        String s = NPStringFog.decode("");
        // Because of short-circuiting, compareAndSet runs only when no activity is alive. A launch
        // is refused if the activity is alive or another launch is still pending.
        if (isDebuggerActivityAlive() || !debuggerStarted.compareAndSet(false, true))
        {
            Logger.userError(s, NPStringFog.decode(""));
            return;
        } else
        {
            if (!listenerRegistered)
            {
                // Callbacks are registered before startActivity so that onActivityCreated sees the
                // new activity.
                registerActivityCallbacks();
                listenerRegistered = true;
            }
            Intent intent = new Intent(context, MaxDebuggerActivity.class);
            // Required because context is the application context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.userInfo(s, NPStringFog.decode(""));
            context.startActivity(intent);
            return;
        }
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append(NPStringFog.decode("")).append(adapter).append(NPStringFog.decode("")).toString();
    }

}
