/*
 * Performs one asynchronous operation of a BaseRequest on a worker thread. The callback type
 * follows the operation: BytesCallback for GETBYTES, FileCallback for GETFILE, MetaCallback for
 * META, and upload callbacks for the rest. The request's method is captured at construction and
 * written back onto the shared request before each operation, because other calls may have changed
 * it in the meantime. Every RequestException or IllegalArgumentException goes to fail, which picks
 * the failure method by the callback's runtime type.
 */
package com.http.transfer;

import com.cloud.storage.android.core.callback.BytesCallback;
import com.cloud.storage.android.core.callback.FileCallback;
import com.cloud.storage.android.core.callback.MetaCallback;
import com.cloud.storage.android.core.callback.SaveBytesCallback;
import com.cloud.storage.android.core.callback.UploadCallback;
import com.cloud.storage.android.core.callback.UploadServerCallback;
import com.cloud.storage.android.core.model.OperationType;
import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.model.ServerCallback;
import com.cloud.storage.android.core.utils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;

/**
 * One asynchronous operation of a request, run on the config's executor; the callback is called
 * on that thread. Stream, length, path and md5 flag are the ones given at submission.
 */
public class RequestTask implements Runnable {
    private final BaseRequest request;
    private final OperationType type;
    /**
     * Stored as Object and cast in run, so the callback's runtime type must match what the
     * operation type expects.
     */
    private final Object callback;
    private final HttpMethod method;
    private InputStream stream;
    private long length;
    private String filePath;
    private boolean md5;

    public RequestTask(BaseRequest request, OperationType type, Object callback) {
        this.request = request;
        this.type = type;
        this.callback = callback;
        // This is a snapshot of the method at submission; run writes it back, since the same
        // request may be used with other methods before this task runs.
        this.method = request.method;
    }

    public RequestTask(BaseRequest request, OperationType type, SaveBytesCallback callback,
                       InputStream stream, int length, boolean md5) {
        this(request, type, callback);
        this.stream = stream;
        // The int length widens to long, and upload passes it as the entity length of the stream.
        this.length = length;
        this.md5 = md5;
    }

    public RequestTask(BaseRequest request, OperationType type, FileCallback callback, String filePath) {
        this(request, type, callback);
        this.filePath = filePath;
    }

    public RequestTask(BaseRequest request, OperationType type, SaveBytesCallback callback,
                       String filePath, boolean md5) {
        this(request, type, callback);
        this.filePath = filePath;
        this.md5 = md5;
    }

    /** The request's shared context; the task runs on the request's own client and keeps none. */
    public void setContext(HttpContext context) {
    }

    @Override
    public void run() {
        try {
            switch (type) {
                case GETBYTES:
                    // The captured method is restored before fetchBytes builds its request from
                    // the shared field.
                    request.method = method;
                    ((BytesCallback) callback).onSuccess(((BytesTransfer) request).fetchBytes());
                    break;
                case GETFILE:
                    // createRequest restores the method first; execute has already rejected
                    // non-2xx replies, so the entity written below belongs to a successful
                    // response.
                    HttpResponse res = request.execute(createRequest());
                    try {
                        HttpUtils.writeToFile(res.getEntity().getContent(), filePath);
                    } catch (IOException e) {
                        // A write failure is wrapped with the request's url and method tag, the
                        // same form execute uses for I/O errors.
                        throw new RequestException(request.url, request.tag, e);
                    }
                    ((FileCallback) callback).onSuccess(filePath);
                    break;
                case META:
                    // The captured method is restored before getHeaders runs on the shared
                    // request.
                    request.method = method;
                    ((MetaCallback) callback).onSuccess(((HeadRequest) request).getHeaders());
                    break;
                default:
                    upload();
                    break;
            }
        } catch (RequestException e) {
            fail(e);
        } catch (IllegalArgumentException e) {
            // a failed argument check (no data set, say), which the blocking form throws
            fail(new RequestException(request.url, request.tag, e));
        }
    }

    private void fail(RequestException e) {
        // The checks run in this order, so a callback implementing several of these interfaces
        // gets the first match; anything else is cast to MetaCallback.
        if (callback instanceof SaveBytesCallback) {
            ((SaveBytesCallback) callback).onFailure(e);
        } else if (callback instanceof BytesCallback) {
            ((BytesCallback) callback).onFailure(e);
        } else if (callback instanceof FileCallback) {
            ((FileCallback) callback).onFailure(e);
        } else {
            ((MetaCallback) callback).onFailure(e);
        }
    }

    private HttpRequestBase createRequest() {
        request.method = method;
        return request.createRequest();
    }

    /** SAVEBYTES / SAVEFILE and their server-callback kinds. */
    private void upload() throws RequestException {
        // The cast holds only when the captured method is PUT, because createRequest builds an
        // HttpPut only then.
        HttpPut httpPut = (HttpPut) createRequest();
        InputStream is = stream;
        MessageDigest md5Digest = null;
        try {
            // A file path takes precedence over the stream, and the file's size replaces any
            // length passed in.
            if (filePath != null) {
                File file = new File(filePath);
                length = file.length();
                is = new FileInputStream(file);
            }
            // The digest wraps the stream, so it is computed as the entity is sent and is complete
            // only after execute returns.
            if (md5) {
                md5Digest = MessageDigest.getInstance("MD5");
                is = new DigestInputStream(is, md5Digest);
            }
        } catch (Exception e) {
            // A failure to open the file or to get the MD5 digest is wrapped the same way execute
            // wraps I/O errors.
            throw new RequestException(request.url, request.tag, e);
        }
        httpPut.setEntity(new InputStreamEntity(is, length));
        HttpResponse res = request.execute(httpPut);
        // The check runs only after a 2xx reply, since execute throws on any other status.
        if (md5) {
            HttpUtils.verifyMd5(request.url, request.tag, md5Digest, res);
        }
        HttpUtils.closeResponse(res);

        // The two server-callback kinds receive the reply headers in a new ServerCallback; every
        // other kind gets a bare onSuccess.
        if (type == OperationType.SAVEBYTESWITHSERVERCALLBACK
                || type == OperationType.SAVEFILEWITHSERVERCALLBACK) {
            ServerCallback reply = new ServerCallback();
            reply.setHeaders(request.headerStore.getAll());
            ((UploadServerCallback) callback).onSuccess(reply);
        } else {
            ((UploadCallback) callback).onSuccess();
        }
    }
}
