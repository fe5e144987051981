/*
 * Holds what every task shares: a tag used as the logger category, the SdkContext, and a flag
 * fixed at construction and read back through g(). The log helpers pass the tag to the SDK logger,
 * so subclasses log without repeating it.
 */
package com.applovin.impl.sdk.e;

import android.content.Context;

import com.applovin.impl.sdk.SdkContext;

/**
 * Base of every task that the TaskManager runs on its queues.
 */
public abstract class BaseAdTask implements Runnable {
    private final String tag;
    protected final SdkContext sdk;
    private final boolean c;

    /**
     * The two-argument form sets the flag to false.
     */
    public BaseAdTask(String tag, SdkContext sdk) {
        this(tag, sdk, false);
    }

    public BaseAdTask(String tag, SdkContext sdk, boolean flag) {
        this.tag = tag;
        this.sdk = sdk;
        this.c = flag;
    }

    public SdkContext getSdk() {
        return sdk;
    }

    /** The task's tag, used in its log lines. */
    public String getTag() {
        return tag;
    }

    /**
     * Delegates to the SDK's application context rather than storing its own.
     */
    public Context getContext() {
        return sdk.getApplicationContext();
    }

    /** The flag the task was created with (RunnableTask: detached; network tasks: encode the request). */
    public boolean g() {
        return c;
    }

    protected void logDebug(String message) {
        sdk.getLogger().debug(tag, message);
    }

    protected void logInfo(String message) {
        sdk.getLogger().info(tag, message);
    }

    protected void logWarning(String message) {
        sdk.getLogger().warning(tag, message);
    }

    protected void logError(String message) {
        sdk.getLogger().error(tag, message);
    }

    protected void logError(String message, Throwable cause) {
        sdk.getLogger().error(tag, message, cause);
    }
}
