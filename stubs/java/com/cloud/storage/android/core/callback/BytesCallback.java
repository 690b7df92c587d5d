package com.cloud.storage.android.core.callback;

import com.cloud.storage.android.core.model.RequestException;

/**
 * Stand-in for the cloud-storage client SDK's download-to-memory callback: called on the transfer
 * thread with the object's content, or with the failure.
 */
public interface BytesCallback {
    void onSuccess(byte[] data);

    void onFailure(RequestException e);
}
