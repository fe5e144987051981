package com.applovin.impl.sdk.e;

import android.content.Context;

import com.applovin.impl.sdk.SdkContext;

/**
 * Base of every task that the TaskManager runs on its queues.
 */
public abstract class BaseAdTask implements Runnable {
    private final String a;
    protected final SdkContext b_3;
    private final boolean c;

    public BaseAdTask(String tag, SdkContext sdk) {
        this(tag, sdk, false);
    }

    public BaseAdTask(String tag, SdkContext sdk, boolean flag) {
        this.a = tag;
        this.b_3 = sdk;
        this.c = flag;
    }

    public SdkContext d() {
        return b_3;
    }

    /** The task's tag, used in its log lines. */
    public String e() {
        return a;
    }

    public Context f() {
        return b_3.getApplicationContext();
    }

    /** The flag the task was created with (RunnableTask: detached; network tasks: encode the request). */
    public boolean g() {
        return c;
    }

    protected void a(String message) {
        b_3.getLogger().b(a, message);
    }

    protected void b(String message) {
        b_3.getLogger().c(a, message);
    }

    protected void c(String message) {
        b_3.getLogger().d(a, message);
    }

    protected void d(String message) {
        b_3.getLogger().e(a, message);
    }

    protected void a(String message, Throwable cause) {
        b_3.getLogger().a(a, message, cause);
    }
}
