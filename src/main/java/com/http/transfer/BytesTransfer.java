package com.http.transfer;

import com.cloud.storage.android.common.utils.Validator;
import com.cloud.storage.android.core.callback.BytesCallback;
import com.cloud.storage.android.core.callback.SaveBytesCallback;
import com.cloud.storage.android.core.callback.UploadCallback;
import com.cloud.storage.android.core.callback.UploadServerCallback;
import com.cloud.storage.android.core.model.OperationType;
import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.utils.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

/**
 * The class wraps up some common operations related with http byte[] data
 * request.
 */

public class BytesTransfer extends TransferRequest {
    /**
     * Byte count declared as the upload's content length. setData and setStream set it together
     * with the stream, so the two must describe the same data.
     */
    private int length;

    /**
     * Upload source, read from its current position. Each setData or setStream call replaces it.
     */
    private InputStream stream;

    public BytesTransfer(ClientConfig config, String url) {
        super(config, url);
    }

    /**
     * Get the byte[] object content
     *
     * @return the byte[] object
     * @throws RequestException
     */
    protected byte[] fetchBytes() throws RequestException {
        // Reads the whole response body into memory. Suits only objects small enough to fit in a
        // byte array.
        HttpRequestBase httpRequestBase = createRequest();
        HttpResponse res = execute(httpRequestBase);

        try {
            InputStream is = res.getEntity().getContent();
            byte[] bytes = HttpUtils.readBytes(is);
            HttpUtils.closeResponse(res);

            return bytes;
        } catch (IOException e) {
            throw new RequestException(getUrl(), tag, e);
        }
    }

    /**
     * Download byte[] object content asynchronously
     *
     * @param callback the callback will be called after the request
     */
    protected void executeGetBytes(BytesCallback callback) {
        RequestTask task = new RequestTask(this, OperationType.GETBYTES,
                callback);
        task.setContext(context);
        executor.execute(task);
    }

    /**
     * Save byte[] object content
     *
     * @throws RequestException
     */
    protected void uploadBytesContent() throws RequestException {
        HttpPut httpPut = (HttpPut) createRequest();

        InputStream is = stream;

        MessageDigest md5Digest = null;

        // The digest wraps the stream before the entity is built, so the hash covers exactly the
        // bytes sent.
        if (md5) {
            try {
                md5Digest = MessageDigest.getInstance("MD5");
                is = new DigestInputStream(is, md5Digest);
            } catch (Exception e) {
                throw new RequestException(url, tag, e);
            }
        }

        // Content length comes from the stored length, not the stream. For example, setData with a
        // 1024-byte array sends Content-Length 1024.
        HttpEntity entity = new InputStreamEntity(is, length);

        httpPut.setEntity(entity);
        HttpResponse httpResponse = execute(httpPut);

        // Checked only after execute returns, because the digest is complete only once the body
        // has been read.
        if (md5) {
            HttpUtils.verifyMd5(url, tag, md5Digest, httpResponse);
        }

        HttpUtils.closeResponse(httpResponse);
    }

    /**
     * @param callback       Callback for the request, either
     *                       {@link com.cloud.storage.android.core.callback.UploadCallback} or
     *                       {@link com.cloud.storage.android.core.callback.UploadServerCallback}.
     * @param hasSavedServer Flag to indicate whether the server callback is requested or not.
     */
    protected void executeSaveBytes(SaveBytesCallback callback,
                                    boolean hasSavedServer) {
        // The operation type alone tells the task whether server-callback data is expected.
        OperationType type = hasSavedServer ? OperationType.SAVEBYTESWITHSERVERCALLBACK
                : OperationType.SAVEBYTES;
        // Stream, length and md5 flag are handed over as they are now. Later setData calls do not
        // reach this task.
        RequestTask task = new RequestTask(this, type, callback, stream,
                length, md5);
        task.setContext(context);
        executor.execute(task);
    }

    /**
     * Get the byte[] object content in blocking mode.
     *
     * @return the content of the byte[] object
     * @throws RequestException
     */
    public byte[] getBytes() throws RequestException {
        method = HttpMethod.GET;
        return fetchBytes();
    }

    /**
     * Download byte[] object content asynchronously
     *
     * @param callback the callback which will be called after the request
     * @return a handle for the request
     */
    public TransferHandle getBytesAsync(BytesCallback callback) {
        method = HttpMethod.GET;
        executeGetBytes(callback);

        return new TransferHandle(context);
    }

    /**
     * Save byte[] object content in blocking mode.
     *
     * @throws RequestException
     */
    public void putBytes() throws RequestException {
        method = HttpMethod.PUT;
        uploadBytesContent();
    }

    /**
     * Save byte[] object content asynchronously
     *
     * @param callback the callback who will be called after the request
     * @return a handle for the request
     */
    public TransferHandle putBytesAsync(UploadCallback callback) {
        method = HttpMethod.PUT;
        executeSaveBytes(callback, false);

        return new TransferHandle(context);
    }

    /**
     * Save byte[] object content with server callback asynchronously
     *
     * @param callback the call back who will be called after the request
     * @return a handle for the request
     */
    public TransferHandle putBytesWithServerCallbackAsync(
            UploadServerCallback callback) {
        method = HttpMethod.PUT;
        executeSaveBytes(callback, true);

        return new TransferHandle(context);
    }

    /**
     * Null is rejected. An empty array gives length 0 and an empty body.
     */
    public void setData(byte[] bytes, String contentType) {
        Validator.checkNotNull(bytes, "The data to be uploaded can't be null");
        length = bytes.length;
        stream = new ByteArrayInputStream(bytes);

        requestData.setContentType(HttpUtils.toContentType(contentType));
    }

    /**
     * The given length is not checked against the stream. A null content type becomes "" and is
     * stored as is, without toContentType.
     */
    public void setStream(InputStream stream, int length, String contentType) {
        Validator.checkNotNull(stream, "The inputstream to be uploaded can't be null");

        String cntType = contentType == null ? "" : contentType;

        this.length = length;
        this.stream = stream;
        requestData.setContentType(cntType);
    }
}
