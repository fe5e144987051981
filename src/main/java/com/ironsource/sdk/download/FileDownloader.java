/*
 * Downloads a file over HTTP on a background thread and reports a numeric result code to a
 * Handler. Each start method builds a DownloadJob and runs it on a new thread. The job creates the
 * target directory and runs a DownloadTask, which fetches the bytes with retries, writes them to a
 * temp file in the cache directory and renames it into place. The job then posts a Message whose
 * what is the code and whose obj is the FileRef. The singleton owns the shared CallbackHandler,
 * and release detaches its listener so that later messages are dropped.
 */
package com.ironsource.sdk.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ironsource.environment.threading.LooperProvider;
import com.ironsource.sdk.files.FileRef;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.Callable;

import obfuse.NPStringFog;

public final class FileDownloader {

    /**
     * getInstance creates the shared instance once. release resets it to null, so the next
     * getInstance builds a new instance with a fresh, empty temp directory.
     */
    private static FileDownloader sInstance = null;

    /**
     * Base path given at creation; getCacheDir derives the temp download directory under it.
     */
    public final String cacheRoot;

    public CallbackHandler handler;

    /**
     * Holds only the thread started by startDownload, so threads started by
     * startDownloadWithHandler are not tracked by isRunning.
     */
    private Thread worker;

    /**
     * The arguments matter only on the first call; later calls return the existing instance
     * whatever is passed.
     */
    public static synchronized FileDownloader getInstance(String parent, LooperProvider provider) {

        if (null == sInstance) {

            sInstance = new FileDownloader(parent, provider);
        }

        return sInstance;
    }

    private String getCacheDir() {

        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(cacheRoot, NPStringFog.decode(""));
    }

    private FileDownloader(String cacheDir, LooperProvider provider) {

        cacheRoot = cacheDir;

        // The looper comes from the static LooperProvider method, not from the provider argument.
        Looper looper = LooperProvider.getLooper();

        handler = new CallbackHandler(looper);

        // Deleting and then recreating the temp directory clears leftover partial files each time
        // an instance is built.
        IronSourceStorageUtils.deleteFolder(getCacheDir());

        IronSourceStorageUtils.makeDir(getCacheDir());
    }

    public final synchronized void release() {

        sInstance = null;

        // Clearing the listener first means messages already queued on the handler are logged and
        // discarded instead of delivered.
        if (null != handler) {

            handler.listener = null;

            handler = null;
        }
    }

    /**
     * Starts a file download
     */
    public final void startDownload(FileRef file, String url) {

        DownloadJob job = new DownloadJob(file, url, handler, getCacheDir());

        // Each call replaces worker, so isRunning reflects only the most recent startDownload.
        worker = new Thread(job);

        worker.start();
    }

    /**
     * Runs the same job, but results go to the caller's Handler and the thread is not kept.
     */
    public final void startDownloadWithHandler(FileRef file, String url, Handler handler) {

        DownloadJob job = new DownloadJob(file, url, handler, getCacheDir());
        (new Thread(job)).start();
    }


    public final boolean isRunning() {

        return null != worker && worker.isAlive();
    }

    static final class DownloadJob implements Runnable {

        @Override
        public final void run() {

            FileRef fileRef = new FileRef(this.parentPath, this.fileName);
            Message msg = new Message();
            msg.obj = fileRef;

            // For example, an HTTP 200 saved to disk yields 1016, and a 404 yields 1011 from
            // fetch.
            msg.what = saveFile(fileRef);

            this.resultHandler.sendMessage(msg);
        }

        private int saveFile(FileRef file) {

            // A null return means the directory could not be made; this is reported as 1020 before
            // any network request.
            String dir = IronSourceStorageUtils.makeDir(file.getParent());

            if (dir == null) {

                return 1020;
            }

            DownloadResult result = (new DownloadTask(url, dir, file.getName(), retryCount, cacheDir)).execute();

            // Only status 200 is turned into 1016. A 204 response, for instance, keeps its
            // data-write step in execute but is returned as 204, which CallbackHandler passes to
            // onFileDownloadFail.
            if (result.status == HttpURLConnection.HTTP_OK) {

                return 1016;
            }

            return result.status;
        }

        private final String cacheDir;

        private String url;

        private String parentPath;

        private String fileName;

        private long retryCount;

        /**
         * Each job allows three fetch attempts, copied into retryCount for the DownloadTask.
         */
        private final long attempts = 3;

        private Handler resultHandler;

        DownloadJob(FileRef file, String url, Handler resultHandler, String cacheDir) {

            this.url = url;

            this.parentPath = file.getParent();

            this.fileName = file.getName();

            this.retryCount = attempts;

            this.resultHandler = resultHandler;

            this.cacheDir = cacheDir;
        }
    }

    /**
     * Callable that downloads a file from a given URL, retrying on timeouts and I/O errors
     */
    static final class DownloadTask implements Callable {

        /**
         * Calls fetch up to retries times and then writes any fetched bytes to a temp path in
         * tempDir. That file is renamed into targetDir. The status is overwritten only if the save
         * step fails.
         */
        public final DownloadResult execute() {

            // Zero is raised to one attempt. A negative count skips the loop, so the method
            // returns null.
            if (retries == 0) {

                retries = 1;
            }

            int i = 0;

            DownloadResult result = null;

            for (; i < this.retries; i++) {

                result = fetch(sourceUrl, i);

                // Only 1008, which fetch sets on a socket timeout, and 1009, which it sets on
                // other exceptions, lead to another attempt. Any other status stops the loop. For
                // example, timeout, timeout, 200 uses all three attempts.
                if (result.status != 1008) {

                    if (result.status != 1009) {

                        break;
                    }
                }
            }

            if (result != null) {

                // fetch sets data only for responses from 200 to 399, so failed fetches skip the
                // write and keep fetch's status.
                if (result.data != null) {

                    String fullPath = targetDir + File.separator + fileName;

                    String tempFullPath = tempDir + File.separator + NPStringFog.decode("") + fileName;

                    try {

                        // A zero return from the storage save is reported as 1006.
                        if (IronSourceStorageUtils.saveFile(result.data, tempFullPath) == 0) {

                            result.status = 1006;

                        } else {

                            // Writing to a temp path and then renaming means the target path
                            // receives only a completely written file.
                            if (!IronSourceStorageUtils.renameFile(tempFullPath, fullPath)) {

                                result.status = 1020;
                            }
                        }

                    } catch (FileNotFoundException e) {

                        result.status = 1018;

                    } catch (Exception e) {

                        if (!TextUtils.isEmpty(e.getMessage())) {

                            Logger.i(NPStringFog.decode(""), e.getMessage());
                        }

                        result.status = 1009;

                    } catch (Error e) {

                        if (!TextUtils.isEmpty(e.getMessage())) {

                            Logger.i(NPStringFog.decode(""), e.getMessage());
                        }

                        result.status = 1019;
                    }
                }
            }

            return result;
        }

        private String sourceUrl;

        private String targetDir;

        private String fileName;

        private String tempDir;

        private long retries;

        @Override
        public final Object call() {

            return execute();
        }

        DownloadTask(String sourceUrl, String targetDir, String fileName, long retries, String tempDir) {

            this.sourceUrl = sourceUrl;

            this.targetDir = targetDir;

            this.fileName = fileName;

            this.retries = retries;

            this.tempDir = tempDir;
        }

        /**
         * Makes one request with 5-second connect and read timeouts. For responses from 200 to 399
         * it keeps the HTTP code and reads the body into data. Other HTTP codes become 1011, and
         * each exception type maps to a fixed code.
         */
        private DownloadResult fetch(String url, int attemptNumber) {

            DownloadResult result = new DownloadResult();

            // An empty or null url returns 1007 without opening a connection.
            if (TextUtils.isEmpty(url)) {

                result.url = url;
                result.status = 1007;

                return result;
            }

            InputStream in = null;

            HttpURLConnection connection = null;

            int status = -1;

            try {

                URL castUrl = new URL(url);
                // toURI is called so that URLs that parse but are not valid URIs raise
                // URISyntaxException, which is mapped to 1010.
                castUrl.toURI();

                connection = (HttpURLConnection) castUrl.openConnection();
                connection.setRequestMethod(NPStringFog.decode(""));

                int connectionTimeout = 5000;
                connection.setConnectTimeout(connectionTimeout);
                connection.setReadTimeout(connectionTimeout);

                connection.connect();

                status = connection.getResponseCode();

                if (status >= HttpURLConnection.HTTP_OK && status < HttpURLConnection.HTTP_BAD_REQUEST) {

                    in = connection.getInputStream();

                    result.data = readStream(in);

                } else {

                    Logger.i(NPStringFog.decode(""), NPStringFog.decode("") + status + NPStringFog.decode("") + url + NPStringFog.decode("") + attemptNumber);

                    status = 1011;
                }

            } catch (MalformedURLException e) {

                status = 1004;

            } catch (URISyntaxException e) {

                status = 1010;

            } catch (SocketTimeoutException e) {

                // Because this clause comes before the general Exception clause, timeouts get 1008
                // rather than 1009.
                status = 1008;

            } catch (FileNotFoundException e) {

                status = 1018;

            } catch (Exception e) {

                status = 1009;

                if (!TextUtils.isEmpty(e.getMessage())) {

                    Logger.i(NPStringFog.decode(""), e.getMessage());
                }

            } catch (Error e) {

                status = 1019;

                if (!TextUtils.isEmpty(e.getMessage())) {

                    Logger.i(NPStringFog.decode(""), e.getMessage());
                }

            } finally {

                // Closing is wrapped so that a failure while closing never replaces the status
                // computed above.
                try {

                    if (in != null) {

                        in.close();
                    }

                    if (connection != null) {

                        connection.disconnect();
                    }

                } catch (Throwable error) {

                    error.printStackTrace();
                }
            }

            result.url = url;

            result.status = status;

            return result;
        }

        /**
         * Reads the stream to its end in 8 KB chunks, so the whole file is held in memory as one
         * byte array before it is written.
         */
        private static byte[] readStream(InputStream in) throws IOException {

            byte[] buf = new byte[8192];

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int count;

            while ((count = in.read(buf, 0, buf.length)) != -1) {

                baos.write(buf, 0, count);
            }

            baos.flush();

            return baos.toByteArray();
        }
    }

    /**
     * Holds the outcome of one fetch; execute may rewrite status after the save step.
     */
    static final class DownloadResult {

        public String url;

        byte[] data;

        int status;

        DownloadResult() {

        }
    }
}
