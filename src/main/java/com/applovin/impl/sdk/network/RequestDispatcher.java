/*
 * Wraps each request in a PostbackTask and either runs it directly or hands it to the task
 * manager. Fire-and-forget callers therefore never manage threads themselves.
 */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.e.PostbackTask;
import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.SdkContext;

/**
 * Sends fire-and-forget requests (trackers) as postbacks: SdkContext.getRequestDispatcher().
 */
public class RequestDispatcher {
    private final SdkContext sdk;

    public RequestDispatcher(SdkContext sdk) {
        this.sdk = sdk;
    }

    /** Sends the request through a postback task: on the calling thread when immediately, else on the network queue. */
    public void dispatch(PostbackRequest request, boolean immediately) {
        // The task is built the same way on both paths; only where run is called differs.
        PostbackTask task = new PostbackTask(request, TaskManager.QueueType.c, sdk, null);
        if (immediately) {
            task.run();
        } else {
            sdk.getTaskManager().execute(task, TaskManager.QueueType.c);
        }
    }
}
