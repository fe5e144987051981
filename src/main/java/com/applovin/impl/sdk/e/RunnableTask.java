/*
 * Wraps a Runnable so it runs as a task; the two-argument constructor passes detached as false.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.SdkContext;

import obfuse.NPStringFog;

public class RunnableTask extends BaseAdTask
{
    private final Runnable runnable;

    public RunnableTask(SdkContext sdk, Runnable runnable) {
        this(sdk, false, runnable);
    }

    public RunnableTask(SdkContext sdk, boolean detached, Runnable runnable) {
        super(NPStringFog.decode(""), sdk, detached);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
