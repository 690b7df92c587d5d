/*
 * Runs FileTransfer.downloadFile on a worker thread and reports to a FileCallback, calling exactly
 * one of onFailure or onSuccess. The target path is read once, in the constructor, so changing the
 * transfer's path after submission doesn't redirect this download.
 */
package com.http.transfer;

import com.cloud.storage.android.core.callback.FileCallback;
import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.model.ServerCallback;

/**
 * Downloads a FileTransfer's object to the file path it holds at submission, on the executor; the
 * server's reply headers go to the ServerCallback, if one is given, before the callback is called.
 */
public class DownloadTask implements Runnable {
    private final FileTransfer transfer;
    private final ServerCallback serverCallback;
    private final FileCallback callback;
    private final String localFile;

    public DownloadTask(FileTransfer transfer, FileCallback callback) {
        this(transfer, null, callback);
    }

    public DownloadTask(FileTransfer transfer, ServerCallback serverCallback, FileCallback callback) {
        this.transfer = transfer;
        this.serverCallback = serverCallback;
        this.callback = callback;
        this.localFile = transfer.getFilePath();
    }

    @Override
    public void run() {
        try {
            transfer.downloadFile(localFile);
        } catch (RequestException e) {
            callback.onFailure(e);
            return;
        }
        if (serverCallback != null) {
            // Headers are read after downloadFile returns, from the transfer's shared headerStore,
            // which a later request on the same transfer replaces.
            serverCallback.setHeaders(transfer.headerStore.getAll());
        }
        callback.onSuccess(localFile);
    }
}
