/*
 * Delivers download outcomes to a single listener on the looper's thread. Each message carries a
 * FileRef in obj and a result code in what. Code 1016 becomes a success callback, and every other
 * code becomes a failure callback with a CallbackResult.
 */
package com.ironsource.sdk.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ironsource.environment.ErrorMessages;
import com.ironsource.sdk.files.FileRef;
import com.ironsource.sdk.model.CallbackResult;
import com.ironsource.sdk.utils.Logger;

import obfuse.NPStringFog;

public final class CallbackHandler extends Handler {

    public FileDownloadListener listener;

    public CallbackHandler(Looper looper) {

        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {

        // With no listener attached, for example after the downloader's release cleared it, the
        // message is only logged and then dropped.
        if (listener == null) {

            Logger.i(NPStringFog.decode(""), NPStringFog.decode("") + msg.toString());

            return;
        }

        try {

            // 1016 marks a successful download; any other code is an error
            if (msg.what != 1016) {

                // The failure result pairs the raw code with the message text ErrorMessages gives
                // for that same code.
                CallbackResult result = new CallbackResult(msg.what, ErrorMessages.getMessage(msg.what));

                listener.onFileDownloadFail((FileRef) msg.obj, result);

                return;
            }

            this.listener.onFileDownloadSuccess((FileRef) msg.obj);

        } catch (Throwable e) {

            Logger.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());

            e.printStackTrace();
        }
    }
}
