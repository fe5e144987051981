/*
 * Callbacks for the app's resume and pause and its moves between foreground and background.
 */
package com.ironsource.lifecycle;

/** Told when the app goes to the foreground, resumes, pauses or goes to the background. */
public interface LifecycleListener {
    void onResume();

    void onPause();

    void onBackground();

    void onForeground();
}
