package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.e.PostbackTask;
import com.applovin.impl.sdk.e.o;
import com.applovin.impl.sdk.m;

/**
 * Sends fire-and-forget requests (trackers) as postbacks: m.getRequestDispatcher().
 */
public class RequestDispatcher {
    private final m sdk;

    public RequestDispatcher(m sdk) {
        this.sdk = sdk;
    }

    /** Sends the request through a postback task: on the calling thread when immediately, else on the network queue. */
    public void dispatch(i request, boolean immediately) {
        PostbackTask task = new PostbackTask(request, o.a_2.c, sdk, null);
        if (immediately) {
            task.run();
        } else {
            sdk.S().a(task, o.a_2.c);
        }
    }
}
