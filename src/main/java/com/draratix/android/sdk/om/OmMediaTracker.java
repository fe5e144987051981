/*
 * Forwards video playback events from a MediaTracker caller to an OM media-events object bound to
 * one ad session. Seven senders follow the same path: they check that the session is active, take
 * its publisher's WebView, and ask the shared JavaScriptExecutor to run a named event there with
 * no JSON payload. Two senders call the media-events object directly instead. The other six
 * senders do nothing. Each sender catches the session library's runtime exceptions it expects,
 * logs the message, and returns Unit.INSTANCE, so a Kotlin caller sees the suspending call finish
 * at once.
 */
package com.draratix.android.sdk.om;

import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class OmMediaTracker implements MediaTracker {
    /**
     * Media-events handle whose adSession field is the session the script-dispatching senders
     * check and target. VastAdSession passes in its own handle, so events from this tracker reach
     * that session's WebView.
     */
    public final com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents mediaEvents;
    /**
     * Duration in whatever unit the createMediaTracker caller supplied. Only sendVolumeEvent reads
     * it, passing it to mediaEvents.start.
     */
    public final float duration;
    
    public OmMediaTracker(com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents mediaEvents, float duration) {
        super();
        this.mediaEvents = mediaEvents;
        this.duration = duration;
    }
    
    /**
     * Sends the start event through the session's WebView. The continuation is never used.
     * Returning Unit.INSTANCE directly completes the suspending call without suspending.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendStartEvent(Continuation<? super Unit> continuation) {
        DraraTixLog.d(NPStringFog.decode(""));
        try {
            com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
            // checkActive is expected to throw IllegalStateException for a session that is not
            // active. The catch below turns that into a log line, and no script reaches the
            // WebView.
            com.iab.omid.library.jungroup.d.Preconditions.checkActive(events.adSession);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = events.adSession.publisher;
            String event = NPStringFog.decode("");
            // The shared executor singleton runs the named event in the publisher's WebView. The
            // null JSONObject means no parameters are sent with it.
            com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(publisher.getWebView(), event, (JSONObject) null);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here. Any other runtime exception from the
            // session library would reach the caller.
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Calls mediaEvents.start with the stored duration and the constant 1.0f rather than taking
     * the script path. Argument errors and state errors are caught separately, and both are only
     * logged.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendVolumeEvent(Continuation<? super Unit> continuation) {
        DraraTixLog.d("");
        try {
            this.mediaEvents.start(this.duration, 1.0f);
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Pause, resume, click, skip, buffer and the long-argument duration overload are not forwarded
     * to the session. Each returns at once, so callers can invoke them unconditionally.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendPauseEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
    
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendResumeEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
    
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendClickEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
    
    /**
     * The duration argument is ignored.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendDurationEvent(long duration, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
    
    /**
     * Follows the same check-then-dispatch pattern as sendStartEvent, with its own event name. An
     * inactive session is logged and skipped.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendDurationEvent(Continuation<? super Unit> continuation) {
        DraraTixLog.d(NPStringFog.decode(""));
        try {
            com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
            com.iab.omid.library.jungroup.d.Preconditions.checkActive(events.adSession);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = events.adSession.publisher;
            String event = NPStringFog.decode("");
            com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(publisher.getWebView(), event, (JSONObject) null);
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendSkipEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
    
    /**
     * Reports completion through the same WebView dispatch. If the session is already inactive,
     * the event is only logged.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendCompleteEvent(Continuation<? super Unit> continuation) {
        String message = NPStringFog.decode("");
        DraraTixLog.d(message);
        try {
            com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
            com.iab.omid.library.jungroup.d.Preconditions.checkActive(events.adSession);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = events.adSession.publisher;
            String event = NPStringFog.decode("");
            com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(publisher.getWebView(), event, (JSONObject) null);
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Mute uses the script path rather than a direct media-events call. It has the same active
     * check and the same logging of IllegalStateException.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendMuteEvent(Continuation<? super Unit> continuation) {
        String message = NPStringFog.decode("");
        DraraTixLog.d(message);
        try {
            com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
            com.iab.omid.library.jungroup.d.Preconditions.checkActive(events.adSession);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = events.adSession.publisher;
            String event = NPStringFog.decode("");
            com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(publisher.getWebView(), event, (JSONObject) null);
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendBufferEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
    
    /**
     * Unmute mirrors sendMuteEvent with its own event name.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendUnmuteEvent(Continuation<? super Unit> continuation) {
        String message = NPStringFog.decode("");
        DraraTixLog.d(message);
        try {
            com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
            com.iab.omid.library.jungroup.d.Preconditions.checkActive(events.adSession);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = events.adSession.publisher;
            String event = NPStringFog.decode("");
            com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(publisher.getWebView(), event, (JSONObject) null);
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    /**
     * The fullscreen change is sent as a script event, with no player-state argument passed
     * alongside it.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendFullscreenEvent(Continuation<? super Unit> continuation) {
        String message = NPStringFog.decode("");
        DraraTixLog.d(message);
        try {
            com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
            com.iab.omid.library.jungroup.d.Preconditions.checkActive(events.adSession);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = events.adSession.publisher;
            String event = NPStringFog.decode("");
            com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(publisher.getWebView(), event, (JSONObject) null);
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Exiting fullscreen mirrors sendFullscreenEvent with its own event name. Both depend on the
     * session still being active.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendExitFullscreenEvent(Continuation<? super Unit> continuation) {
        String message = NPStringFog.decode("");
        DraraTixLog.d(message);
        try {
            com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
            com.iab.omid.library.jungroup.d.Preconditions.checkActive(events.adSession);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = events.adSession.publisher;
            String event = NPStringFog.decode("");
            com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScriptWithJson(publisher.getWebView(), event, (JSONObject) null);
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
    
    /**
     * Reports through mediaEvents.adUserInteraction with InternalInteractionType.c rather than
     * through a script call. State errors and argument errors are each logged and swallowed.
     */
    @Override // com.draratix.android.sdk.tracking.MediaTracker
    public Object sendProgressEvent(Continuation<? super Unit> continuation) {
        DraraTixLog.d("");
        try {
            this.mediaEvents.adUserInteraction(com.iab.omid.library.jungroup.adsession.media.InternalInteractionType.c);
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
}
