package com.cloud.storage.android.core.callback;

import com.cloud.storage.android.core.model.RequestException;

/**
 * Stand-in for the cloud-storage client SDK's download-to-file callback: called on the transfer
 * thread with the local file written, or with the failure.
 */
public interface FileCallback {
    void onSuccess(String localFile);

    void onFailure(RequestException e);
}
