package com.iab.omid.library.jungroup.walking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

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
    public static Handler treeWalkerHandler = null;

    // Walking stats
    public int nodeCount;
    public long startTime;

    // Statistics listeners
    public List<WalkStatsListener> statsListeners = new ArrayList<WalkStatsListener>();

    // Data
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public com.iab.omid.library.jungroup.walking.WalkState walkState = new com.iab.omid.library.jungroup.walking.WalkState();
    public com.iab.omid.library.jungroup.c.NodeProcessors processors = new com.iab.omid.library.jungroup.c.NodeProcessors();
    public com.iab.omid.library.jungroup.walking.StateDispatcher stateDispatcher = new com.iab.omid.library.jungroup.walking.StateDispatcher(new SerialTaskRunner());


    /**
     * Shared instance
     **/
    public static TreeWalker instance = new TreeWalker();


    // Main runnables
    public static final Runnable WALK_TASK = new Runnable() {
        @Override
        public void run() {
            instance.nodeCount = 0;
            instance.startTime = System.nanoTime();

            com.iab.omid.library.jungroup.walking.WalkState s = instance.walkState;
            com.iab.omid.library.jungroup.b.AdSessionRegistry registry = com.iab.omid.library.jungroup.b.AdSessionRegistry.instance;
            if (registry != null) {

                for (InternalAdSession session : Collections.unmodifiableCollection(registry.activeAdSessions)) {
                    View rootView = session.getAdView();

                    if (session.isActive()) {
                        String sessionId = session.adSessionId;

                        if (rootView != null) {
                            String reasonForObstruction = null;
                            HashSet<View> scanned;
                            View curr;
                            if (rootView.hasWindowFocus()) {
                                scanned = new HashSet<>();
                                curr = rootView;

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
                                    s.adPathViews.addAll(scanned);
                                }
                            } else {
                                reasonForObstruction = NPStringFog.decode("");
                            }

                            if (reasonForObstruction != null) {
                                s.hiddenSessionIds.add(sessionId);
                                s.hiddenRootViews.put(sessionId, rootView);
                                s.hiddenReasons.put(sessionId, reasonForObstruction);
                            } else {
                                s.visibleSessionIds.add(sessionId);
                                s.visibleRootViews.put(rootView, sessionId);

                                for (com.iab.omid.library.jungroup.b.FriendlyObstruction slot : session.friendlyObstructions) {
                                    View friend = slot.viewReference.get();
                                    if (friend == null) {
                                        continue;
                                    }

                                    com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord friendsView = s.friendlyObstructions.get(friend);
                                    if (friendsView != null) {
                                        String adSessionKey = session.adSessionId;
                                        friendsView.sessionIds.add(adSessionKey);
                                    } else {
                                        s.friendlyObstructions.put(friend, new com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord(slot, session.adSessionId));
                                    }
                                }
                            }

                        } else {
                            s.hiddenSessionIds.add(sessionId);
                            s.hiddenReasons.put(sessionId, NPStringFog.decode(""));
                        }
                    }
                }
            }

            // Walk the tree, collect data, and notify sessions

            long rootTraversalMs = System.nanoTime();
            com.iab.omid.library.jungroup.c.NodeProcessors tracker = instance.processors;


            // Process obstructed nodes
            // let's build OBSTRUCTION MESSAGE and send it to sessions
            if (s.hiddenSessionIds.size() > 0) {
                for (String sessionId : s.hiddenSessionIds) {
                    JSONObject messageObj = tracker.screenProcessor.toJson(null);
                    View obstructionView = s.hiddenRootViews.get(sessionId);

                    com.iab.omid.library.jungroup.c.ViewProcessor nodeStats = tracker.viewProcessor;
                    String obstructionReason = s.hiddenReasons.get(sessionId);
                    JSONObject obstructingViewMessage = null;
                    if (obstructionReason != null) {
                        JSONObject obstructionObj = nodeStats.toJson(obstructionView);
                        WindowManager windowManager = com.iab.omid.library.jungroup.d.JsonUtils.windowManager;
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
                    dispatcher.taskRunner.execute(new SendStateTask(dispatcher, obstructedSessions, messageObj, rootTraversalMs));
                }
            }

            // Process non-obstructed nodes
            // let's build DEFAULT MESSAGE and send it to sessions
            if (s.visibleSessionIds.size() > 0) {
                JSONObject messageObj = tracker.screenProcessor.toJson(null);
                tracker.screenProcessor.walkChildren(null, messageObj, instance, true);

                com.iab.omid.library.jungroup.d.JsonUtils.putScreenSize(messageObj);
                com.iab.omid.library.jungroup.walking.StateDispatcher dispatcher = instance.stateDispatcher;
                dispatcher.taskRunner.execute(new SendVisibleStateTask(dispatcher, s.visibleSessionIds, messageObj, rootTraversalMs));
            } else {
                com.iab.omid.library.jungroup.walking.StateDispatcher dispatcher = instance.stateDispatcher;
                dispatcher.taskRunner.execute(new EmptyStateTask(dispatcher));
            }

            // Reset states
            com.iab.omid.library.jungroup.walking.WalkState state = instance.walkState;
            state.visibleRootViews.clear();
            state.friendlyObstructions.clear();
            state.hiddenRootViews.clear();
            state.adPathViews.clear();
            state.visibleSessionIds.clear();
            state.hiddenSessionIds.clear();
            state.hiddenReasons.clear();
            state.adViewPassed = false;


            // Notify statistics listeners when walking is complete
            long totalTime = System.nanoTime() - instance.startTime;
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
            if (treeWalkerHandler != null) {
                treeWalkerHandler.post(WALK_TASK);
                treeWalkerHandler.postDelayed(REPEAT_TASK, 200);
            }
        }
    };

    public TreeWalker() {
    }

    public void start() {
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
        String obstructionReason = com.iab.omid.library.jungroup.d.ViewUtils.getObstructionReason(view);
        if (obstructionReason != null) {
            return;
        }

        boolean addAsTemporaryObstructed = false;

        NodeType visibilityInfo;
        if (walkState.adPathViews.contains(view)) {
            visibilityInfo = NodeType.b;
        } else if (walkState.adViewPassed) {
            visibilityInfo = NodeType.c;
        } else {
            visibilityInfo = NodeType.d;
        }

        // Nothing to record for this view
        if (visibilityInfo == NodeType.d) {
            return;
        }

        // Process current node
        JSONObject jsonObject = processor.toJson(view);
        com.iab.omid.library.jungroup.d.JsonUtils.appendObject(messageObj, jsonObject);

        // Is this node the root view of a session?
        String sessionId;
        if (walkState.visibleRootViews.size() == 0) {
            sessionId = null;
        } else {
            sessionId = walkState.visibleRootViews.get(view);
            if (sessionId != null) {
                walkState.visibleRootViews.remove(view);
            }
        }

        boolean viewIsObstructed = false;

        if (sessionId != null) {
            WindowManager windowManager = com.iab.omid.library.jungroup.d.JsonUtils.windowManager;
            try {
                jsonObject.put(NPStringFog.decode(""), sessionId);
            } catch (JSONException e1) {
                com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e1);
            }
            walkState.adViewPassed = true;
            viewIsObstructed = true;
        }

        // Views registered by the sessions in this pass
        if (!viewIsObstructed) {
            com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord currentFriendsView = walkState.friendlyObstructions.get(view);

            if (currentFriendsView != null) {
                walkState.friendlyObstructions.remove(view);
            }

            if (currentFriendsView != null) {
                WindowManager windowManager = com.iab.omid.library.jungroup.d.JsonUtils.windowManager;
                com.iab.omid.library.jungroup.b.FriendlyObstruction slot = currentFriendsView.obstruction;
                JSONArray sessionIds = new JSONArray();
                Iterator<String> iterator = currentFriendsView.sessionIds.iterator();
                while (iterator.hasNext()) {
                    sessionIds.put(iterator.next());
                }
                try {
                    jsonObject.put(NPStringFog.decode(""), sessionIds);
                    jsonObject.put(NPStringFog.decode(""), slot.viewClassName);
                    jsonObject.put(NPStringFog.decode(""), slot.purpose);
                    jsonObject.put(NPStringFog.decode(""), slot.reason);
                } catch (JSONException e1) {
                    com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e1);
                }
            }

            processor.walkChildren(view, jsonObject, this, visibilityInfo == NodeType.b || addAsTemporaryObstructed);
        }
        nodeCount++;
    }

    /**
     * Notified after each walk with the view count and the time in milliseconds
     */
    public interface WalkStatsListener {
        void onWalkFinished(int nodesProcessed, long timeSpan);
    }

    /**
     * Also receives the walk time in nanoseconds
     */
    public interface NanoWalkStatsListener extends WalkStatsListener {
        void onWalkFinishedNanos(int nodesProcessed, long timeSpan);
    }
}
