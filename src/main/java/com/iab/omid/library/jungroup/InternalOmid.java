package com.iab.omid.library.jungroup;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import com.iab.omid.library.jungroup.a.VolumeObserver;
import com.iab.omid.library.jungroup.a.VolumeObserverFactory;
import com.iab.omid.library.jungroup.b.ActivityStateTracker;
import com.iab.omid.library.jungroup.b.GlobalState;
import com.iab.omid.library.jungroup.d.Preconditions;

import obfuse.NPStringFog;

/**
 * This class provides access to the OMID library
 */
public final class InternalOmid {

    public static ActivationState a = new ActivationState();

    /**
     * Initializes OMID, this must be called before using any OMID functionality.
     */
    public static void a(Context context) {
            ActivationState state = InternalOmid.a;
            Context applicationContext = context.getApplicationContext();
            Preconditions.a(applicationContext, NPStringFog.decode(""));
            if (!state.a) {
               state.a = true;
               GlobalState settings = GlobalState.a();
               settings.c.getClass();
               com.iab.omid.library.jungroup.a.VolumeNormalizer volumeHelper = new com.iab.omid.library.jungroup.a.VolumeNormalizer();
               VolumeObserverFactory observerFactory = settings.b;
               Handler handler = new Handler();
               observerFactory.getClass();
               settings.d = new VolumeObserver(handler, applicationContext, volumeHelper, settings);
               // register the application context for activity lifecycle callbacks
               ActivityStateTracker tracker = ActivityStateTracker.d;
               if (applicationContext instanceof Application) {
                   ((Application) applicationContext).registerActivityLifecycleCallbacks(tracker);
               }
               WindowManager previousWindowManager = com.iab.omid.library.jungroup.d.JsonUtils.a;
               com.iab.omid.library.jungroup.d.JsonUtils.c = applicationContext.getResources().getDisplayMetrics().density;
               com.iab.omid.library.jungroup.d.JsonUtils.a = (WindowManager) applicationContext.getSystemService(NPStringFog.decode(""));
               com.iab.omid.library.jungroup.b.ContextHolder.b.a = applicationContext.getApplicationContext();
            }
    }

}
