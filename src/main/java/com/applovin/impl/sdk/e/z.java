package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.m;

import obfuse.NPStringFog;

public class z extends a_2
{
    private final Runnable runnable;

    public z(m sdk, Runnable runnable) {
        this(sdk, false, runnable);
    }

    public z(m sdk, boolean detached, Runnable runnable) {
        super(NPStringFog.decode(""), sdk, detached);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
