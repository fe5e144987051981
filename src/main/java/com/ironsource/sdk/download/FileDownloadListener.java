/*
 * Receives how a file download ended: the file alone on success, or the file with a coded result
 * on failure.
 */
package com.ironsource.sdk.download;

import com.ironsource.sdk.files.FileRef;
import com.ironsource.sdk.model.CallbackResult;

/** Told how a file download ended. */
public interface FileDownloadListener {
    void onFileDownloadSuccess(FileRef file);

    void onFileDownloadFail(FileRef file, CallbackResult result);
}
