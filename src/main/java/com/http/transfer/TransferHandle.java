/*
 * Returned to the caller of an asynchronous transfer as its handle; it holds no state.
 */
package com.http.transfer;

import org.apache.http.protocol.HttpContext;

/**
 * A handle for an asynchronous transfer, returned to the caller. It keeps nothing: the transfer
 * reports through its callback.
 */
public class TransferHandle {
    public TransferHandle(HttpContext context) {
    }
}
