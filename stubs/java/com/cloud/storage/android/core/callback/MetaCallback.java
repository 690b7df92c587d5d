package com.cloud.storage.android.core.callback;

import com.cloud.storage.android.core.model.RequestException;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Stand-in for the cloud-storage client SDK's object-meta (HEAD) callback: called on the transfer
 * thread with the response headers, or with the failure.
 */
public interface MetaCallback {
    void onSuccess(List<BasicNameValuePair> headers);

    void onFailure(RequestException e);
}
