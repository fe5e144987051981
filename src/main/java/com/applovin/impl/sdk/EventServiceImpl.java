/*
 * Builds a POST postback to the events endpoint, with the SDK's endpoint parameters as its query
 * string, and hands it to the task manager to send; nothing is recorded locally.
 */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.e.PostbackTask;
import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.utils.EndpointUtils;
import com.applovin.sdk.AppLovinEventService;

/** The SDK's event service (SdkContext.getEventService()): sends the app-open event to the events endpoint (SettingKeys.EVENTS_ENDPOINT). */
public class EventServiceImpl implements AppLovinEventService {
    private final SdkContext sdk;

    public EventServiceImpl(SdkContext sdk) {
        this.sdk = sdk;
    }

    public void maybeTrackAppOpenEvent() {
        // Each call builds and sends a new request; nothing in this method limits how often that
        // happens.
        com.applovin.impl.sdk.network.PostbackRequest request = (com.applovin.impl.sdk.network.PostbackRequest) com.applovin.impl.sdk.network.PostbackRequest.postbackBuilder(sdk)
                .setUrl(sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.EVENTS_ENDPOINT)).setQueryParameters(EndpointUtils.getEndpointParameters(sdk)).setHttpMethod("POST").build();
        // The same queue type goes both to the task and to execute.
        sdk.getTaskManager().execute(new PostbackTask(request, TaskManager.QueueType.c, sdk, null), TaskManager.QueueType.c);
    }
}
