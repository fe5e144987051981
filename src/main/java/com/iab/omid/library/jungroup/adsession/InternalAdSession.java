package com.iab.omid.library.jungroup.adsession;

import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

/**
 * Implementation of {@link AbstractAdSession}.
 */
public class InternalAdSession extends AbstractAdSession {

    public static final Pattern k = Pattern.compile(NPStringFog.decode(""));

    public final InternalAdSessionConfiguration b_3;
    public final InternalAdSessionContext a;
    public final List<com.iab.omid.library.jungroup.b.FriendlyObstruction> c = new ArrayList<>();
    public final String h;
    public com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher e_3;
    public com.iab.omid.library.jungroup.e.ViewReference d;
    public boolean f_3 = false;
    public boolean g_3 = false;
    public boolean j;
    public boolean i_3;

    public InternalAdSession(InternalAdSessionConfiguration config,
             InternalAdSessionContext publisherInfo) {

        this.b_3 = config;
        this.a = publisherInfo;
        this.h = UUID.randomUUID().toString();

        b(null);

        this.e_3 = publisherInfo.a() != AdSessionContextType.c && publisherInfo.a() != AdSessionContextType.e ?
                new com.iab.omid.library.jungroup.publisher.NativeAdSessionStatePublisher(publisherInfo.b(), publisherInfo.c()) :
                new com.iab.omid.library.jungroup.publisher.HtmlAdSessionStatePublisher(publisherInfo.d());
        e_3.a();
        com.iab.omid.library.jungroup.b.AdSessionRegistry.a().a(this);
        e_3.a(config);
    }

    public final void b(View view) {
        this.d = new com.iab.omid.library.jungroup.e.ViewReference(view);
    }

    public View b() {
        return d.get();
    }

    /**
     * Finds the friendly view associated with the given view
     */
    public final com.iab.omid.library.jungroup.b.FriendlyObstruction a(View view) {
        for (com.iab.omid.library.jungroup.b.FriendlyObstruction friendlyView : c) {
            if (friendlyView.a.get() == view) {
                return friendlyView;
            }
        }

        return null;
    }

    public boolean c() {
        return f_3 && !g_3;
    }

    public boolean d() {
        return InternalOwner.c == b_3.a;
    }

    public boolean e() {
        return InternalOwner.c == b_3.b;
    }

    @Override
    public void a(View view, InternalFriendlyObstructionPurpose purpose, String reason) {
        if (g_3) {
            return;
        }

        if (view == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        com.iab.omid.library.jungroup.b.FriendlyObstruction friendlyView = a(view);
        if (friendlyView == null) {
            c.add(new com.iab.omid.library.jungroup.b.FriendlyObstruction(view, purpose, reason));
        }
    }

    @Override
    public void a() {
        if (f_3) {
            return;
        }

        f_3 = true;

        com.iab.omid.library.jungroup.b.AdSessionRegistry registry = com.iab.omid.library.jungroup.b.AdSessionRegistry.c;
        boolean hadActiveSessions = registry.b();
        registry.b.add(this);
        if (!hadActiveSessions) {
            // no session was active before: start the global tracking and the volume observer
            com.iab.omid.library.jungroup.b.GlobalState globalSettings = com.iab.omid.library.jungroup.b.GlobalState.a();
            globalSettings.getClass();
            com.iab.omid.library.jungroup.b.ActivityStateTracker tracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.d;
            tracker.c = globalSettings;
            tracker.a = true;
            tracker.b_3 = false;
            tracker.a();
            com.iab.omid.library.jungroup.walking.TreeWalker.g.a();
            com.iab.omid.library.jungroup.a.VolumeObserver volumeObserver = globalSettings.d;
            volumeObserver.e = volumeObserver.a();
            volumeObserver.b();
            volumeObserver.a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        }
        float volume = com.iab.omid.library.jungroup.b.GlobalState.a().a;

        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = this.e_3;
        com.iab.omid.library.jungroup.b.JavaScriptExecutor executor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.a;
        WebView view = publisher.c();
        Object[] args = {volume};
        executor.a(view, NPStringFog.decode(""), args);
        this.e_3.a(this, a);

    }
}
