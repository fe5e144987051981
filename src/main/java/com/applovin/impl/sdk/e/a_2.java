package com.applovin.impl.sdk.e;

import android.content.Context;

import com.applovin.impl.sdk.m;

/**
 * Base of every task that the task manager (e.o) runs on its queues.
 */
public abstract class a_2 implements Runnable {
    private final String a;
    protected final m b_3;
    private final boolean c;

    public a_2(String tag, m sdk) {
        this(tag, sdk, false);
    }

    public a_2(String tag, m sdk, boolean flag) {
        this.a = tag;
        this.b_3 = sdk;
        this.c = flag;
    }

    public m d() {
        return b_3;
    }

    /** The task's tag, used in its log lines. */
    public String e() {
        return a;
    }

    public Context f() {
        return b_3.L();
    }

    /** The flag the task was created with (RunnableTask: detached; network tasks: encode the request). */
    public boolean g() {
        return c;
    }

    protected void a(String message) {
        b_3.A().b(a, message);
    }

    protected void b(String message) {
        b_3.A().c(a, message);
    }

    protected void c(String message) {
        b_3.A().d(a, message);
    }

    protected void d(String message) {
        b_3.A().e(a, message);
    }

    protected void a(String message, Throwable cause) {
        b_3.A().a(a, message, cause);
    }
}
