package com.ironsource.lifecycle;

/** Told when the app goes to the foreground, pauses or goes to the background. */
public interface LifecycleListener {
    void onPause();

    void onBackground();

    void onForeground();
}
