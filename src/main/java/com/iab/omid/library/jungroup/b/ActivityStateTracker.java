/*
 * Tracks whether the app is in the foreground or background from activity lifecycle callbacks, and
 * passes each change on to ad sessions and to the tree walker. Only resume and pause act: resume
 * marks the app foreground, while pause marks it background only when the process is not at
 * foreground importance and no active session's ad view has window focus. setInBackground ignores
 * repeated values. When active is set, it notifies every registered session's web view and, if a
 * listener is set, starts the walker or cancels its pending repeat task.
 */
package com.iab.omid.library.jungroup.b;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import java.util.Collections;

import obfuse.NPStringFog;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

  public static ActivityStateTracker instance = new ActivityStateTracker();

  public interface ActivityStateListener { }

  public ActivityStateListener listener;
  /**
   * Gates every side effect of setInBackground: while false, the flag still changes but no session
   * or walker is touched.
   */
  public boolean active;
  public boolean inBackground;

  public final void setInBackground(boolean inBackground) {
    // Returning on an unchanged value keeps repeated pauses or resumes from notifying sessions
    // again or restarting the walker.
    if (this.inBackground == inBackground) {
      return;
    }

    this.inBackground = inBackground;

    if (active) {
      notifyAdSessions();
      if (listener != null) {
        // Foreground: hand over to the walker; background: cancel its scheduled callback
        if (!inBackground) {
          com.iab.omid.library.jungroup.walking.TreeWalker.instance.start();
        } else {
          Handler handler = com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler;
          if (handler != null) {
            handler.removeCallbacks(com.iab.omid.library.jungroup.walking.TreeWalker.REPEAT_TASK);
            // Clearing the shared handler after removing its callback means the null check skips
            // cancellation on a later background switch until the walker sets a handler again.
            com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler = null;
          }
        }
      }
    }
  }

  public final void notifyAdSessions() {
    boolean inForeground = !inBackground;
    // Iterates a read-only view of the registry's sessions; sessions whose web view reference has
    // been cleared get no call.
    for (InternalAdSession adSession : Collections.unmodifiableCollection(AdSessionRegistry.instance.adSessions)) {
      com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher adSessionPublisher = adSession.publisher;
      if (adSessionPublisher.webViewReference.get() != null) {
        String jsonState = inForeground ? NPStringFog.decode("") : NPStringFog.decode("");
        JavaScriptExecutor.instance.callJavaScript(adSessionPublisher.getWebView(), NPStringFog.decode(""), jsonState);
      }
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // No op
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // No op
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // No op
  }

  @Override
  public void onActivityResumed(Activity activity) {
    setInBackground(false);
  }

  @Override
  public void onActivityPaused(Activity activity) {

    ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(appProcessInfo);
    // Any importance other than IMPORTANCE_FOREGROUND counts as background, for example
    // IMPORTANCE_VISIBLE.
    boolean background = appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

    boolean noActivityFocused = true;
    for (InternalAdSession adSession : Collections.unmodifiableCollection(AdSessionRegistry.instance.activeAdSessions)) {
      if (adSession.isActive()) {
        View rootView = adSession.getAdView();
        // A session counts as focused only when its ad view exists and has window focus, and one
        // such session is enough to keep the app in the foreground.
        if (rootView == null || !rootView.hasWindowFocus()) {
          continue;
        } else {
          noActivityFocused = false;
        }
      }
    }

    // Example: the process is not at foreground importance but one ad view has focus, so true &&
    // false gives false and the app stays in the foreground.
    setInBackground(background && noActivityFocused);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // No op
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // No op
  }

}
