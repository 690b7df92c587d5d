package com.cloud.storage.android.core.callback;

import com.cloud.storage.android.core.model.ServerCallback;

/**
 * Stand-in for the cloud-storage client SDK's upload callback that also gets the storage server's
 * reply (its headers, e.g. the ETag) once the object is stored.
 */
public interface UploadServerCallback extends SaveBytesCallback {
    void onSuccess(ServerCallback reply);
}
