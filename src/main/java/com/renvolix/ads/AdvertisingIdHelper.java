/*
 * Looks up the Google Play advertising identifier on a background thread and reports the result
 * through a callback. On success the callback gets the id, a tracking flag and the error string.
 * On failure it gets the exception class and message instead.
 */
package com.renvolix.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obfuse.NPStringFog;

public class AdvertisingIdHelper
{
    /**
     * A single worker thread runs the requests one at a time, in the order they are submitted.
     */
    ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public interface AdvertisingIdCallback
    {
        public void OnResult(String result, boolean adTrackingEnabled, String error);
    }

    public void RequestAdvertisingIdentifierAsync(
            final Context context,
            final AdvertisingIdCallback callback)
    {
        // Do the request on a background thread
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                String err = NPStringFog.decode("");

                try
                {
                    // This call blocks while Google Play services answers, which is why it runs on
                    // the executor rather than the caller's thread.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                            .getAdvertisingIdInfo(context);

                    // The callback runs on the executor thread, and the tracking flag is the
                    // inverse of the limit-ad-tracking setting.
                    callback.OnResult(err + adInfo.getId(),
                            !adInfo.isLimitAdTrackingEnabled(), err);
                } catch (Exception exception)
                {
                    // The error text is the exception's canonical class name, a separator and its
                    // message.
                    err = exception.getClass().getCanonicalName() +
                            NPStringFog.decode("") +
                            exception.getMessage();

                    callback.OnResult(NPStringFog.decode(""), false, err);
                }
            }
        };
        mExecutor.execute(runnable);
    }
}
