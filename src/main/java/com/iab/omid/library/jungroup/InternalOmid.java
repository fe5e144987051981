/*
 * Performs one-time activation of the library and wires up shared services from the application
 * context. The first call sets the shared activation flag, builds the volume observer, registers
 * activity lifecycle callbacks and seeds the display density, window manager and stored context
 * that other classes read; later calls do nothing.
 */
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

    public static ActivationState activationState = new ActivationState();

    /**
     * Initializes OMID, this must be called before using any OMID functionality.
     */
    public static void activate(Context context) {
            ActivationState state = InternalOmid.activationState;
            // The context itself must be non-null, because it is dereferenced before the null
            // check, which covers only the application context.
            Context applicationContext = context.getApplicationContext();
            Preconditions.checkNotNull(applicationContext, NPStringFog.decode(""));
            // The flag is set before the setup steps, so every later call skips them entirely.
            if (!state.activated) {
               state.activated = true;
               GlobalState globalState = GlobalState.getInstance();
               globalState.volumeNormalizerFactory.getClass();
               com.iab.omid.library.jungroup.a.VolumeNormalizer volumeNormalizer = new com.iab.omid.library.jungroup.a.VolumeNormalizer();
               VolumeObserverFactory observerFactory = globalState.volumeObserverFactory;
               // A Handler built with no arguments binds to the calling thread's Looper, so
               // activation must run on a thread that has one; the observer's callbacks are
               // delivered there.
               Handler handler = new Handler();
               observerFactory.getClass();
               globalState.volumeObserver = new VolumeObserver(handler, applicationContext, volumeNormalizer, globalState);
               // register the application context for activity lifecycle callbacks
               ActivityStateTracker tracker = ActivityStateTracker.instance;
               if (applicationContext instanceof Application) {
                   ((Application) applicationContext).registerActivityLifecycleCallbacks(tracker);
               }
               com.iab.omid.library.jungroup.d.JsonUtils.density = applicationContext.getResources().getDisplayMetrics().density;
               com.iab.omid.library.jungroup.d.JsonUtils.windowManager = (WindowManager) applicationContext.getSystemService(NPStringFog.decode(""));
               com.iab.omid.library.jungroup.b.ContextHolder.instance.context = applicationContext.getApplicationContext();
            }
    }

}
