package com.cloud.storage.android.core.model;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Stand-in for the cloud-storage client SDK's server-callback reply: the headers the storage
 * server answered a transfer with (ETag, Content-Type, ...), filled in by the transfer task.
 */
public class ServerCallback {
    private List<BasicNameValuePair> headers;

    public List<BasicNameValuePair> getHeaders() {
        return headers;
    }

    public void setHeaders(List<BasicNameValuePair> headers) {
        this.headers = headers;
    }
}
