/*
 * Concrete ad session that ties a configuration and a context to a state publisher and tracks its
 * lifecycle through the started and finished flags. Construction gives it a random id, picks the
 * publisher, registers the session and sends the configuration. start adds the session to the
 * active set, starts shared tracking when it is the first active session, and then hands the
 * current device volume to its web view.
 */
package com.iab.omid.library.jungroup.adsession;

import android.provider.Settings;
import android.view.View;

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

    public final InternalAdSessionConfiguration configuration;
    public final InternalAdSessionContext context;
    public final List<com.iab.omid.library.jungroup.b.FriendlyObstruction> friendlyObstructions = new ArrayList<>();
    public final String adSessionId;
    public com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher;
    public com.iab.omid.library.jungroup.e.ViewReference adView;
    public boolean started = false;
    public boolean finished = false;
    public boolean loadedSent;
    public boolean impressionSent;

    public InternalAdSession(InternalAdSessionConfiguration configuration,
             InternalAdSessionContext context) {

        this.configuration = configuration;
        this.context = context;
        this.adSessionId = UUID.randomUUID().toString();

        // Wraps null, so adView holds a reference from the start and getAdView returns null until
        // a view is set.
        setAdView(null);

        // Context types c and e get an HTML publisher on the supplied web view; every other type
        // gets a native publisher built from the verification scripts and the OMID script.
        this.publisher = context.getAdSessionContextType() != AdSessionContextType.c && context.getAdSessionContextType() != AdSessionContextType.e ?
                new com.iab.omid.library.jungroup.publisher.NativeAdSessionStatePublisher(context.getVerificationScriptResources(), context.getOmidJsScript()) :
                new com.iab.omid.library.jungroup.publisher.HtmlAdSessionStatePublisher(context.getWebView());
        // The web view is set up before the session is registered and before the configuration is
        // sent to it.
        publisher.setUpWebView();
        com.iab.omid.library.jungroup.b.AdSessionRegistry.getInstance().add(this);
        publisher.sendConfiguration(configuration);
    }

    public final void setAdView(View view) {
        this.adView = new com.iab.omid.library.jungroup.e.ViewReference(view);
    }

    public View getAdView() {
        return adView.get();
    }

    /**
     * Finds the friendly view associated with the given view
     */
    public final com.iab.omid.library.jungroup.b.FriendlyObstruction findFriendlyObstruction(View view) {
        for (com.iab.omid.library.jungroup.b.FriendlyObstruction friendlyView : friendlyObstructions) {
            // Matches by identity on the referenced view, so an equal but distinct view is not
            // found.
            if (friendlyView.viewReference.get() == view) {
                return friendlyView;
            }
        }

        return null;
    }

    public boolean isActive() {
        return started && !finished;
    }

    public boolean isNativeImpressionOwner() {
        return InternalOwner.c == configuration.impressionOwner;
    }

    public boolean isNativeMediaEventsOwner() {
        return InternalOwner.c == configuration.mediaEventsOwner;
    }

    @Override
    public void addFriendlyObstruction(View view, InternalFriendlyObstructionPurpose purpose, String reason) {
        // Once the session has finished, calls are ignored, even with a null view.
        if (finished) {
            return;
        }

        if (view == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        com.iab.omid.library.jungroup.b.FriendlyObstruction friendlyView = findFriendlyObstruction(view);
        // A view that is already registered keeps its first purpose and reason, and a repeat call
        // changes nothing.
        if (friendlyView == null) {
            friendlyObstructions.add(new com.iab.omid.library.jungroup.b.FriendlyObstruction(view, purpose, reason));
        }
    }

    @Override
    public void start() {
        if (started) {
            return;
        }

        started = true;

        com.iab.omid.library.jungroup.b.AdSessionRegistry registry = com.iab.omid.library.jungroup.b.AdSessionRegistry.instance;
        // Checked before this session is added, so the shared start-up below runs only when the
        // set was empty.
        boolean hadActiveSessions = registry.hasActiveSessions();
        registry.activeAdSessions.add(this);
        if (!hadActiveSessions) {
            // no session was active before: start the global tracking and the volume observer
            com.iab.omid.library.jungroup.b.GlobalState globalState = com.iab.omid.library.jungroup.b.GlobalState.getInstance();
            globalState.getClass();
            com.iab.omid.library.jungroup.b.ActivityStateTracker tracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.instance;
            tracker.listener = globalState;
            tracker.active = true;
            tracker.inBackground = false;
            tracker.notifyAdSessions();
            com.iab.omid.library.jungroup.walking.TreeWalker.instance.start();
            com.iab.omid.library.jungroup.a.VolumeObserver volumeObserver = globalState.volumeObserver;
            // The volume is read and published before the observer is registered, so sessions get
            // a value without waiting for a settings change.
            volumeObserver.volume = volumeObserver.getDeviceVolume();
            volumeObserver.publishVolume();
            // Registering on Settings.System.CONTENT_URI with descendants makes any system setting
            // change trigger onChange.
            volumeObserver.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        }
        // Read after the possible publish above, so this session's web view gets the current
        // volume even when tracking was already running.
        float volume = com.iab.omid.library.jungroup.b.GlobalState.getInstance().deviceVolume;

        com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScript(publisher.getWebView(), NPStringFog.decode(""), volume);
        publisher.startSession(this, context);

    }
}
