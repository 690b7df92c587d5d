/*
 * Runs FileTransfer.uploadFile on a worker thread and reports to an UploadCallback, calling
 * exactly one of onFailure or onSuccess. A missing local file arrives as FileNotFoundException. It
 * is wrapped in a RequestException carrying the transfer's url and tag, so the callback only ever
 * sees one failure type.
 */
package com.http.transfer;

import com.cloud.storage.android.core.callback.UploadCallback;
import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.model.ServerCallback;

import java.io.FileNotFoundException;

/**
 * Uploads a FileTransfer's file on the executor; the server's reply headers go to the
 * ServerCallback, if one is given, before the callback is called.
 */
public class UploadTask implements Runnable {
    private final FileTransfer transfer;
    private final ServerCallback serverCallback;
    private final UploadCallback callback;

    public UploadTask(FileTransfer transfer, UploadCallback callback) {
        this(transfer, null, callback);
    }

    public UploadTask(FileTransfer transfer, ServerCallback serverCallback, UploadCallback callback) {
        this.transfer = transfer;
        this.serverCallback = serverCallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            transfer.uploadFile();
        } catch (FileNotFoundException e) {
            callback.onFailure(new RequestException(transfer.getUrl(), transfer.tag, e));
            return;
        } catch (RequestException e) {
            callback.onFailure(e);
            return;
        }
        if (serverCallback != null) {
            // Reply headers are copied from the transfer's shared headerStore after uploadFile
            // returns, before onSuccess is called.
            serverCallback.setHeaders(transfer.headerStore.getAll());
        }
        callback.onSuccess();
    }
}
