/*
 * Exercises the mediation debugger screens against a loopback server that serves their data at
 * /debugger, which setUp installs as DEBUGGER_ENDPOINT. Screens are opened from the intents the
 * code starts: open() builds the named activity through Robolectric, hides its list and keeps the
 * controller so tearDown can destroy it. loaded() idles the main looper until the list has rows.
 * rows(), position() and click() read and press rows through the list's adapter alone, because row
 * views cannot be made. A click reaches the adapter's handler through a bare View tagged with a
 * bound ViewHolder.
 */
package com.applovin.impl.mediation.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.e.Loopback;
import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.HeaderItem;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.overview.items.NetworkListItem;
import com.applovin.impl.mediation.debugger.ui.overview.items.SettingListItem;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerAdUnitsListActivity;
import com.applovin.mediation.MaxDebuggerDetailActivity;
import com.applovin.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The mediation debugger from its start (the core's DebuggerController), its data from a loopback
 * server. Every JSON key of the data is hidden (""), so one key holds the networks and the ad
 * units: each entry is both, and every string of an entry is its one value. An entry naming a
 * class in the app has its SDK and adapter integrated.
 */
@RunWith(RobolectricTestRunner.class)
public class DebuggerTest {
    /**
     * There are three entries: a class name the app lacks, one it has, and a bare number. Only
     * java.lang.String lands under integrated networks, and the other two are listed as disabled
     * other networks.
     */
    private static final String NETWORKS = "{\"\": [{\"\": \"no.such.Network\"}, {\"\": \"java.lang.String\"}, {\"\": 3}]}";

    private SdkContext sdk;
    private Loopback server;
    /**
     * Every screen opened is recorded here so that tearDown takes each one through pause, stop and
     * destroy, whatever a test left open.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        sdk = new SdkContext(RuntimeEnvironment.getApplication());
        server = new Loopback();
        sdk.getSettingsStore().put(SettingKeys.DEBUGGER_ENDPOINT, server.url("/debugger"));
    }

    @After
    public void tearDown() {
        // Destroying the screens before closing the server keeps a still-open screen from fetching
        // after the server is gone.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        server.close();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The short sleep gives background work, such as the HTTP fetch, time to post its result
        // before the next idle runs it.
        Thread.sleep(20);
    }

    private Intent started() {
        // Pops the next intent the app started. It returns null when there is none, which the
        // tests use to prove a click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // The intent is passed on so its extras reach the screen. create() runs onCreate first, so
        // the list exists and can be hidden before the screen is started and made visible.
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).create();
        // The list is hidden before start() so layout never asks the adapter for row views.
        list(controller.get()).setVisibility(View.GONE);
        opened.add(controller.start().postCreate(null).resume().visible());
        return controller.get();
    }

    /**
     * Shows the debugger and waits until its list holds the data. The list's rows can't be made (the
     * layout inflater's service name is hidden), so each screen's list is kept out of layout (open)
     * and read through its adapter.
     */
    private MaxDebuggerActivity overview(int status, String answer) throws Exception {
        server.answer("/debugger", status, answer);
        sdk.getDebuggerController().showDebugger();
        // showDebugger starts the overview's intent. Opening it and waiting for rows covers the
        // fetch of the data registered just before.
        return loaded(open(started()));
    }

    private static <T extends Activity> T loaded(T screen) throws Exception {
        // 250 rounds of idle plus its 20 ms sleep allow about five seconds. The loop returns even
        // if the list is still empty, leaving the caller's assertion to fail.
        for (int i = 0; i < 250 && list(screen).getCount() == 0; i++) idle();
        return screen;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /** The list's rows: "#" and a section's title, a network's name ("-" when disabled), setting or row. */
    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(row(list, i));
        return rows.toString();
    }

    private static String row(ListView list, int position) {
        Object item = list.getAdapter().getItem(position);
        String enabled = list.getAdapter().isEnabled(position) ? "" : "-";
        // A header prints through its own toString, which gives the section title, so the empty
        // closing header prints as a bare #.
        if (item instanceof HeaderItem) return "#" + item;
        if (item instanceof NetworkListItem) return enabled + ((NetworkListItem) item).getNetwork().getDisplayName();
        return enabled + (item instanceof SettingListItem ? "setting" : "row");
    }

    /** Clicks the row through the adapter's click handler, as a row view with its view holder would. */
    private static void click(ListView list, int position) {
        // The adapter's onClick reads the position and item from the holder found in the view's
        // tag, so both are set before the click.
        com.applovin.impl.mediation.debugger.ui.list.ViewHolder holder = new com.applovin.impl.mediation.debugger.ui.list.ViewHolder();
        holder.setPosition(position);
        holder.bind((com.applovin.impl.mediation.debugger.ui.list.ListItem) list.getAdapter().getItem(position));
        View row = new View(list.getContext());
        row.setTag(holder);
        ((View.OnClickListener) list.getAdapter()).onClick(row);
    }

    private static int position(ListView list, String row) {
        for (int i = 0; i < list.getCount(); i++) if (row.equals(row(list, i))) return i;
        // The first match wins, so a repeated label such as row only ever finds its first
        // occurrence.
        throw new AssertionError("no row " + row);
    }

    @Test
    public void autoRefreshShowsTheDebuggerWithItsNetworksOnceTheDataHasCome() throws Exception {
        server.answer("/debugger", 200, NETWORKS);
        // Auto refresh is turned on with the value 1. The waits below expect both the screen and
        // the next fetch about a second after the data arrives.
        sdk.getDebuggerController().setAutoRefresh(true, 1);

        sdk.getDebuggerController().requestDebuggerInfo(); // as the core does at its start when auto refresh is on
        Intent intent = null;
        for (int i = 0; i < 250 && intent == null; i++) {
            // idleFor moves the looper clock on by 100 ms, so delayed posts come due without a
            // real wait of that length.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // shown 1 s after the data
            Thread.sleep(20);
            intent = started();
        }
        assertEquals(MaxDebuggerActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is started from the application context, so the intent carries
        // FLAG_ACTIVITY_NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        ListView list = list(loaded(open(intent)));
        // Integrated networks are enabled rows, and the other networks are disabled. The list
        // always ends with an empty header.
        assertEquals("[#App, -row, -row, #Privacy, setting, setting, setting, #SDK, -row, -row, #Tools, row, row, "
                + "#Integrated networks, java.lang.String, #Other networks, -3, -no.such.Network, #]", rows(list));
        // the answer ends the load: the refresh 1 s after it asks again
        for (int i = 0; i < 250 && server.asked.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("/debugger", server.asked.get(1));
    }

    @Test
    public void failedFetchShowsNoNetworksAndTheNextRequestFetchesAgain() throws Exception {
        MaxDebuggerActivity overview = overview(500, "{}");

        // A 500 answer leaves only the fixed App, Privacy, SDK and Tools sections, with no network
        // sections added.
        assertEquals("[#App, -row, -row, #Privacy, setting, setting, setting, #SDK, -row, -row, #Tools, row, row, #]", rows(list(overview)));
        sdk.getDebuggerController().requestDebuggerInfo();
        // No looper idling is needed: the new request reaches the server while the test only
        // sleeps.
        for (int i = 0; i < 250 && server.asked.size() < 2; i++) Thread.sleep(20);
        assertEquals(2, server.asked.size());
    }

    @Test
    public void overviewShowsASpinnerUntilTheDataComesThenItsPendingAlertOnce() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        byte[] body = "{\"\": {\"\": \"Check the integration\"}}".getBytes();
        // This handler holds its answer until the latch opens, so the spinner can be checked while
        // the fetch is still outstanding.
        server.server.createContext("/debugger", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        sdk.getDebuggerController().showDebugger();
        MaxDebuggerActivity overview = open(started());
        ViewGroup content = overview.findViewById(android.R.id.content);
        // The spinner is the last child added to the content view.
        View spinner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(spinner instanceof com.applovin.impl.adview.ProgressSpinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        answer.countDown();
        loaded(overview);

        // Once the data loads, the spinner is removed from the content view, not merely hidden.
        assertNull(spinner.getParent());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The single value in the data serves as both the alert's title and its message.
        assertEquals("Check the integration", shadowOf(alert).getTitle());
        assertEquals("Check the integration", shadowOf(alert).getMessage());
        alert.dismiss();
        sdk.getDebuggerController().onSuccess(new org.json.JSONObject(new String(body)), 200); // new data: the alert was shown already
        idle();
        // After dismiss, getLatestAlertDialog still returns that dialog, so isShowing being false
        // proves no new alert appeared.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void overviewRowsOpenTheirScreensAndShareStopsAtTheHiddenInflaterName() throws Exception {
        MaxDebuggerActivity overview = overview(200, NETWORKS);
        ListView list = list(overview);
        // The first row under Tools opens the ad units list, and the second opens the live network
        // test.
        int tools = position(list, "#Tools");

        click(list, tools + 1);
        assertEquals(MaxDebuggerAdUnitsListActivity.class.getName(), started().getComponent().getClassName());
        click(list, tools + 2);
        // The live network test screen lists the integrated network and the three entries as
        // disabled ad unit rows.
        assertEquals("[#Networks, java.lang.String, #Ad units, -row, -row, -row, #]", rows(list(loaded(open(started())))));
        click(list, position(list, "java.lang.String"));
        assertEquals(MaxDebuggerDetailActivity.class.getName(), started().getComponent().getClassName());
        // The first setting row under Privacy answers a click with an alert.
        click(list, position(list, "#Privacy") + 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        sdk.getTestModeService().enable(); // in test mode the live network test only alerts
        click(list, tools + 2);
        // With test mode on, the same Tools row shows its alert and starts no screen.
        assertNull(started());

        // the list is drawn row by row for the image, and a row can't be made
        try {
            // Sharing draws every row for the image and needs a row view, so the
            // NullPointerException is expected and no share intent is started.
            shadowOf(overview).clickMenuItem(R.id.action_share);
            throw new AssertionError("shared");
        } catch (NullPointerException expected) {
        }
        assertNull(started());
    }

    @Test
    public void adUnitListShowsEachAdUnitAndOpensItsDetail() throws Exception {
        ListView overview = list(overview(200, NETWORKS));
        click(overview, position(overview, "#Tools") + 1);
        ListView list = list(loaded(open(started())));

        // Each of the three entries is listed as an ad unit row between the empty headers.
        assertEquals("[#, row, row, row, #]", rows(list));
        // Position 2 is the second entry, java.lang.String, whose name becomes the detail screen's
        // title.
        click(list, 2);
        MaxDebuggerAdUnitDetailActivity detail = loaded(open(started()));
        assertEquals("java.lang.String", detail.getTitle());
        assertEquals("[#Ad unit, -row, -row, #]", rows(list(detail)));
    }

    @Test
    public void networkDetailIsRebuiltWhenAMessageNamesItsNetwork() throws Exception {
        ListView overview = list(overview(200, NETWORKS));
        click(overview, position(overview, "java.lang.String"));
        MaxDebuggerDetailActivity detail = loaded(open(started()));
        ListView list = list(detail);
        assertEquals("java.lang.String", detail.getTitle());
        // The network detail has three Integration rows and one Test row.
        assertEquals("[#Integration, row, row, row, #Test, row, #]", rows(list));
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        // Two messages are published, one naming another network and one naming this screen's
        // network. Only the second rebuilds the list, which gives one change.
        for (String network : new String[] {"no.such.Network", "java.lang.String"}) {
            Bundle data = new Bundle();
            data.putString("", network);
            AppLovinCommunicator.getInstance(detail).publish(new AppLovinCommunicatorMessage(data, ""));
        }
        idle();

        assertEquals(1, changes[0]);
        click(list, position(list, "#Test") + 1);
        // The Test row's alert names this screen's network.
        assertEquals("java.lang.String", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void testRowTurnsTestModeOnOrOpensTheMultiAdScreenByTheNetworksType() throws Exception {
        ListView overview = list(overview(200, "{\"\": [{\"\": 3}, {\"\": 4}]}"));
        // The row is disabled in the overview, but click() reaches the adapter directly, so its
        // detail still opens.
        click(overview, position(overview, "-3")); // type 3: test mode
        ListView list = list(loaded(open(started())));

        assertFalse(sdk.getTestModeService().isEnabled());
        // For type 3 the Test row turns test mode on and confirms with an alert instead of opening
        // a screen.
        click(list, position(list, "#Test") + 1);
        assertTrue(sdk.getTestModeService().isEnabled());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(overview, position(overview, "-4")); // type 4: several ads
        list = list(loaded(open(started())));
        click(list, position(list, "#Test") + 1);
        // For type 4 the Test row opens a formats screen with four disabled rows.
        assertEquals("[#Formats, -row, -row, -row, -row, #]", rows(list(loaded(open(started())))));
    }

    @Test
    public void sectionedListSkipsEmptySectionsMapsClicksAndNotifiesWithItsNewRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<ListItem>> sections = new ArrayList<>();
        // Sections of 2, 0 and 1 rows. The empty middle section must get no header at all.
        for (int rows : new int[] {2, 0, 1}) {
            List<ListItem> section = new ArrayList<>();
            for (int i = 0; i < rows; i++) section.add(ListItem.builder(ListItem.ItemType.d).setEnabled(true).build());
            sections.add(section);
        }
        // Only the four section overrides are given. The headers, the closing row and the position
        // mapping come from DebuggerListAdapter itself.
        DebuggerListAdapter adapter = new DebuggerListAdapter(activity) {
            protected int getSectionCount() {
                return sections.size();
            }

            protected int getChildCount(int section) {
                return sections.get(section).size();
            }

            protected ListItem getSectionHeader(int section) {
                return new HeaderItem("s" + section);
            }

            protected List<ListItem> getSectionChildren(int section) {
                return sections.get(section);
            }
        };
        int[] seen = {-1};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                seen[0] = adapter.getCount();
            }
        });
        List<String> clicks = new ArrayList<>();
        // Each click reports its section and its row within that section, not its list position.
        adapter.setClickListener((path, item) -> clicks.add(path.getSection() + "," + path.getRow()));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        // Notifying lets the observer record the count the adapter now computes from the sections.
        adapter.notifyDataSetChanged();
        // Positions 2, 4 and 5 are section 0's second row, section 2's only row, and the closing
        // header.
        for (int position : new int[] {2, 4, 5}) click(list, position);

        // Section 0 gives a header and 2 rows, section 2 gives a header and 1 row, and the closing
        // header adds one more: 6.
        assertEquals(6, seen[0]); // the observer sees the new rows: headers, rows and the closing header
        assertEquals("[#s0, row, row, #s2, row, #]", rows(list));
        assertEquals("[0,1, 2,0]", clicks.toString()); // the closing header is in no section
        try {
            adapter.getView(1, null, list); // the layout inflater's service name is hidden
            throw new AssertionError("made a row");
        } catch (NullPointerException expected) {
        }
    }
}
