package com.iab.omid.library.jungroup;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import com.iab.omid.library.jungroup.a.d;
import com.iab.omid.library.jungroup.a.e;
import com.iab.omid.library.jungroup.b.b;
import com.iab.omid.library.jungroup.b.g;
import com.iab.omid.library.jungroup.d.c;

import obfuse.NPStringFog;

/**
 * This class provides access to the OMID library
 */
public final class a_2 {

    public static c_2 a = new c_2();

    /**
     * Initializes OMID, this must be called before using any OMID functionality.
     */
    public static void a(Context context) {
            c_2 state = a_2.a;
            Context applicationContext = context.getApplicationContext();
            c.a(applicationContext, NPStringFog.decode(""));
            if (!state.a) {
               state.a = true;
               g settings = g.a();
               settings.c.getClass();
               com.iab.omid.library.jungroup.a.a_2 volumeHelper = new com.iab.omid.library.jungroup.a.a_2();
               e observerFactory = settings.b;
               Handler handler = new Handler();
               observerFactory.getClass();
               settings.d = new d(handler, applicationContext, volumeHelper, settings);
               // register the application context for activity lifecycle callbacks
               b tracker = b.d;
               if (applicationContext instanceof Application) {
                   ((Application) applicationContext).registerActivityLifecycleCallbacks(tracker);
               }
               WindowManager previousWindowManager = com.iab.omid.library.jungroup.d.a_2.a;
               com.iab.omid.library.jungroup.d.a_2.c = applicationContext.getResources().getDisplayMetrics().density;
               com.iab.omid.library.jungroup.d.a_2.a = (WindowManager) applicationContext.getSystemService(NPStringFog.decode(""));
               com.iab.omid.library.jungroup.b.d.b.a = applicationContext.getApplicationContext();
            }
    }

}
