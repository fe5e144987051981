package com.applovin.impl.sdk;

import com.applovin.impl.sdk.e.PostbackTask;
import com.applovin.impl.sdk.e.o;
import com.applovin.impl.sdk.utils.h;
import com.applovin.sdk.AppLovinEventService;

/** The SDK's event service (m.w()): sends the app-open event to the events endpoint (c.b.EVENTS_ENDPOINT). */
public class EventServiceImpl implements AppLovinEventService {
    private final m a;

    public EventServiceImpl(m sdk) {
        this.a = sdk;
    }

    public void maybeTrackAppOpenEvent() {
        com.applovin.impl.sdk.network.i request = (com.applovin.impl.sdk.network.i) com.applovin.impl.sdk.network.i.b(a)
                .a(a.a(com.applovin.impl.sdk.c.b.EVENTS_ENDPOINT)).a(h.e(a)).b("POST").a();
        a.S().a(new PostbackTask(request, o.a_2.c, a, null), o.a_2.c);
    }
}
