package com.cloud.storage.android.core.callback;

import com.cloud.storage.android.core.model.RequestException;

/**
 * Stand-in for the cloud-storage client SDK's common upload callback (the failure half shared by
 * UploadCallback and UploadServerCallback).
 */
public interface SaveBytesCallback {
    void onFailure(RequestException e);
}
