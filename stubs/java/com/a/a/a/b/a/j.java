package com.a.a.a.b.a;

import com.a.a.a.b.c.h;

/**
 * Stand-in for the cloud object-storage upload SDK's SaveCallback (called on the upload thread).
 */
public interface j {
    void onSuccess(String objectKey);

    void onProgress(String objectKey, int currentSize, int totalSize);

    void onFailure(String objectKey, h ossException);
}
