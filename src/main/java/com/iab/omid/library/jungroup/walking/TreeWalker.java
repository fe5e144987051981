/*
 * Finds which ad sessions are visible and reports each one's view state, repeating every 200 ms on
 * the main looper once start() has run. Each WALK_TASK run first climbs from every active
 * session's ad view to the top of its hierarchy, filling the shared instance's WalkState with
 * visible and hidden sessions, the views on each ad's path and the friendly obstructions. It then
 * queues one message per hidden session and one shared message for all visible sessions, the
 * latter built by screenProcessor.walkChildren calling back into walkView for each view. Finally
 * it clears the WalkState and reports the view count and elapsed time to the stats listeners.
 */
package com.iab.omid.library.jungroup.walking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Walks view tree and updates session states with latest data
 */

public class TreeWalker implements com.iab.omid.library.jungroup.c.NodeProcessor.Walker {
    /**
     * Null until start(); REPEAT_TASK keeps rescheduling only while this is set, and start()
     * relies on it to begin the chain just once.
     */
    public static Handler treeWalkerHandler = null;

    // Walking stats
    public int nodeCount;
    /**
     * Set by WALK_TASK at the start of each walk, when nodeCount is also zeroed; the end of the
     * walk subtracts it from nanoTime to get the walk's duration.
     */
    public long startTime;

    // Statistics listeners
    public List<WalkStatsListener> statsListeners = new ArrayList<WalkStatsListener>();

    // Data
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by the first phase of WALK_TASK, read while messages are built, and emptied at the
     * end of the walk.
     */
    public com.iab.omid.library.jungroup.walking.WalkState walkState = new com.iab.omid.library.jungroup.walking.WalkState();
    public com.iab.omid.library.jungroup.c.NodeProcessors processors = new com.iab.omid.library.jungroup.c.NodeProcessors();
    /**
     * Its runner sends the walk's state tasks one after another on the thread that queues them.
     */
    public com.iab.omid.library.jungroup.walking.StateDispatcher stateDispatcher = new com.iab.omid.library.jungroup.walking.StateDispatcher(new SerialTaskRunner());


    /**
     * Shared instance
     **/
    public static TreeWalker instance = new TreeWalker();


    // Main runnables
    public static final Runnable WALK_TASK = new Runnable() {
        // Every phase reads the static instance, so walkView, called back during the
        // visible-session phase, sees the same WalkState and nodeCount that this run set up.
        @Override
        public void run() {
            // walkView increments nodeCount for each view it records, so zeroing it here makes
            // listeners get this walk's count only.
            instance.nodeCount = 0;
            instance.startTime = System.nanoTime();

            com.iab.omid.library.jungroup.walking.WalkState walkState = instance.walkState;
            com.iab.omid.library.jungroup.b.AdSessionRegistry registry = com.iab.omid.library.jungroup.b.AdSessionRegistry.instance;
            // With no registry no session is gathered, so the walk ends by queuing the empty-state
            // task.
            if (registry != null) {

                // Iterates a read-only view of the active sessions, so the loop cannot change the
                // registry's collection; sessions that are not active are skipped and end up
                // neither visible nor hidden.
                for (InternalAdSession session : Collections.unmodifiableCollection(registry.activeAdSessions)) {
                    View rootView = session.getAdView();

                    if (session.isActive()) {
                        String sessionId = session.adSessionId;

                        if (rootView != null) {
                            String reasonForObstruction = null;
                            HashSet<View> scanned;
                            View curr;
                            // A root view whose window lacks focus counts as hidden without any
                            // climb.
                            if (rootView.hasWindowFocus()) {
                                scanned = new HashSet<>();
                                curr = rootView;

                                // Climbs from the ad view through each parent that is a View; the
                                // first view with an obstruction reason ends the climb and makes
                                // the session hidden. Example: ad, frame and decor with none
                                // obstructed are all added to scanned, and the climb stops when
                                // decor's parent is not a View.
                                while (curr != null) {
                                    // Fetching of reason of obstruction makes scanning to stop
                                    reasonForObstruction = com.iab.omid.library.jungroup.d.ViewUtils.getObstructionReason(curr);
                                    if (reasonForObstruction != null) {
                                        break;
                                    }

                                    scanned.add(curr);
                                    ViewParent viewParent = curr.getParent();
                                    if (viewParent instanceof View) {
                                        curr = (View) viewParent;
                                    } else {
                                        curr = null;
                                    }
                                }

                                // View is not obstructed - save it to list of scanned views
                                if (reasonForObstruction == null) {
                                    // Only an unobstructed climb adds its views to adPathViews,
                                    // which walkView later uses to follow the path down to each
                                    // visible ad.
                                    walkState.adPathViews.addAll(scanned);
                                }
                            } else {
                                reasonForObstruction = NPStringFog.decode("");
                            }

                            // A non-null reason means hidden: the root view and reason are stored
                            // under the session id for that session's own message.
                            if (reasonForObstruction != null) {
                                walkState.hiddenSessionIds.add(sessionId);
                                walkState.hiddenRootViews.put(sessionId, rootView);
                                walkState.hiddenReasons.put(sessionId, reasonForObstruction);
                            } else {
                                walkState.visibleSessionIds.add(sessionId);
                                // Keyed by view so walkView can recognise the ad's root when the
                                // walk reaches it.
                                walkState.visibleRootViews.put(rootView, sessionId);

                                // Friendly obstructions are gathered only for visible sessions; an
                                // entry whose view reference no longer yields a view is skipped.
                                for (com.iab.omid.library.jungroup.b.FriendlyObstruction obstruction : session.friendlyObstructions) {
                                    View obstructionView = obstruction.viewReference.get();
                                    if (obstructionView == null) {
                                        continue;
                                    }

                                    // One record per obstruction view: a later session declaring
                                    // the same view only adds its id, and the first session's
                                    // FriendlyObstruction stays in the record.
                                    com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord record = walkState.friendlyObstructions.get(obstructionView);
                                    if (record != null) {
                                        record.sessionIds.add(session.adSessionId);
                                    } else {
                                        walkState.friendlyObstructions.put(obstructionView, new com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord(obstruction, session.adSessionId));
                                    }
                                }
                            }

                        } else {
                            // No ad view: the session is hidden with a reason but no root view, so
                            // hiddenRootViews has no entry for it.
                            walkState.hiddenSessionIds.add(sessionId);
                            walkState.hiddenReasons.put(sessionId, NPStringFog.decode(""));
                        }
                    }
                }
            }

            // Walk the tree, collect data, and notify sessions

            long timestamp = System.nanoTime();
            // Every message queued below carries the single timestamp taken just above, so all
            // sessions get the same time for this walk.
            com.iab.omid.library.jungroup.c.NodeProcessors processors = instance.processors;


            // Process obstructed nodes
            // let's build OBSTRUCTION MESSAGE and send it to sessions
            if (walkState.hiddenSessionIds.size() > 0) {
                // Each hidden session gets its own message: the screen object, the root view's
                // JSON tagged with session id and reason, then the screen size, sent to a set
                // holding only that session.
                for (String sessionId : walkState.hiddenSessionIds) {
                    JSONObject messageObj = processors.screenProcessor.toJson(null);
                    View obstructionView = walkState.hiddenRootViews.get(sessionId);

                    com.iab.omid.library.jungroup.c.ViewProcessor viewProcessor = processors.viewProcessor;
                    String obstructionReason = walkState.hiddenReasons.get(sessionId);
                    JSONObject obstructingViewMessage = null;
                    // A session with no stored reason is sent the screen object and size without a
                    // view entry.
                    if (obstructionReason != null) {
                        JSONObject obstructionObj = viewProcessor.toJson(obstructionView);
                        // The two puts are tried separately, so a failure adding the session id
                        // still lets the reason be added.
                        try {
                            obstructionObj.put(NPStringFog.decode(""), sessionId);
                        } catch (JSONException e1) {
                            com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e1);
                        }
                        try {
                            obstructionObj.put(NPStringFog.decode(""), obstructionReason);
                        } catch (JSONException e1) {
                            com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e1);
                        }

                        obstructingViewMessage = obstructionObj;
                    }
                    if (obstructingViewMessage != null) {
                        com.iab.omid.library.jungroup.d.JsonUtils.appendObject(messageObj, obstructingViewMessage);
                    }

                    com.iab.omid.library.jungroup.d.JsonUtils.putScreenSize(messageObj);
                    HashSet<String> obstructedSessions = new HashSet<>();
                    obstructedSessions.add(sessionId);

                    com.iab.omid.library.jungroup.walking.StateDispatcher dispatcher = instance.stateDispatcher;
                    // When the runner is idle, execute runs the task before returning, so each
                    // hidden session's message is sent before the next one is built.
                    dispatcher.taskRunner.execute(new SendStateTask(dispatcher, obstructedSessions, messageObj, timestamp));
                }
            }

            // Process non-obstructed nodes
            // let's build DEFAULT MESSAGE and send it to sessions
            if (walkState.visibleSessionIds.size() > 0) {
                // All visible sessions share one message: walkChildren walks the screen's
                // hierarchy and calls walkView, which appends the views on the ad paths, the
                // visible ads' roots and the views walked after them.
                JSONObject messageObj = processors.screenProcessor.toJson(null);
                processors.screenProcessor.walkChildren(null, messageObj, instance, true);

                com.iab.omid.library.jungroup.d.JsonUtils.putScreenSize(messageObj);
                com.iab.omid.library.jungroup.walking.StateDispatcher dispatcher = instance.stateDispatcher;
                // The set passed here is the WalkState's own set, cleared just below; an idle
                // runner has already run the task by then.
                dispatcher.taskRunner.execute(new SendVisibleStateTask(dispatcher, walkState.visibleSessionIds, messageObj, timestamp));
            } else {
                com.iab.omid.library.jungroup.walking.StateDispatcher dispatcher = instance.stateDispatcher;
                // Reached also when every session is hidden, so an empty-state task follows their
                // messages.
                dispatcher.taskRunner.execute(new EmptyStateTask(dispatcher));
            }

            // Reset states
            com.iab.omid.library.jungroup.walking.WalkState state = instance.walkState;
            // Reset after sending so the next walk starts from empty collections; walkView removes
            // root and obstruction entries as it reaches them, so what remains here are views the
            // walk never reached.
            state.visibleRootViews.clear();
            state.friendlyObstructions.clear();
            state.hiddenRootViews.clear();
            state.adPathViews.clear();
            state.visibleSessionIds.clear();
            state.hiddenSessionIds.clear();
            state.hiddenReasons.clear();
            // Must go back to false, or the next walk would record every view off the ad paths
            // from its very first one.
            state.adViewPassed = false;


            // Notify statistics listeners when walking is complete
            long totalTime = System.nanoTime() - instance.startTime;
            // Listeners get the count and the time in whole milliseconds; those that also
            // implement NanoWalkStatsListener get the same time in nanoseconds too. Example: a
            // walk of 3500000 ns reports 3 ms.
            if (instance.statsListeners.size() > 0) {
                for (WalkStatsListener listener : instance.statsListeners) {

                    listener.onWalkFinished(instance.nodeCount, TimeUnit.NANOSECONDS.toMillis(totalTime));

                    if (listener instanceof NanoWalkStatsListener) {
                        ((NanoWalkStatsListener) listener).onWalkFinishedNanos(instance.nodeCount, totalTime);
                    }
                }
            }
        }
    };

    public static final Runnable REPEAT_TASK = new Runnable() {
        @Override
        public void run() {
            // Posts a walk now and itself again in 200 ms, so walks run about five times a second;
            // the chain ends once treeWalkerHandler is null.
            if (treeWalkerHandler != null) {
                treeWalkerHandler.post(WALK_TASK);
                treeWalkerHandler.postDelayed(REPEAT_TASK, 200);
            }
        }
    };

    public TreeWalker() {
    }

    public void start() {
        // A second start does nothing, since a second REPEAT_TASK chain would double the walk
        // rate; the first walk runs at once and the repeats begin 200 ms later.
        if (TreeWalker.treeWalkerHandler == null) {
            TreeWalker.treeWalkerHandler = new Handler(Looper.getMainLooper());
            TreeWalker.treeWalkerHandler.post(WALK_TASK);
            TreeWalker.treeWalkerHandler.postDelayed(REPEAT_TASK, 200);
        }
    }


    /**
     * Walks branch of the visual hierarchy and leaves traces about it
     *
     * @param view  - {@link View}
     * @param processor - {@link com.iab.omid.library.jungroup.c.NodeProcessor}
     * @param messageObj - {@link JSONObject}
     */
    public void walkView(View view, com.iab.omid.library.jungroup.c.NodeProcessor processor, JSONObject messageObj) {
        // Called back by the node processors for each child view during the visible-session walk;
        // an obstructed view returns before walkChildren, so it and its subtree are neither
        // recorded nor counted.
        String obstructionReason = com.iab.omid.library.jungroup.d.ViewUtils.getObstructionReason(view);
        if (obstructionReason != null) {
            return;
        }

        boolean addAsTemporaryObstructed = false;

        NodeType nodeType;
        // A view on an ad path gets NodeType.b, any other view after a visible ad's root in walk
        // order gets NodeType.c, and the rest get NodeType.d, which is skipped with its subtree.
        // Example: with a parent's children walked as ad then overlay, the overlay is recorded;
        // walked as overlay then ad, it is skipped.
        if (walkState.adPathViews.contains(view)) {
            nodeType = NodeType.b;
        } else if (walkState.adViewPassed) {
            nodeType = NodeType.c;
        } else {
            nodeType = NodeType.d;
        }

        // Nothing to record for this view
        if (nodeType == NodeType.d) {
            return;
        }

        // Process current node
        JSONObject jsonObject = processor.toJson(view);
        // Each recorded view's JSON goes into the message of the view whose walkChildren led here.
        com.iab.omid.library.jungroup.d.JsonUtils.appendObject(messageObj, jsonObject);

        // Is this node the root view of a session?
        String sessionId;
        // Skips the lookup once every visible root has been found; a root is removed when found,
        // so it is tagged only once per walk.
        if (walkState.visibleRootViews.size() == 0) {
            sessionId = null;
        } else {
            sessionId = walkState.visibleRootViews.get(view);
            if (sessionId != null) {
                walkState.visibleRootViews.remove(view);
            }
        }

        boolean isAdView = false;

        if (sessionId != null) {
            try {
                jsonObject.put(NPStringFog.decode(""), sessionId);
            } catch (JSONException e1) {
                com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e1);
            }
            // From here on, views later in the walk that are off the ad paths are recorded too.
            walkState.adViewPassed = true;
            isAdView = true;
        }

        // Views registered by the sessions in this pass
        if (!isAdView) {
            com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord record = walkState.friendlyObstructions.get(view);

            // The record is removed once used, so each obstruction view is reported once per walk
            // with the ids of all sessions that declared it.
            if (record != null) {
                walkState.friendlyObstructions.remove(view);
            }

            if (record != null) {
                com.iab.omid.library.jungroup.b.FriendlyObstruction obstruction = record.obstruction;
                JSONArray sessionIds = new JSONArray();
                Iterator<String> iterator = record.sessionIds.iterator();
                while (iterator.hasNext()) {
                    sessionIds.put(iterator.next());
                }
                try {
                    jsonObject.put(NPStringFog.decode(""), sessionIds);
                    jsonObject.put(NPStringFog.decode(""), obstruction.viewClassName);
                    jsonObject.put(NPStringFog.decode(""), obstruction.purpose);
                    jsonObject.put(NPStringFog.decode(""), obstruction.reason);
                } catch (JSONException e1) {
                    com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e1);
                }
            }

            // The last argument is true only for views on an ad path.
            processor.walkChildren(view, jsonObject, this, nodeType == NodeType.b || addAsTemporaryObstructed);
        }
        // Counted only after the view is recorded; obstructed and skipped views return earlier and
        // are not counted.
        nodeCount++;
    }

    /**
     * Notified after each walk with the view count and the time in milliseconds
     */
    public interface WalkStatsListener {
        /**
         * timeSpan is truncated to whole milliseconds.
         */
        void onWalkFinished(int nodesProcessed, long timeSpan);
    }

    /**
     * Also receives the walk time in nanoseconds
     */
    public interface NanoWalkStatsListener extends WalkStatsListener {
        /**
         * Same walk with timeSpan in nanoseconds; TreeWalker calls onWalkFinished first.
         */
        void onWalkFinishedNanos(int nodesProcessed, long timeSpan);
    }
}
