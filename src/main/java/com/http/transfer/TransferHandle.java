package com.http.transfer;

import org.apache.http.protocol.HttpContext;

/**
 * A handle for an asynchronous transfer, returned to the caller.
 */
public class TransferHandle {
    private final HttpContext context;

    public TransferHandle(HttpContext context) {
        this.context = context;
    }
}
