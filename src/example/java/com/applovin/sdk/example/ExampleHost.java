/*
 * Drives many SDK entry points inside one Robolectric JUnit test and prints one "label -> value"
 * line per step, so the output reads as a trace. main runs the test through JUnitCore and turns
 * its outcome into the exit code. Every step goes through call, which prints either the step's
 * result or the Throwable it threw, so a failing step never stops the steps after it. Steps share
 * one host Activity, several SDK contexts and local HttpServers started on free ports and stopped
 * once their steps are done. Settings, static fields and system properties are set before the code
 * that reads them, and asynchronous results are awaited with latches or bounded polling loops that
 * idle the main looper.
 */
package com.applovin.sdk.example;

import android.app.Activity;

import com.adcolony.sdk.a_2;
import com.facebook.ads.AdSettings;
import com.ixdenor.analytics.mobile.sup.optional.Optional;
import com.renvolix.ads.AdColony.ConsentAPIHelper;
import com.renvolix.ads.AdvertisingIdHelper;
import com.renvolix.ads.FacebookAds.EnableLDUHelper;
import com.renvolix.notifications.NotificationsPermissionsActivity;
import com.renvolix.utility.network.NetworkConnectionHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The example host: boots Robolectric in place of a device, launches each Activity that the
 * manifest declares and calls each joined part's entry class once, printing what comes back.
 * Not a test: run it with `mvn -B -q test-compile exec:exec@example`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Because call swallows every step's Throwable, only code outside call can fail the test here,
     * such as creating a server or an unwrapped setup line. Those failures make the exit code 1; a
     * run in which every step threw still exits 0.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(ExampleHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * All output goes through here as "what -> value". The value becomes text by string
     * concatenation, so null prints as null, which is how a step whose callback never came shows
     * up.
     */
    static void print(String what, Object value) {
        System.out.println(what + " -> " + value);
    }

    /**
     * A step is a lambda that may throw checked exceptions, such as from await, sleep, JSON
     * parsing or reflection, and that returns the value to print.
     */
    interface Step {
        Object run() throws Exception;
    }

    /**
     * Catches Throwable rather than Exception, so Errors such as NoClassDefFoundError are also
     * printed as "threw ..." and the run moves on to the next step.
     */
    static void call(String what, Step step) {
        try {
            print(what, step.run());
        } catch (Throwable e) {
            print(what, "threw " + e);
        }
    }

    /**
     * The whole trace is one test method, so every step sees the host Activity, the SDK contexts
     * and the static state that earlier steps leave behind. Moving a step can change what later
     * steps print.
     */
    @Test
    public void run() throws Exception {
        // setup() drives the Activity through create, start and resume. Assigning it to
        // UnityPlayer.currentActivity before any step runs lets code that reads that static field
        // find a live Activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = host;

        // ---- activities that the manifest declares ----
        call("launch NotificationsPermissionsActivity",
                () -> Robolectric.buildActivity(NotificationsPermissionsActivity.class).setup().get());

        // ---- com/renvolix and com/ixdenor ----
        NotificationsPermissionsActivity.ActionCallback permissionCallback =
                new NotificationsPermissionsActivity.ActionCallback() {
                    // Both permission steps share this callback, so its indented lines may appear
                    // under either step's label.
                    public void OnError(String error) { print("  permission OnError", error); }
                    public void OnFinish(boolean granted) { print("  permission OnFinish", granted); }
                };
        call("NotificationsPermissionsActivity.RequestPermission", () -> {
            NotificationsPermissionsActivity.RequestPermission(host, permissionCallback);
            // Robolectric records Activities started from host. getNextStartedActivity pops the
            // next recorded Intent, or gives null if RequestPermission started none.
            return "started " + org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        });
        call("NotificationsPermissionsActivity.ShouldShowPermissionRationaleUI", () -> {
            NotificationsPermissionsActivity.ShouldShowPermissionRationaleUI(host, permissionCallback);
            return "asked";
        });
        // The status listener prints every status it receives. The next step reaches the helper
        // only through the static Instance field, so it depends on this step having run first.
        call("NetworkConnectionHelper.CreateInstance",
                () -> NetworkConnectionHelper.CreateInstance(status -> print("  network status", status)));
        call("NetworkConnectionHelper.OnNetworkStatusReceived(1)", () -> {
            // If CreateInstance threw above, Instance may be unset and this line throws, which
            // call prints. ShutDown follows within the same step.
            NetworkConnectionHelper.Instance.OnNetworkStatusReceived(1);
            NetworkConnectionHelper.Instance.ShutDown();
            return "shut down";
        });
        call("AdvertisingIdHelper.RequestAdvertisingIdentifierAsync", () -> {
            // The callback may arrive on another thread, so a latch of one waits for it. The
            // one-element array carries the answer out of the lambda, because captured locals must
            // be effectively final.
            CountDownLatch done = new CountDownLatch(1);
            String[] answer = new String[1];
            new AdvertisingIdHelper().RequestAdvertisingIdentifierAsync(host, (id, tracking, error) -> {
                answer[0] = "id=" + id + " tracking=" + tracking + " error=" + error;
                done.countDown();
            });
            // The boolean that await returns is ignored: after 10 seconds without a callback, the
            // step goes on and prints null from answer[0].
            done.await(10, TimeUnit.SECONDS);
            return answer[0];
        });
        call("ConsentAPIHelper.SetAdColonyConsent(true, false)", () -> {
            ConsentAPIHelper.SetAdColonyConsent(true, false);
            // The consent call's effect is read back by printing the entries field of the object
            // that a_2.e() returns.
            return a_2.e().entries;
        });
        call("EnableLDUHelper.EnableLDU(true)", () -> {
            EnableLDUHelper.EnableLDU(true);
            // Reads three static fields of AdSettings right after EnableLDU(true). Arrays.toString
            // prints the options element by element, or null if the array is unset.
            return Arrays.toString(AdSettings.dataProcessingOptions) + " " + AdSettings.country + " " + AdSettings.state;
        });
        call("Optional.ofNullable(\"value\").orElse(\"other\")", () -> Optional.ofNullable("value").orElse("other"));

        // ---- com/draratix: JS engine and VAST model ----
        com.draratix.android.sdk.core.js.QuackJsEngine jsEngine =
                new com.draratix.android.sdk.core.js.QuackJsEngine(kotlinx.coroutines.Dispatchers.getDefault());
        // By JavaScript rules the join gives "1+2+3" and the sum is 6, so an engine that works
        // returns "1+2+3 = 6".
        call("QuackJsEngine.evaluate(\"[1, 2, 3].join('+') + ' = ' + (1 + 2 + 3)\")",
                () -> jsEngine.evaluate("[1, 2, 3].join('+') + ' = ' + (1 + 2 + 3)"));
        // close runs after evaluate has returned, and the engine is not used again.
        jsEngine.close();
        // The parser gets fixed JSON, and getUrls, getActiveCreatives and isExpired show how it
        // read that JSON. A parse error is printed as "threw".
        call("VastAd.PARSER.parse({\"\": {\"\": {\"\": {}}}})", () -> {
            com.draratix.android.sdk.model.vast.VastAd ad = com.draratix.android.sdk.model.vast.VastAd.PARSER
                    .parse(new org.json.JSONObject("{\"\": {\"\": {\"\": {}}}}"));
            return "urls=" + ad.getUrls() + " creatives=" + ad.getActiveCreatives() + " expired=" + ad.isExpired();
        });

        // ---- com/iab/omid: the open-measurement library ----
        call("Omid.activate", () -> {
            com.iab.omid.library.applovin.Omid.activate(host);
            return "active=" + com.iab.omid.library.applovin.Omid.isActive()
                    + " version=\"" + com.iab.omid.library.applovin.Omid.getVersion() + "\"";
        });

        // ---- com/applovin: the SDK core and its signals task ----
        call("new com.applovin.impl.sdk.SdkContext(host), then its signals task SignalsFetchTask", () -> {
            // The task manager may run the signals task on another thread, so a latch of one with
            // a 10-second limit collects the single answer. On a timeout, signals[0] stays null
            // and prints as null.
            com.applovin.impl.sdk.SdkContext sdk = new com.applovin.impl.sdk.SdkContext(host);
            CountDownLatch done = new CountDownLatch(1);
            Object[] signals = new Object[1];
            sdk.getTaskManager().execute(new com.applovin.impl.sdk.e.SignalsFetchTask(0, sdk, answer -> {
                signals[0] = answer;
                done.countDown();
            }));
            done.await(10, TimeUnit.SECONDS);
            return "signals " + signals[0];
        });

        // ---- com/draratix: measurement sessions, preload cache, web-traffic timing ----
        com.sun.net.httpserver.HttpServer scriptServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The declared length 7 equals the byte length of "omid();". sendResponseHeaders with a
        // positive length requires the body to be exactly that many bytes.
        scriptServer.createContext("/omsdk.js", exchange -> {
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("omid();".getBytes());
            exchange.close();
        });
        // Port 0 asks the system for any free port. The URL reads the chosen port back through
        // getAddress().getPort(), so runs never compete for a fixed port.
        scriptServer.start();
        // A Job with no parent serves as the scope's job. Coroutines that OmSessionManager.start
        // launches in that scope become its children and can be joined below.
        kotlinx.coroutines.Job omJob = kotlinx.coroutines.JobKt.Job(null);
        // start is called outside call, so an exception here fails the test itself. It gets the
        // script URL on scriptServer and the scope built on omJob.
        com.draratix.android.sdk.om.OmSessionManager om = com.draratix.android.sdk.om.OmSessionManager.start(host, "p", "1",
                "http://127.0.0.1:" + scriptServer.getAddress().getPort() + "/omsdk.js", kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(omJob));
        call("OmSessionManager.start: the OM script", () -> {
            // runBlocking joins every child that omJob has at this moment, so the script download
            // is over before the server stops and omScript is read. c is the continuation handed
            // to the suspending joinAll.
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) -> kotlinx.coroutines.AwaitKt.joinAll(
                    kotlin.sequences.SequencesKt.toList(omJob.getChildren()), (kotlin.coroutines.Continuation) c));
            // stop(0) does not wait for open exchanges; the join above has already ended them.
            scriptServer.stop(0);
            return om.omScript;
        });
        call("OmSessionManager.startSession", () -> {
            // startSession gets a fixed JSON string and a fresh WebView on the host. The printed
            // omSession field is null if no session was made.
            om.startSession("{\"\": true}", new android.webkit.WebView(host));
            return om.omSession;
        });
        call("DefaultTrackerFactory.createTracker(\"listing\").sendReport", () -> {
            // The EventSender lambda takes an id, a payload and a continuation, prints the event
            // and returns Unit at once. Dispatchers.getUnconfined() runs launched coroutines in
            // the calling thread until their first suspension, so sends that sendReport triggers
            // can print before this step returns.
            com.draratix.android.sdk.tracking.TrackingListener tracker = new com.draratix.android.sdk.tracking.DefaultTrackerFactory(
                    (id, payload, c) -> { print("  EventSender.sendEvent", id + " " + payload); return kotlin.Unit.INSTANCE; },
                    kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getUnconfined())).createTracker("listing");
            tracker.startPrimary(false);
            tracker.sendReport();
            return "sent";
        });

        // ---- com/draratix: preload an ad, then play it in the full-screen VAST player ----
        com.draratix.android.sdk.preload.PreloadManager preload = new com.draratix.android.sdk.preload.PreloadManager(
                new com.draratix.android.sdk.preload.PreloadCache(host.getFilesDir(), 1 << 20));
        // The static field is set before the Activity is launched below. The Activity is created
        // by Robolectric, not by this code, so this is how it finds the manager that holds the
        // preloaded ad.
        com.draratix.android.sdk.activity.DraraTixVastActivity.preloadManager = preload;
        // A one-element array lets the Activity built in the launch step be used again in the
        // close-button step.
        com.draratix.android.sdk.activity.DraraTixVastActivity[] vast = {null};
        com.sun.net.httpserver.HttpServer videoServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        videoServer.createContext("/video.mp4", exchange -> {
            // The body is 16 zero bytes, matching the declared length. Only the /video.mp4 path
            // has a handler, so any other path gets HttpServer's default 404 answer.
            exchange.sendResponseHeaders(200, 16);
            exchange.getResponseBody().write(new byte[16]);
            exchange.close();
        });
        videoServer.start();
        String videoUrl = "http://127.0.0.1:" + videoServer.getAddress().getPort();
        // ad1 points at /video.mp4, which the server serves. ad2 points at /missing.mp4, which
        // gets a 404, so the second round shows how preloadAd handles a failed download.
        for (String[] ad : new String[][] {{"ad1", "asset1", "/video.mp4"}, {"ad2", "asset2", "/missing.mp4"}}) {
            call("PreloadManager.preloadAd(\"" + ad[0] + "\", VAST {\"\": {\"\": {}}}, video " + ad[2] + ")", () -> {
                com.draratix.android.sdk.api.data.AdCacheEntity entity = new com.draratix.android.sdk.api.data.AdCacheEntity(
                        com.draratix.android.sdk.model.vast.VastAd.PARSER.parse(new org.json.JSONObject("{\"\": {\"\": {}}}")), ad[1]);
                // runBlocking waits for the suspending preloadAd and returns its result for
                // printing. Both downloads are therefore over before videoServer stops after the
                // loop.
                return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) ->
                        preload.preloadAd(ad[0], entity, videoUrl + ad[2], (kotlin.coroutines.Continuation) c));
            });
        }
        videoServer.stop(0);
        call("launch DraraTixVastActivity (ad \"ad1\")", () -> {
            // The Intent's EXTRA_AD_ID is "ad1", the ad whose video was served above.
            vast[0] = Robolectric.buildActivity(com.draratix.android.sdk.activity.DraraTixVastActivity.class,
                    new android.content.Intent(host, com.draratix.android.sdk.activity.DraraTixVastActivity.class)
                            .putExtra(com.draratix.android.sdk.activity.DraraTixVastActivity.EXTRA_AD_ID, "ad1")).setup().get();
            // Polls up to 300 times, idling the main looper and sleeping 10 ms each round (about 3
            // seconds), until the controller has made its video view. If it never does,
            // shadowOf(null) below throws and call prints that instead.
            for (int i = 0; i < 300 && vast[0].controller.videoView == null; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // getVideoPath is the path that Robolectric's VideoView shadow recorded. The tracker
            // state is shown by its class's simple name.
            return "video " + org.robolectric.Shadows.shadowOf(vast[0].controller.videoView).getVideoPath()
                    + ", state " + vast[0].controller.adStateTracker.state.getClass().getSimpleName();
        });
        call("DraraTixVastActivity: tap the close button", () -> {
            // The click's follow-up work is posted to the main looper, so idle runs it before
            // isFinishing and the result code are read.
            vast[0].controller.getCloseButtonView().performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return "finishing=" + vast[0].isFinishing() + " result=" + org.robolectric.Shadows.shadowOf(vast[0]).getResultCode();
        });

        // ---- com/ironsource: events cache and posting, HTTP, device data, lifecycle, download, SDK info ----
        com.sun.net.httpserver.HttpServer isServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so each request from the steps below is printed
        // with its method and URI and answered with "ok", 2 bytes as declared.
        isServer.createContext("/", exchange -> {
            print("  server asked", exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        isServer.start();
        String isUrl = "http://127.0.0.1:" + isServer.getAddress().getPort();
        call("CacheDatabase.saveEvents then loadEvents", () -> {
            // One event is saved under the name "t" and read back under the same name. The printed
            // value is what loadEvents returns.
            com.ironsource.cache.CacheDatabase db = com.ironsource.cache.CacheDatabase.getInstance(host, "events", 1);
            db.saveEvents(java.util.Collections.singletonList(new com.ironsource.mediationsdk.events.EventData(1, 2L, null)), "t");
            return db.loadEvents("t");
        });
        call("PostEventsTask.run", () -> {
            Object[] told = new Object[1];
            // run() executes on this thread, and the listener stores the events and the success
            // flag. If the listener calls back later or never, told[0] is still null when it is
            // read.
            new com.ironsource.cache.PostEventsTask((events, ok) -> told[0] = events + " success=" + ok, "[]", isUrl + "/events",
                    new java.util.ArrayList<>()).run();
            return told[0];
        });
        call("HttpClient.execute (GET)", () -> {
            com.ironsource.network.HttpClient.HttpRequest.HttpRequestBuilder get = new com.ironsource.network.HttpClient.HttpRequest.HttpRequestBuilder();
            // The builder fields are set directly, with the body "a=1" on a GET. The printed code
            // and body are the server's answer, "ok" when the request reached isServer.
            get.url = isUrl + "/get";
            get.body = "a=1";
            get.method = "GET";
            com.ironsource.network.HttpResponse response = com.ironsource.network.HttpClient.execute(get.build());
            return response.responseCode + " " + response.body;
        });
        call("EventReporter.trackEvent", () -> {
            com.ironsource.events.RequestConfig.RequestConfigBuilder builder = new com.ironsource.events.RequestConfig.RequestConfigBuilder(isUrl + "/track");
            builder.enabled = true;
            // The serializer turns the params map into text with toString. The supplier passed
            // next makes a new empty HashMap on each call.
            builder.serializer = params -> params.toString();
            new com.ironsource.events.EventReporter(new com.ironsource.events.RequestConfig(builder), java.util.HashMap::new)
                    .trackEvent("click", new java.util.HashMap<>());
            // trackEvent may send later, so this step returns at once without waiting for the
            // request.
            return "queued";
        });
        call("EnvironmentCache.toJson", () -> com.ironsource.environment.cache.EnvironmentCache.SingletonHolder.instance.toJson(host));
        call("NetworkInfo.getConnectionType / isOnline", () -> "\"" + com.ironsource.network.NetworkInfo.getConnectionType(host)
                + "\" " + com.ironsource.network.NetworkInfo.isOnline(host));
        call("IronsourceLifecycleProvider, then a new activity", () -> {
            // setupContentProvider creates and attaches the provider and runs its onCreate.
            Robolectric.setupContentProvider(com.ironsource.lifecycle.IronsourceLifecycleProvider.class);
            com.ironsource.lifecycle.ActivityLifecycleManager.getInstance().addListener(new com.ironsource.lifecycle.LifecycleListener() {
                public void onResume() { print("  lifecycle", "onResume"); }
                public void onPause() { print("  lifecycle", "onPause"); }
                public void onBackground() { print("  lifecycle", "onBackground"); }
                public void onForeground() { print("  lifecycle", "onForeground"); }
            });
            // A fresh Activity goes through create, start and resume, and idle runs posted
            // lifecycle work, so the listener prints whatever events the manager forwards.
            Robolectric.buildActivity(Activity.class).setup();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return "background=" + com.ironsource.lifecycle.ActivityLifecycleManager.getInstance().isBackground();
        });
        call("FileDownloader.startDownload", () -> {
            com.ironsource.sdk.download.FileDownloader downloader = com.ironsource.sdk.download.FileDownloader.getInstance(host.getCacheDir().getPath(), null);
            String[] result = new String[1];
            // The listener is set directly on the downloader's handler before startDownload, so no
            // result arrives before it is in place.
            downloader.handler.listener = new com.ironsource.sdk.download.FileDownloadListener() {
                public void onFileDownloadSuccess(com.ironsource.sdk.files.FileRef file) { result[0] = "success " + file; }
                public void onFileDownloadFail(com.ironsource.sdk.files.FileRef file, com.ironsource.sdk.model.CallbackResult r) {
                    result[0] = "fail " + r.code + " " + r.message;
                }
            };
            // isServer answers the /file request with "ok", which is the content a successful
            // download writes.
            downloader.startDownload(new com.ironsource.sdk.files.FileRef(host.getCacheDir() + "/files", "a.txt"), isUrl + "/file");
            // Sleeps first, then idles, for up to 500 rounds of 10 ms (about 5 seconds), in case
            // the result is posted to the main looper from a download thread. release runs whether
            // or not a result came.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                Thread.sleep(10);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            downloader.release();
            return result[0];
        });
        call("SdkInfo", () -> "source=\"" + com.ironsource.sdkinfo.SdkInfo.getSdkSource() + "\" version=\""
                + com.ironsource.sdkinfo.SdkInfo.getSdkVersion() + "\" default=\"" + com.ironsource.sdkinfo.SdkInfo.getDefaultSource() + "\"");
        // Gives requests still in flight from the steps above 200 ms to reach isServer before
        // stop(0) closes it.
        Thread.sleep(200);
        isServer.stop(0);

        // ---- com/applovin: loading ads, postbacks and reward validation ----
        com.applovin.impl.sdk.SdkContext adSdk = new com.applovin.impl.sdk.SdkContext(host);
        // No ad server is set in adSdk, so this shows which callback the request task picks and
        // with which error code. The latch waits at most 10 seconds.
        call("e.ZoneAdRequestTask: load an ad for zone \"zone1\" (no ad server set)", () -> {
            CountDownLatch done = new CountDownLatch(1);
            String[] result = new String[1];
            adSdk.getTaskManager().execute(new com.applovin.impl.sdk.e.ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone.forId("zone1"), new com.applovin.sdk.AppLovinAdLoadListener() {
                @Override
                public void adReceived(com.applovin.sdk.AppLovinAd ad) {
                    result[0] = "received " + ad;
                    done.countDown();
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    result[0] = "failed " + errorCode;
                    done.countDown();
                }
            }, adSdk));
            done.await(10, TimeUnit.SECONDS);
            return result[0];
        });
        call("e.PostbackTask: fire a postback (no URL)", () -> {
            String[] result = new String[1];
            // build()'s result is cast to PostbackRequest, and run() executes the task on this
            // thread. A callback made synchronously is in result[0] when it is read; a later one
            // leaves it null.
            new com.applovin.impl.sdk.e.PostbackTask((com.applovin.impl.sdk.network.PostbackRequest) com.applovin.impl.sdk.network.PostbackRequest.postbackBuilder(adSdk).setUrl("").build(),
                    com.applovin.impl.sdk.e.TaskManager.QueueType.c, adSdk, new com.applovin.sdk.AppLovinPostbackListener() {
                @Override
                public void onPostbackSuccess(String url) {
                    result[0] = "sent " + url;
                }

                @Override
                public void onPostbackFailure(String url, int errorCode) {
                    result[0] = "failed " + errorCode;
                }
            }).run();
            return result[0];
        });

        // ---- com/applovin: the VAST model, its trackers and the VAST load task ----
        com.applovin.impl.sdk.SdkContext vastSdk = new com.applovin.impl.sdk.SdkContext(host);
        // A minimal VAST 3.0 document: one inline ad, one linear creative of 15 seconds and one
        // MP4 media file. The same string feeds both VAST steps below.
        String vastXml = "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear><Duration>00:00:15</Duration>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">https://example.invalid/video.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
        call("VastCreative.parse (the document's Linear), then VastUtils.checkAdError", () -> {
            // The document sits in the ad's data object, and the extra data is empty. The same
            // AdContext supplies the data, extra data and source to the builder below.
            com.applovin.impl.vast.AdContext context = new com.applovin.impl.vast.AdContext(
                    new org.json.JSONObject().put("", vastXml), new org.json.JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, vastSdk);
            // XmlParser parses the whole document, and findChild("Linear") picks the node that
            // VastCreative.parse gets, with null as its second argument.
            com.applovin.impl.vast.VastCreative creative = com.applovin.impl.vast.VastCreative.parse(
                    com.applovin.impl.sdk.utils.XmlParser.parse(vastXml, vastSdk).findChild("Linear"), null, context, vastSdk);
            com.applovin.impl.vast.VastAd ad = new com.applovin.impl.vast.VastAd.Builder().setSdk(vastSdk).setData(context.getData())
                    .setExtraData(context.getExtraData()).setSource(context.getSource()).setCreative(creative).build();
            // checkAdError runs on an ad built from that single creative, so the printed error
            // reflects this minimal document.
            return creative + ", error " + com.applovin.impl.vast.VastUtils.checkAdError(ad);
        });
        call("e.AdLoadTask: load a VAST ad whose document is in the ad's data", () -> {
            // The setting gets 65,536 (1 << 16), far more than the few hundred characters of
            // vastXml. It is set before the task that reads the settings is created.
            vastSdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.VAST_MAX_DOCUMENT_LENGTH, 1 << 16);
            CountDownLatch done = new CountDownLatch(1);
            Object[] answer = new Object[1];
            vastSdk.getTaskManager().execute(com.applovin.impl.sdk.e.AdLoadTask.createFromAd(new org.json.JSONObject().put("", vastXml), new org.json.JSONObject(),
                    com.applovin.impl.sdk.ad.AdSource.b, new com.applovin.sdk.AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(com.applovin.sdk.AppLovinAd ad) {
                            answer[0] = "received " + ad;
                            done.countDown();
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            answer[0] = "failedToReceiveAd " + errorCode;
                            done.countDown();
                        }
                    }, vastSdk));
            done.await(10, TimeUnit.SECONDS);
            return answer[0];
        });

        // ---- com/applovin: mediated ads, a waterfall run through the stand-in adapter ----
        com.sun.net.httpserver.HttpServer adServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        adServer.createContext("/waterfall", exchange -> {
            // The byte length of the fixed body is sent as the content length, so header and body
            // always agree.
            byte[] waterfall = "{\"\": [{\"\": \"REWARDED\"}, {\"\": \"REWARDED\"}]}".getBytes();
            exchange.sendResponseHeaders(200, waterfall.length);
            exchange.getResponseBody().write(waterfall);
            exchange.close();
        });
        adServer.start();
        com.applovin.impl.sdk.SdkContext mediationSdk = new com.applovin.impl.sdk.SdkContext(host);
        // The endpoint is set before loadAd, so the waterfall request goes to adServer.
        mediationSdk.getSettingsStore().put(com.applovin.impl.sdk.c.MediationSettingKeys.WATERFALL_ENDPOINT,
                "http://127.0.0.1:" + adServer.getAddress().getPort() + "/waterfall");
        call("MediationServiceImpl.loadAd(\"unit\", REWARDED): a waterfall of two entries", () -> {
            Object[] answer = new Object[1];
            mediationSdk.getMediationService().loadAd("unit", com.applovin.mediation.MaxAdFormat.REWARDED, new java.util.HashMap<>(), host,
                    new com.applovin.impl.mediation.a.MediationAd.LoadListener() {
                        @Override
                        public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                            // The success line gives the format label and how many network
                            // responses the waterfall collected. The failure line gives the error
                            // and its waterfall's count.
                            answer[0] = "loaded " + ad.getFormat().getLabel() + " after " + ad.getWaterfall().getNetworkResponses().size() + " network(s)";
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, com.applovin.mediation.MaxError error) {
                            answer[0] = "failed " + error + ", networks " + error.getWaterfall().getNetworkResponses().size();
                        }
                    });
            // Up to 500 rounds of idling the main looper and sleeping 10 ms (about 5 seconds), in
            // case the listener is called on the main thread. answer[0] stays null if neither
            // callback comes.
            for (int i = 0; i < 500 && answer[0] == null; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return answer[0];
        });
        // Stopped only after the poll, so the waterfall request has had its chance to be answered.
        adServer.stop(0);
        call("RewardValidationTask then PostRewardResultTask: validate the reward of a mediated rewarded ad, then post the stored result", () -> {
            // The ad is built from fixed JSON and cast to AdLoadState, which holds the validation
            // result.
            com.applovin.impl.mediation.ads.AdLoadState ad = (com.applovin.impl.mediation.ads.AdLoadState) com.applovin.impl.mediation.a.MediationAd.create(
                    new java.util.HashMap<>(), new org.json.JSONObject("{\"\": \"REWARDED\"}"), new org.json.JSONObject(), mediationSdk);
            new com.applovin.impl.mediation.c.RewardValidationTask(ad, mediationSdk).run();
            com.applovin.impl.sdk.b.PostbackResult stored = null;
            // The validation may finish on another thread, so takeResult is polled every 20 ms, up
            // to 100 times (about 2 seconds).
            for (int i = 0; i < 100 && stored == null; i++) {
                Thread.sleep(20);
                stored = ad.takeResult();
            }
            // The result read by takeResult is set back before PostRewardResultTask runs, so that
            // task works on the same result. The final takeResult shows what the task left.
            ad.setResult(stored);
            new com.applovin.impl.mediation.c.PostRewardResultTask(ad, mediationSdk).run();
            return "stored result \"" + (stored != null ? stored.getResponse() : null) + "\", after PostRewardResultTask: " + ad.takeResult();
        });

        // ---- com/applovin: the mediation debugger, its data from a loopback server ----
        com.sun.net.httpserver.HttpServer debuggerServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch debuggerOpen = new CountDownLatch(1);
        // The handler blocks for up to 10 seconds before answering. With no executor set,
        // HttpServer runs handlers on its own dispatch thread, so the main thread is never held
        // up.
        debuggerServer.createContext("/debugger", exchange -> {
            try {
                debuggerOpen.await(10, TimeUnit.SECONDS); // answers once the screen is open
            } catch (InterruptedException ignored) {
            }
            // An interruption is ignored, so the fixed body is sent either way, with its byte
            // length as the declared length.
            byte[] body = "{\"\": [{\"\": \"java.lang.String\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        debuggerServer.start();
        com.applovin.impl.sdk.SdkContext debuggerSdk = new com.applovin.impl.sdk.SdkContext(host);
        // The endpoint is set before showDebugger, so the overview screen's data request reaches
        // debuggerServer.
        debuggerSdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.DEBUGGER_ENDPOINT, "http://127.0.0.1:" + debuggerServer.getAddress().getPort() + "/debugger");
        com.applovin.mediation.MaxDebuggerActivity[] debugger = {null};
        call("SdkContext.getDebuggerController().showDebugger(): open the overview screen", () -> {
            debuggerSdk.getDebuggerController().showDebugger();
            // The debugger is started through the application, so its Intent is read from the
            // application's shadow. Robolectric does not launch it, so it is built here with that
            // Intent.
            android.content.Intent started = org.robolectric.Shadows.shadowOf(host.getApplication()).getNextStartedActivity();
            debugger[0] = Robolectric.buildActivity(com.applovin.mediation.MaxDebuggerActivity.class, started).setup().get();
            android.view.ViewGroup content = debugger[0].findViewById(android.R.id.content);
            // The last child of the content view is checked for a ProgressSpinner. If showDebugger
            // started nothing, started is null and this step throws.
            return started.getComponent().getShortClassName() + ", spinner shown: "
                    + (content.getChildAt(content.getChildCount() - 1) instanceof com.applovin.impl.adview.ProgressSpinner);
        });
        call("MaxDebuggerActivity: the data comes and the list lays out its rows", () -> {
            // Releases the blocked handler, so the data is sent only after the screen has been
            // shown.
            debuggerOpen.countDown();
            android.widget.ListView list = debugger[0].findViewById(com.applovin.sdk.R.id.listView);
            // A ListView gets children only after a layout pass, so the loop idles the main looper
            // and sleeps 20 ms per round, up to 250 rounds (about 5 seconds). The printed count
            // comes from the adapter, which can differ from the child count.
            for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return list.getAdapter().getCount() + " rows";
        });
        debuggerServer.stop(0);

        // ---- com/applovin: the SDK's start (creating the core runs SdkInitTask) and measurement ----
        com.applovin.impl.sdk.SdkContext startedSdk = new com.applovin.impl.sdk.SdkContext(host);
        call("new SdkContext(host): the SDK starts (SdkInitTask)", () -> {
            // Initialization runs after construction, so isInitialized is polled for up to 250
            // rounds of 20 ms, and whatever it reports at the end is printed.
            for (int i = 0; i < 250 && !startedSdk.isInitialized(); i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return "initialized=" + startedSdk.isInitialized();
        });
        call("OmidManager.activate (measurement on), getVersion, injectScript", () -> {
            // OMID_ENABLED is set before activate. idle runs what activate posted before isActive,
            // getVersion and injectScript are read.
            startedSdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.OMID_ENABLED, true);
            startedSdk.getOmidManager().activate();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return "active=" + startedSdk.getOmidManager().isActive() + " version=\"" + startedSdk.getOmidManager().getVersion() + "\" html="
                    + startedSdk.getOmidManager().injectScript("<html><body></body></html>");
        });
        call("HtmlAdSessionTracker of an HTML ad: start for a WebView, loaded, impression, end", () -> {
            // The ad has an id of 1 and omsdk_enabled true. Its tracker is driven in session
            // order: start on a WebView, loaded, impression, end.
            com.applovin.impl.sdk.adsession.AdSessionTracker tracker = new com.applovin.impl.sdk.ad.HtmlAdData(
                    new org.json.JSONObject().put("ad_id", 1).put("omsdk_enabled", true), new org.json.JSONObject(),
                    com.applovin.impl.sdk.ad.AdSource.b, startedSdk).getAdSessionTracker();
            tracker.startSessionForWebView(new android.webkit.WebView(host));
            tracker.signalLoaded();
            tracker.signalImpression();
            tracker.endSession();
            return tracker.getClass().getSimpleName() + " ended";
        });
        // ---- com/ironsource: web controller front, ad WebView and its bridge, analytics, measurement config ----
        com.sun.net.httpserver.HttpServer isnServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the 13-byte "<html></html>" page, so the controller page and any other
        // request succeed, and each request is printed.
        isnServer.createContext("/", exchange -> {
            print("  server asked", exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, 13);
            exchange.getResponseBody().write("<html></html>".getBytes());
            exchange.close();
        });
        isnServer.start();
        String isnUrl = "http://127.0.0.1:" + isnServer.getAddress().getPort();
        // The network configuration is set before AdController.getInstance, so the controller page
        // and events requests go to isnServer.
        com.ironsource.sdk.utils.SDKUtils.setNetworkConfiguration(new org.json.JSONObject()
                .put("controllerUrl", isnUrl + "/controller.html").put("eventsUrl", isnUrl + "/events"));
        com.ironsource.sdk.AdInstanceApi isn = com.ironsource.sdk.d.AdController.getInstance("appKey", "user", host);
        // idle runs the work that getInstance posted, so the controller WebView exists before the
        // next line reads it through controllerManager.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        com.ironsource.sdk.controller.WebController isnController = ((com.ironsource.sdk.d.AdController) isn).controllerManager.controller;
        // One handler serves every listener method: it prints the method name and arguments and
        // returns null, which fits void callbacks.
        java.lang.reflect.InvocationHandler printer = (proxy, method, args) -> {
            print("  listener " + method.getName(), args == null ? "" : Arrays.toString(args));
            return null;
        };
        // A dynamic proxy implements InterstitialListener with that handler, so every callback on
        // the request is printed without writing each method.
        com.ironsource.sdk.AdRequest isnRequest = new com.ironsource.sdk.AdRequest("is1", "main", (com.ironsource.sdk.j.InterstitialListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {com.ironsource.sdk.j.InterstitialListener.class}, printer));
        call("AdController: load interstitial \"is1\", once the controller page has loaded", () -> {
            isn.load(host, isnRequest, new java.util.HashMap<>());
            // Robolectric's WebView does not load pages, so onPageFinished is called by hand for
            // the controller URL, and idle runs what it posts. The last evaluated JavaScript shows
            // what the controller sent to the page.
            org.robolectric.Shadows.shadowOf(isnController).getWebViewClient().onPageFinished(isnController, isnUrl + "/controller.html");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return org.robolectric.Shadows.shadowOf(isnController).getLastEvaluatedJavascript();
        });
        call("controller page: onLoadSuccess, then loadAdView \"ad1\"", () -> {
            // The page's "Android" JavaScript interface comes from the WebView shadow. Its
            // onMessage is invoked by reflection and made accessible, since the interface's class
            // need not be public.
            Object page = org.robolectric.Shadows.shadowOf(isnController).getJavascriptInterface("Android");
            java.lang.reflect.Method onMessage = page.getClass().getMethod("onMessage", String.class);
            onMessage.setAccessible(true);
            // onLoadSuccess for is1 comes first, then loadAdView for ad1. The printed line shows
            // whether is1 is ready and which URL the WebView that ProviderCache holds for ad1 last
            // loaded.
            onMessage.invoke(page, "{\"name\": \"onLoadSuccess\", \"productType\": \"Interstitial\", \"instanceId\": \"is1\"}");
            onMessage.invoke(page, "{\"name\": \"loadAdView\", \"instanceId\": \"ad1\", \"data\": {\"\": \"x/ad.html\"}}");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return "available=" + isn.isInterstitialReady(isnRequest) + ", ad view loads " + org.robolectric.Shadows.shadowOf(
                    com.ironsource.sdk.cache.ProviderCache.getInstance().getEntry("ad1").getWebView()).getLastLoadedUrl();
        });
        call("ControllerLauncher.showController (preference \"\" unset)", () -> com.ironsource.sdk.launch.ControllerLauncher.showController(host));
        call("OmidSessionManager.AdSessionConfig.fromJson({\"\": \"javascript\"})", () ->
                com.ironsource.sdk.e.omid.OmidSessionManager.AdSessionConfig.fromJson(new org.json.JSONObject().put("", "javascript")));
        call("OmidSessionManager.getDebugInfo", () -> new com.ironsource.sdk.e.omid.OmidSessionManager().getDebugInfo().values);
        call("AdController release", () -> {
            // idle runs any posted teardown before wasDestroyCalled is read from the controller
            // WebView's shadow.
            isn.release(host);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return "destroyed=" + org.robolectric.Shadows.shadowOf(isnController).wasDestroyCalled();
        });
        // Gives requests still in flight 200 ms to reach isnServer before it stops.
        Thread.sleep(200);
        isnServer.stop(0);

        // ---- com/ironsource: mediation ad units, interstitial (InterstitialAdUnit) and rewarded (RewardedVideoAdUnit) ----
        // (the app context reaches ContextProvider through IronsourceLifecycleProvider, set up above)
        com.sun.net.httpserver.HttpServer auctionServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        auctionServer.createContext("/auction", exchange -> {
            print("  auction server asked", exchange.getRequestURI());
            // The answer names one instance, "one", which matches the instance name of the single
            // waterfall entry built below.
            byte[] answer = ("{\"auctionId\": \"host-1\", \"waterfall\": [{\"instance\": \"one\", \"serverData\": \"ad\","
                    + " \"impressionData\": {\"revenue\": 0.01}}]}").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        auctionServer.start();
        // The auction URL goes into a system property before the ad units are created, and it is
        // cleared after both have shown.
        System.setProperty(com.ironsource.mediationsdk.adunit.c.AdUnit.AUCTION_URL,
                "http://127.0.0.1:" + auctionServer.getAddress().getPort() + "/auction");
        // Set before any load starts, so both loads below get the adapter's answer.
        com.applovin.mediation.adapters.StandInMediationAdapter.setAnswerLoaded(true);
        // Two readiness signals open the latch: each onAdReady call and each
        // onAdAvailabilityChanged(true) counts down once.
        CountDownLatch adsReady = new CountDownLatch(2);
        // One local class implements both wrappers' Listener interfaces, so a single object
        // receives interstitial and rewarded callbacks and shares the latch.
        class AppListener implements com.ironsource.mediationsdk.InterstitialListenerWrapper.Listener, com.ironsource.mediationsdk.RewardedVideoListenerWrapper.Listener {
            public void onAdReady(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) { print("  ready", info); adsReady.countDown(); }
            public void onAdLoadFailed(com.ironsource.mediationsdk.logger.IronSourceError error) { print("  load failed", error); }
            public void onAdOpened(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) { print("  opened", info); }
            public void onAdShowSucceeded(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) { print("  shown", info); }
            public void onAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError error,
                                       com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) { print("  show failed", error); }
            public void onAdClosed(com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) { print("  closed", info); }
            public void onAdAvailabilityChanged(boolean available, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) {
                print("  available", available + " " + info);
                if (available) {
                    adsReady.countDown();
                }
            }
            public void onAdStarted() { print("  video", "started"); }
            public void onAdEnded() { print("  video", "ended"); }
            public void onAdRewarded(com.ironsource.mediationsdk.model.Placement placement,
                                     com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) { print("  rewarded", placement.getPlacementName()); }
        }
        AppListener appListener = new AppListener();
        com.ironsource.mediationsdk.InterstitialListenerWrapper.getInstance().setListener(appListener);
        com.ironsource.mediationsdk.RewardedVideoListenerWrapper.getInstance().setListener(appListener);
        // Both ad units share this one-entry waterfall, and the entry names its adapter by class
        // name.
        java.util.List<com.ironsource.mediationsdk.model.NetworkSettings> waterfall = java.util.Collections.singletonList(
                new com.ironsource.mediationsdk.model.NetworkSettings("StandIn", "one", com.applovin.mediation.adapters.StandInMediationAdapter.class.getName()));
        com.ironsource.mediationsdk.adunit.c.InterstitialAdUnit interstitial = new com.ironsource.mediationsdk.adunit.c.InterstitialAdUnit(waterfall,
                new com.ironsource.mediationsdk.model.InterstitialSettings(new com.ironsource.mediationsdk.model.AuctionSettings(true, 0, 0, false), false, -1, 0),
                "host-interstitial", java.util.Collections.emptySet(), null);
        com.ironsource.mediationsdk.adunit.c.RewardedVideoAdUnit rewarded = new com.ironsource.mediationsdk.adunit.c.RewardedVideoAdUnit(waterfall,
                new com.ironsource.mediationsdk.model.RewardedVideoSettings(new com.ironsource.mediationsdk.model.AuctionSettings(false, 0, 0, false), false, -1, 0, -1),
                "host-rewarded", false, java.util.Collections.emptySet(), null);
        call("InterstitialAdUnit.loadAd() and RewardedVideoAdUnit.loadAd(): load", () -> {
            interstitial.loadAd();
            rewarded.loadAd();
            // await returns false after 10 seconds if fewer than two signals came, and the step
            // then prints "timed out".
            return adsReady.await(10, TimeUnit.SECONDS) ? "both ready" : "timed out";
        });
        call("InterstitialAdUnit.showAd(new Placement(\"home\"))", () -> {
            interstitial.showAd(new com.ironsource.mediationsdk.model.Placement("home"));
            // After showAd, the event ids the unit has recorded so far are listed in order.
            return "event ids " + interstitial.adUnitEvents.events.stream().map(com.ironsource.mediationsdk.events.EventData::getEventId)
                    .collect(java.util.stream.Collectors.toList());
        });
        call("RewardedVideoAdUnit.showAd(new Placement(\"level\"))", () -> {
            rewarded.showAd(new com.ironsource.mediationsdk.model.Placement("level"));
            // isAdReady is read after showAd to show whether the unit still reports an ad ready.
            return "ready=" + rewarded.isAdReady();
        });
        auctionServer.stop(0);
        System.clearProperty(com.ironsource.mediationsdk.adunit.c.AdUnit.AUCTION_URL);

        // ---- com/applovin: fullscreen ads (AppLovinFullscreenActivity) ----
        // the debugger's screen above stops whenever its list lays out rows: take its window away first
        debugger[0].getWindowManager().removeViewImmediate(debugger[0].getWindow().getDecorView());
        com.applovin.impl.sdk.SdkContext fullscreenSdk = startedSdk; // measurement is on
        // adEvents records listener calls in order, and both fullscreen steps print it, so the
        // second step shows what dismissal added.
        java.util.List<String> adEvents = new java.util.ArrayList<>();
        com.applovin.adview.AppLovinFullscreenActivity[] fullscreen = {null};
        call("AppLovinFullscreenActivity: show an HTML ad", () -> {
            org.json.JSONObject adObject = new org.json.JSONObject().put("ad_id", 1).put("html", "<html><body>ad</body></html>").put("omsdk_enabled", true);
            com.applovin.impl.sdk.ad.HtmlAdData ad = new com.applovin.impl.sdk.ad.HtmlAdData(adObject, new org.json.JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, fullscreenSdk);
            // show returns the Intent that the Activity is built with. Clicks, displays and hides
            // are appended to adEvents.
            android.content.Intent intent = com.applovin.adview.AppLovinFullscreenActivity.show(ad, fullscreenSdk, clicked -> adEvents.add("clicked"),
                    new com.applovin.sdk.AppLovinAdDisplayListener() {
                        public void adDisplayed(com.applovin.sdk.AppLovinAd shown) { adEvents.add("displayed"); }
                        public void adHidden(com.applovin.sdk.AppLovinAd hidden) { adEvents.add("hidden"); }
                    }, null);
            fullscreen[0] = Robolectric.buildActivity(com.applovin.adview.AppLovinFullscreenActivity.class, intent).setup().get();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // The ad view is taken as the first child of the content view's first child. A
            // different layout throws ClassCastException or NullPointerException, which call
            // prints.
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) fullscreen[0].findViewById(android.R.id.content)).getChildAt(0);
            // getLastLoadDataWithBaseURL gives the data last loaded into the ad's WebView, so the
            // printed HTML is what that WebView received.
            String html = org.robolectric.Shadows.shadowOf(((com.applovin.adview.AppLovinAdView) root.getChildAt(0)).getController().getWebView()).getLastLoadDataWithBaseURL().data;
            return fullscreen[0].getPresenter().getClass().getName() + " " + adEvents + " html=" + html;
        });
        call("AppLovinFullscreenActivity: back dismisses the ad", () -> {
            // onBackPressed is called directly, then idle runs posted work before isFinishing and
            // adEvents are read.
            fullscreen[0].onBackPressed();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return "finishing=" + fullscreen[0].isFinishing() + " " + adEvents;
        });
    }
}
