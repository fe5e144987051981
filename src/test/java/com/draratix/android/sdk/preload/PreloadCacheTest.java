/*
 * Tests PreloadCache and PreloadManager on real directories under the Robolectric application's
 * files dir. A local HttpServer serves a 20000-byte video at /video, and preload() drives
 * PreloadManager.preloadAd against it. await adapts the Kotlin suspend methods to runBlocking so
 * each call completes before the next assertion. cacheOperations walks an entry through preload,
 * lookup, size, delete, a broken stream, clear and reuse; unusableCache points the cache at a
 * plain file and checks that every operation reports failure.
 */
package com.draratix.android.sdk.preload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draratix.android.sdk.api.data.AdCacheEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The disk preload cache. The cache's folder and the file extension in a cached file's path are hidden strings ("").
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadCacheTest {
    final Application app = RuntimeEnvironment.getApplication();
    final byte[] video = new byte[20000];
    HttpServer server;

    @Before
    public void serveTheVideo() throws Exception {
        // A nonzero last byte makes assertArrayEquals fail if the cached file is cut short, which
        // an all-zero array would not show.
        video[19999] = 7;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    /** Preloads an ad whose video the server answers; true when it is kept. */
    boolean preload(PreloadManager manager, String assetId) throws Exception {
        String videoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/video";
        // The ad key is "ad-" plus the asset id, so unusableCache looks the entity up under
        // "ad-a1" while the cache itself is keyed by the bare asset id.
        return await(c -> manager.preloadAd("ad-" + assetId, new AdCacheEntity(null, assetId), videoUrl, c));
    }

    static <T> T await(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        // The one-argument suspend call is wrapped in runBlocking's two-argument block, with the
        // scope ignored and the continuation passed through.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<Object>) c));
    }

    @Test
    public void cacheOperations() throws Exception {
        File directory = new File(app.getFilesDir(), "videos");
        // 1 << 20 is 1048576, far above the 20000-byte video used in every preload here.
        PreloadCache cache = new PreloadCache(directory, 1 << 20);
        PreloadManager manager = new PreloadManager(cache);

        // Before any preload there is no file for the asset, so the lookup yields null.
        assertNull(await(c -> manager.getCachedVideoPath("a1", app, c)));
        assertTrue(preload(manager, "a1"));
        assertTrue(await(c -> cache.hasEntry("a1", c)));
        assertEquals(20000L, (long) await(c -> cache.getEntrySize("a1", c)));
        // The entry's bytes sit in a file named "a1.0" inside the cache directory, and they match
        // all 20000 served bytes.
        assertArrayEquals(video, Files.readAllBytes(new File(directory, "a1.0").toPath()));
        // The path returned is the files dir plus "/a1", not the entry file inside the "videos"
        // directory checked above.
        assertEquals(app.getFilesDir().getPath() + "/a1", await(c -> manager.getCachedVideoPath("a1", app, c)));

        assertTrue(await(c -> manager.deleteCachedAsset("a1", c)));
        assertFalse(await(c -> cache.hasEntry("a1", c)));
        // Removing an entry that is already gone reports false, and a missing entry has size 0.
        assertFalse(await(c -> cache.removeEntry("a1", c)));
        assertEquals(0L, (long) await(c -> cache.getEntrySize("a1", c)));

        // a stream that breaks off partway leaves no entry
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(video), new InputStream() {
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        assertFalse(await(c -> cache.writeStream(broken, "a4", c)));
        assertFalse(await(c -> cache.hasEntry("a4", c)));

        assertTrue(preload(manager, "a2"));
        assertTrue(await(c -> cache.clear(c)));
        // clear leaves the cache directory itself in place but with no files in it.
        assertEquals(0, directory.list().length);
        // the cleared cache opens again on its next use
        assertFalse(await(c -> cache.hasEntry("a2", c)));
        // Preloading after clear succeeds, so clear does not leave the cache unusable.
        assertTrue(preload(manager, "a3"));
        assertTrue(await(c -> cache.hasEntry("a3", c)));
    }

    @Test
    public void unusableCache() throws Exception {
        File notADirectory = new File(app.getFilesDir(), "file");
        // A one-byte regular file sits where the cache directory should be, so no directory can be
        // made at that path.
        Files.write(notADirectory.toPath(), new byte[1]);
        PreloadCache cache = new PreloadCache(notADirectory, 1 << 20);
        PreloadManager manager = new PreloadManager(cache);

        assertFalse(preload(manager, "a1"));
        // A failed preload records no cache entity for the ad.
        assertNull(manager.getAdCacheEntity("ad-a1"));
        assertFalse(await(c -> cache.hasEntry("a1", c)));
        assertFalse(await(c -> cache.removeEntry("a1", c)));
        assertEquals(0L, (long) await(c -> cache.getEntrySize("a1", c)));
        assertFalse(await(c -> cache.clear(c)));
        // The disk cache was never opened, and every operation above fell back to its failure
        // value instead of throwing.
        assertNull(cache.diskCache);
    }
}
