package com.applovin.impl.sdk;

import com.applovin.impl.sdk.e.PostbackTask;
import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.utils.EndpointUtils;
import com.applovin.sdk.AppLovinEventService;

/** The SDK's event service (SdkContext.getEventService()): sends the app-open event to the events endpoint (SettingKeys.EVENTS_ENDPOINT). */
public class EventServiceImpl implements AppLovinEventService {
    private final SdkContext a;

    public EventServiceImpl(SdkContext sdk) {
        this.a = sdk;
    }

    public void maybeTrackAppOpenEvent() {
        com.applovin.impl.sdk.network.PostbackRequest request = (com.applovin.impl.sdk.network.PostbackRequest) com.applovin.impl.sdk.network.PostbackRequest.postbackBuilder(a)
                .setUrl(a.getSetting(com.applovin.impl.sdk.c.SettingKeys.EVENTS_ENDPOINT)).setQueryParameters(EndpointUtils.getEndpointParameters(a)).setHttpMethod("POST").build();
        a.getTaskManager().execute(new PostbackTask(request, TaskManager.QueueType.c, a, null), TaskManager.QueueType.c);
    }
}
