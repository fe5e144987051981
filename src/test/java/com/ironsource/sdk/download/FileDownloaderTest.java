/*
 * Runs FileDownloader under Robolectric against the app's cache directory and checks where each
 * download outcome is delivered: to a listener set on its handler, or to a handler the caller
 * passes in. Results arrive as main-looper messages, so the tests poll with waitForCallback and
 * record whatever comes in into heard. Every test gets the downloader from getInstance, and
 * tearDown releases it, which is what lets the next test's getInstance build a fresh one.
 */
package com.ironsource.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.network.Loopback;
import com.ironsource.sdk.files.FileRef;
import com.ironsource.sdk.model.CallbackResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private final File root = RuntimeEnvironment.getApplication().getCacheDir();
    private final FileDownloader downloader = FileDownloader.getInstance(root.getPath(), null);
    private final List<Object> heard = new ArrayList<>();

    @After
    public void tearDown() {
        downloader.release();
    }

    private void waitForCallback() throws InterruptedException {
        // At most 500 passes of 10 ms, about 5 seconds, stopping as soon as any result is
        // recorded; the test then asserts on whatever has arrived.
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            // Messages posted to the main looper run only when it is idled here, so each pass
            // delivers the results posted from other threads.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The GET names its method by a hidden string (""), so each of the 3 tries fails: the listener hears 1009. */
    @Test
    public void downloadTellsItsListenerTheResult() throws Exception {
        try (Loopback server = new Loopback().answer("/file", 200, "data")) {
            downloader.handler.listener = new FileDownloadListener() {
                @Override
                public void onFileDownloadSuccess(FileRef file) {
                    heard.add(file);
                }

                @Override
                public void onFileDownloadFail(FileRef file, CallbackResult result) {
                    // Name, code and message are packed into one string, so a single list
                    // comparison checks all three.
                    heard.add(file.getName() + " " + result.code + " " + result.message);
                }
            };
            downloader.startDownload(new FileRef(root + "/files", "a.txt"), server.url("/file"));
            waitForCallback();
            assertEquals(List.of("a.txt 1009 i/o error"), heard);
            // The loopback server received no request, so the failure came before anything was
            // sent.
            assertTrue(server.asked.isEmpty());
            // The target folder is still made even though the download fails.
            assertTrue(new File(root, "files").isDirectory());
        }
    }

    /** A folder that can't be made ends the job with 1020, sent to the caller's own handler. */
    @Test
    public void unmakeableFolderFailsWith1020() throws Exception {
        File blocker = new File(root, "blocker");
        // A plain file at blocker means no folder can be made beneath it.
        blocker.createNewFile();
        downloader.startDownloadWithHandler(new FileRef(blocker + "/sub", "b.txt"), "http://127.0.0.1:9/",
                new Handler(Looper.getMainLooper(), msg -> heard.add(msg.what)));
        waitForCallback();
        assertEquals(List.of(1020), heard);
    }

    @Test
    public void releaseDropsTheHandlerAndInstance() {
        downloader.release();
        assertNull(downloader.handler);
        FileDownloader again = FileDownloader.getInstance(root.getPath(), null);
        // Compared by reference: release dropped the old instance, so getInstance had to build a
        // new one.
        assertTrue(again != downloader);
        again.release();
    }
}
