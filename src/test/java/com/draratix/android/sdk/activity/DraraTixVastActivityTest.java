package com.draratix.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draratix.android.R;
import com.draratix.android.sdk.api.data.AdCacheEntity;
import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.model.vast.VastSource;
import com.draratix.android.sdk.model.vast.VastTimeline;
import com.draratix.android.sdk.model.vast.VastTrackingEvent;
import com.draratix.android.sdk.model.vast.VastUrl;
import com.draratix.android.sdk.model.vast.VastUrlPair;
import com.draratix.android.sdk.preload.PreloadCache;
import com.draratix.android.sdk.preload.PreloadManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The full-screen VAST player, started from its activity with an ad that the preload manager holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DraraTixVastActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        DraraTixVastActivity.preloadManager = null;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A skippable ad (after 5 s) with a click-through URL and start tracking, its video cached under "asset1". */
    void preload() throws Exception {
        VastAd vastAd = new VastAd(Arrays.asList(new VastUrl(url("/impression"))),
                new VastTimeline(2, 1, new VastSource("", "", 5000, 30000),
                        Arrays.asList(new VastTrackingEvent(url("/start"), "start", 0)),
                        Arrays.asList(new VastUrlPair("", "https://advertiser.invalid/"))),
                Collections.emptyList(), Collections.emptyList());
        PreloadManager manager = new PreloadManager(new PreloadCache(app.getFilesDir(), 1 << 20));
        manager.adCacheEntities.put("ad1", new AdCacheEntity(vastAd, "asset1"));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.preloadCache.writeStream(
                new ByteArrayInputStream(new byte[100]), "asset1", (kotlin.coroutines.Continuation) c));
        DraraTixVastActivity.preloadManager = manager;
    }

    ActivityController<DraraTixVastActivity> launch() {
        Intent intent = new Intent(app, DraraTixVastActivity.class)
                .putExtra(DraraTixVastActivity.EXTRA_AD_ID, "ad1")
                .putExtra(DraraTixVastActivity.EXTRA_VIEWING_ID, "v1")
                .putExtra(DraraTixVastActivity.EXTRA_BASE_URL, url("/base"));
        return Robolectric.buildActivity(DraraTixVastActivity.class, intent).setup();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void playsTheCachedVideo() throws Exception {
        preload();
        DraraTixVastViewController controller = launch().get().controller;
        waitFor(() -> controller.videoView != null);
        assertNotNull(controller.getContainer().findViewById(R.id.draratix_video_view));
        assertEquals(View.INVISIBLE, controller.getCloseButtonView().getVisibility());
        assertNotNull(controller.skipController);
        assertNotNull(controller.endCardView);
        shadowOf(controller.videoView).getOnPreparedListener().onPrepared(null);
        waitFor(() -> hits.contains("/start"));
        waitFor(() -> controller.positionJob != null);
        System.out.println(hits + " am=" + controller.audioManager + " playing=" + controller.videoView.isPlaying() + " pj=" + controller.positionJob);
        try { controller.activity.finish(); } catch (Throwable t) { System.out.println("finish: " + t); }
        System.out.println("state=" + controller.adStateTracker.state + " destroyed=" + controller.destroyed);
    }
}
