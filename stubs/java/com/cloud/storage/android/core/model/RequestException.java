package com.cloud.storage.android.core.model;

/**
 * Stand-in for the cloud-storage client SDK's request failure: the url, the request's tag (its
 * HTTP method) and the cause.
 */
public class RequestException extends Exception {
    public RequestException(String url, String tag, Exception cause) {
        super(tag + " " + url + " failed: " + cause.getMessage(), cause);
    }
}
