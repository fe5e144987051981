package com.iab.omid.library.jungroup.b;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import java.util.Collections;

import obfuse.NPStringFog;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

  public static ActivityStateTracker d = new ActivityStateTracker();

  public interface ActivityStateListener { }

  public ActivityStateListener c;
  public boolean a;
  public boolean b_3;

  public final void setInBackground(boolean inBackground) {
    if (this.b_3 == inBackground) {
      return;
    }

    this.b_3 = inBackground;

    if (a) {
      a();
      if (c != null) {
        // Foreground: hand over to the walker; background: cancel its scheduled callback
        if (!inBackground) {
          com.iab.omid.library.jungroup.walking.TreeWalker.g.a();
        } else {
          Handler handler = com.iab.omid.library.jungroup.walking.TreeWalker.i;
          if (handler != null) {
            handler.removeCallbacks(com.iab.omid.library.jungroup.walking.TreeWalker.k);
            com.iab.omid.library.jungroup.walking.TreeWalker.i = null;
          }
        }
      }
    }
  }

  public final void a() {
    boolean inForeground = !b_3;
    for (InternalAdSession adSession : Collections.unmodifiableCollection(AdSessionRegistry.c.a)) {
      com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher adSessionPublisher = adSession.e_3;
      if (adSessionPublisher.a.get() != null) {
        String jsonState = inForeground ? NPStringFog.decode("") : NPStringFog.decode("");
        JavaScriptExecutor.a.a(adSessionPublisher.c(), NPStringFog.decode(""), jsonState);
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
    int sdkInt = Build.VERSION.SDK_INT;

    ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(appProcessInfo);
    boolean background = appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

    boolean noActivityFocused = true;
    for (InternalAdSession adSession : Collections.unmodifiableCollection(AdSessionRegistry.c.b)) {
      if (adSession.c()) {
        View rootView = adSession.b();
        if (rootView == null || !rootView.hasWindowFocus()) {
          continue;
        } else {
          noActivityFocused = false;
        }
      }
    }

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
