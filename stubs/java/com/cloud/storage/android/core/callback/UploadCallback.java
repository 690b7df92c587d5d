package com.cloud.storage.android.core.callback;

/**
 * Stand-in for the cloud-storage client SDK's upload callback: onSuccess once the object is stored.
 */
public interface UploadCallback extends SaveBytesCallback {
    void onSuccess();
}
