/*
 * Runs the core's first tasks on a fresh SdkContext under Robolectric, with a loopback server
 * standing by for any request that gets out. Each test points an endpoint setting at the server,
 * queues a task on the context's task manager and waits on a latch or by polling, because the
 * tasks finish on background threads. The checks cover what the callback received, which paths the
 * server logged, and what the endpoint setting holds afterwards. setUp builds a new context and
 * server for every test and tearDown stops the server, so no state carries from one test to the
 * next.
 */
package com.applovin.impl.sdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The core's first tasks, each from its start. Every request of these tasks names its HTTP method
 * by a hidden string (""), so it fails before it leaves the device: the server is never asked.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTasksTest {
    private SdkContext sdk;
    private Loopback server;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkContext(RuntimeEnvironment.getApplication());
        // The context "/" matches every path, so any request that did reach the server would show
        // up in server.asked with a 200 answer.
        server = new Loopback().answer("/", 200, "{\"X\":\"token\"}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Waits until the setting holds the value (the task ends in the background). */
    private void awaitSetting(SettingKeys<String> setting, String value) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s in all. The assertion after the loop then
        // reports the last value read if the wait ran out.
        for (int i = 0; i < 100 && !value.equals(sdk.getSetting(setting)); i++) Thread.sleep(50);
        assertEquals(value, sdk.getSetting(setting));
    }

    @Test
    public void signalsAnswerOnceWithEmptyObjectWhenTheRequestFails() throws Exception {
        // The primary URL goes to the server, so an empty asked list later proves that no request
        // was sent.
        sdk.getSettingsStore().put(SettingKeys.SIGNALS_ENDPOINT, server.url("/signals"));
        // A copy-on-write list, because the callback adds to it from a worker thread while the
        // test thread reads it.
        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        CountDownLatch answered = new CountDownLatch(1);

        sdk.getTaskManager().execute(new SignalsFetchTask(1, sdk, signals -> {
            answers.add(signals);
            answered.countDown();
        }));

        assertTrue(answered.await(5, TimeUnit.SECONDS));
        Thread.sleep(400); // past the fallback (cX + 250 ms): no second answer
        assertEquals(1, answers.size());
        // A length of 0 means the answer is a JSONObject with no keys.
        assertEquals(0, answers.get(0).length());
        assertTrue(server.asked.isEmpty());
        awaitSetting(SettingKeys.SIGNALS_ENDPOINT, ""); // the failed primary URL is reset to its default
    }

    @Test
    public void signalsAnswerEmptyObjectAfterTheTimeoutWhenTheRequestWaits() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.SIGNALS_TIMEOUT_MS, 100);
        sdk.getSettingsStore().put(SettingKeys.SIGNALS_ENDPOINT, server.url("/signals"));
        // The RunnableTask on the main queue blocks until queueFree is counted down, or for 5 s at
        // most. Anything queued behind it cannot start in the meantime.
        CountDownLatch queueFree = new CountDownLatch(1);
        sdk.getTaskManager().execute(new RunnableTask(sdk, () -> {
            try {
                queueFree.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }));
        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        long start = System.currentTimeMillis();

        // run() is called on the test thread, so the task itself is not stuck behind the blocker;
        // only the request it queues is.
        new SignalsFetchTask(1, sdk, answers::add).run(); // its request waits behind the busy main queue

        for (int n = 0; n < 250 && answers.isEmpty(); n++) Thread.sleep(20);
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).length());
        // The answer arrived no earlier than 350 ms after start, while the request was still held
        // back. So it came from the timed fallback, not from the request.
        assertTrue(System.currentTimeMillis() - start >= 350);
        // Releasing the queue lets the held request run and fail. The next lines wait for that
        // failure's reset and check that it brought no second answer.
        queueFree.countDown();
        awaitSetting(SettingKeys.SIGNALS_ENDPOINT, "");
        assertEquals(1, answers.size());
    }

    @Test
    public void variablesCallBackWhenTheRequestFails() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.VARIABLES_ENDPOINT, server.url("/variables"));
        CountDownLatch calledBack = new CountDownLatch(1);

        sdk.getTaskManager().execute(new com.applovin.impl.sdk.e.VariablesFetchTask(sdk, calledBack::countDown));

        assertTrue(calledBack.await(5, TimeUnit.SECONDS));
        assertTrue(server.asked.isEmpty());
        assertEquals(0, sdk.getVariables().length());
        awaitSetting(SettingKeys.VARIABLES_ENDPOINT, "");
    }

    @Test
    public void sdkInfoStoresNothingWhenTheRequestFails() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.SDK_ENDPOINT, server.url("/"));

        sdk.getTaskManager().execute(new com.applovin.impl.sdk.e.SdkInfoPostTask(sdk));

        // The endpoint reset shows that the failure path has run. Only then are the stored token
        // and counter checked for their initial values.
        awaitSetting(SettingKeys.SDK_ENDPOINT, "");
        assertTrue(server.asked.isEmpty());
        assertEquals("", sdk.getSetting(SettingKeys.LAST_TOKEN));
        assertEquals(Long.valueOf(0), sdk.getSetting(SettingKeys.aa));
    }

    @Test
    public void settingsSnapshotCallsBackWithTheCurrentSettings() throws Exception {
        List<com.applovin.impl.sdk.DataCollector.AdvertisingInfo> snapshots = new CopyOnWriteArrayList<>();
        CountDownLatch calledBack = new CountDownLatch(1);

        sdk.getTaskManager().execute(new SettingsFetchTask(sdk, snapshot -> {
            snapshots.add(snapshot);
            calledBack.countDown();
        }));

        assertTrue(calledBack.await(5, TimeUnit.SECONDS));
        // The snapshot comes from the callback's first and only call, which the latch above waited
        // for.
        assertFalse(snapshots.get(0).limitAdTracking); // no Play services here: tracking not limited, no id
        assertEquals("", snapshots.get(0).advertisingId);
    }

    @Test
    public void runnableRunsOnItsQueueAfterItsDelayAndInOrder() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        long start = System.currentTimeMillis();

        // Three tasks go on queue b with delays of 100, 150 and 200 ms. The first records its
        // thread's name, and the expected "first b" shows that queue b runs on a thread named b.
        sdk.getTaskManager().execute(new RunnableTask(sdk, () -> ran.add("first " + Thread.currentThread().getName())), TaskManager.QueueType.b, 100);
        sdk.getTaskManager().execute(new RunnableTask(sdk, () -> {
            throw new IllegalStateException("a failing task does not stop its queue");
        }), TaskManager.QueueType.b, 150);
        sdk.getTaskManager().execute(new RunnableTask(sdk, true, () -> {
            ran.add("second");
            done.countDown();
        }), TaskManager.QueueType.b, 200);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The last task's 200 ms delay was honoured before it ran.
        assertTrue(System.currentTimeMillis() - start >= 200);
        // The task that throws sits between the other two. The full list shows that its exception
        // neither stopped the queue nor changed the order.
        assertEquals("[first b, second]", ran.toString());
    }

    @Test
    public void networkTaskRetriesAServerErrorOnTheBackupUrl() throws Exception {
        // /down answers 500 and /up answers 200 with a one-key body, so only the backup can
        // succeed.
        server.answer("/down", 500, "{}").answer("/up", 200, "{\"a\":1}");
        sdk.getSettingsStore().put(SettingKeys.SIGNALS_ENDPOINT, server.url("/down"));
        // The request takes /down as its primary URL and /up as its backup, uses GET, allows one
        // retry and falls back to an empty JSONObject.
        @SuppressWarnings("unchecked")
        com.applovin.impl.sdk.network.HttpRequest<JSONObject> request = ((com.applovin.impl.sdk.network.HttpRequest.Builder) com.applovin.impl.sdk.network.HttpRequest.builder(sdk)
                .setUrl(server.url("/down")).setBackupUrl(server.url("/up")).setHttpMethod("GET")).setDefaultResponse(new JSONObject()).setRetryAttempts(1).build();
        List<String> results = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(request, sdk) {
            @Override
            public void onSuccess(JSONObject response, int code) {
                results.add(code + " " + response);
                done.countDown();
            }

            @Override
            public void onFailure(int code, String message, JSONObject response) {
                results.add("failed " + code);
                done.countDown();
            }
        };
        // Ties the request's primary URL to the signals endpoint setting, so the 500 from the
        // primary resets that setting, as the last assertion checks.
        task.setPrimaryUrlOption(SettingKeys.SIGNALS_ENDPOINT);

        sdk.getTaskManager().execute(task);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[200 {\"a\":1}]", results.toString());
        // Exactly one hit on each path. The single retry went to the backup URL instead of asking
        // /down again.
        assertEquals("[/down, /up]", server.asked.toString());
        assertEquals("", sdk.getSetting(SettingKeys.SIGNALS_ENDPOINT));
    }
}
