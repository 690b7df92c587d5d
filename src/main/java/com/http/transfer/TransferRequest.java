/*
 * Base for requests that move object content in either direction, adding an md5 flag and a
 * per-instance HttpContext to the BaseRequest state it inherits.
 */
package com.http.transfer;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * A request that moves an object's content (upload or download).
 */
public abstract class TransferRequest extends BaseRequest {
    /** Check the upload's MD5 against the ETag the server answers with. */
    protected boolean md5;
    /** Shared by the tasks and handles of this request. */
    protected HttpContext context = new BasicHttpContext();

    public TransferRequest(ClientConfig config, String url) {
        super(config, url);
    }
}
