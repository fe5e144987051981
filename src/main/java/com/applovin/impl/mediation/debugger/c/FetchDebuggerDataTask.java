/*
 * Runs a GET to the debugger endpoint from the settings as a network task and passes the outcome
 * on unchanged to the given callback. On success the callback gets the parsed JSON and the
 * response code; on failure it gets the error code, the message and whatever response came back.
 * run only schedules the request, so the callback is invoked later from the network task, never
 * from run itself.
 */
package com.applovin.impl.mediation.debugger.c;

import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.e.NetworkRequestTask;
import com.applovin.impl.sdk.SdkContext;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Fetches the mediation debugger's data (the networks and ad units the server knows for this app)
 * from the endpoint of setting DEBUGGER_ENDPOINT and hands the answer to the callback.
 */
public class FetchDebuggerDataTask extends com.applovin.impl.sdk.e.BaseAdTask {
    private final com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<JSONObject> callback;

    public FetchDebuggerDataTask(com.applovin.impl.sdk.network.NetworkClient.ResponseCallback<JSONObject> callback, SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        com.applovin.impl.sdk.network.HttpRequest<JSONObject> request = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                .setUrl(sdk.getSetting(SettingKeys.DEBUGGER_ENDPOINT))
                .setHttpMethod("GET"))
                .setDefaultResponse((Object) new JSONObject())
                .build();

        // The anonymous task only forwards. Any handling of the data belongs to whoever supplied
        // the callback.
        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(request, sdk) {
            @Override
            public void onFailure(int errorCode, String message, JSONObject response) {
                FetchDebuggerDataTask.this.callback.onFailure(errorCode, message, response);
            }

            @Override
            public void onSuccess(JSONObject response, int responseCode) {
                FetchDebuggerDataTask.this.callback.onSuccess(response, responseCode);
            }
        };
        // The queue is set on the task and also passed to execute, so the task's own record of its
        // queue matches where it runs; changing one without the other would split them.
        task.setQueueType(TaskManager.QueueType.j);
        sdk.getTaskManager().execute(task, TaskManager.QueueType.j);
    }
}
