package com.http.transfer;

import com.cloud.storage.android.common.utils.Validator;
import com.cloud.storage.android.core.callback.FileCallback;
import com.cloud.storage.android.core.callback.SaveBytesCallback;
import com.cloud.storage.android.core.callback.UploadCallback;
import com.cloud.storage.android.core.callback.UploadServerCallback;
import com.cloud.storage.android.core.model.OperationType;
import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.model.ServerCallback;
import com.cloud.storage.android.core.utils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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
 * The class wraps up some common operations related with http file data
 * request.
 */

public class FileTransfer extends TransferRequest {
    /**
     * One field serves both directions. setUploadFile stores the upload source, and the download
     * methods overwrite it with the destination.
     */
    private String filePath;

    public FileTransfer(ClientConfig config, String url) {
        super(config, url);
    }

    /**
     * Download object content to file
     *
     * @throws RequestException
     */
    protected void downloadToFile() throws RequestException {
        HttpRequestBase httpRequestBase = createRequest();
        HttpResponse res = execute(httpRequestBase);

        try {
            // Any IOException while reading the body or writing the file is rethrown as
            // RequestException.
            InputStream is = res.getEntity().getContent();

            HttpUtils.writeToFile(is, filePath);
        } catch (IOException e) {
            throw new RequestException(url, tag, e);
        }
    }

    /**
     * Download object content to file asynchronously
     *
     * @param callback the callback will be called after the request
     */
    protected void executeGetFile(FileCallback callback) {
        RequestTask task = new RequestTask(this, OperationType.GETFILE,
                callback, filePath);
        task.setContext(context);
        executor.execute(task);
    }

    /**
     * Upload file content
     *
     * @throws RequestException
     */
    protected void uploadFileContent() throws RequestException {
        HttpPut httpPut = (HttpPut) createRequest();

        File file = new File(filePath);
        InputStream is = null;

        MessageDigest md5Digest = null;

        try {
            // The file may have gone since setUploadFile checked it. Open and digest failures are
            // wrapped in RequestException.
            FileInputStream fin = new FileInputStream(file);

            // The digest wraps the file stream, so the hash covers exactly the bytes sent.
            if (md5) {
                md5Digest = MessageDigest.getInstance("MD5");
                is = new DigestInputStream(fin, md5Digest);
            } else {
                is = fin;
            }
        } catch (Exception e) {
            throw new RequestException(url, tag, e);
        }

        // Content length is the file size at this moment. If the file changes size during sending,
        // the declared and actual lengths differ.
        HttpEntity entity = new InputStreamEntity(is, file.length());

        httpPut.setEntity(entity);
        HttpResponse httpResponse = execute(httpPut);

        // Checked only after execute returns, because the digest is complete only once the file
        // has been read.
        if (md5) {
            HttpUtils.verifyMd5(url, tag, md5Digest, httpResponse);
        }

        HttpUtils.closeResponse(httpResponse);
    }

    /**
     * Upload file content asynchronously
     *
     * @param callback the callback which will be called after the request
     */
    protected void executeSaveFile(SaveBytesCallback callback,
                                   boolean hasServerCallback) {
        OperationType type = hasServerCallback ? OperationType.SAVEFILEWITHSERVERCALLBACK
                : OperationType.SAVEFILE;

        // Path and md5 flag are passed as they are at submission time.
        RequestTask task = new RequestTask(this, type, callback, filePath, md5);
        task.setContext(context);
        executor.execute(task);
    }

    /**
     * Download object content and save to a local file, in blocking mode.
     *
     * @param localFile local file path
     * @throws RequestException
     */
    public void downloadFile(String localFile) throws RequestException {
        method = HttpMethod.GET;
        // Overwrites any upload path set earlier on this object.
        this.filePath = localFile;
        downloadToFile();
    }

    /**
     * Download object content to local file asynchronously
     *
     * @param localFile local file path
     * @param callback  the download callback
     * @return a handle for the request
     */
    public TransferHandle downloadFileAsync(String localFile,
                                            FileCallback callback) {
        method = HttpMethod.GET;
        this.filePath = localFile;
        executeGetFile(callback);

        return new TransferHandle(context);
    }

    /**
     * Upload file in blocking mode
     *
     * @throws FileNotFoundException
     * @throws RequestException
     */
    public void uploadFile() throws FileNotFoundException, RequestException {
        method = HttpMethod.PUT;
        uploadFileContent();
    }

    /**
     * Upload file asynchronously
     *
     * @param callback the callback which will be called after the request
     * @return a handle for the request
     */
    public TransferHandle uploadFileAsync(UploadCallback callback) {
        method = HttpMethod.PUT;
        executeSaveFile(callback, false);

        return new TransferHandle(context);
    }

    /**
     * Upload file asynchronously,server callback info will be
     * returned as well.
     *
     * @param callback the callback which will be called after the request
     * @return a handle for the request
     */
    public TransferHandle uploadFileWithServerCallbackAsync(
            UploadServerCallback callback) {
        method = HttpMethod.PUT;
        executeSaveFile(callback, true);

        return new TransferHandle(context);
    }

    /**
     * Submit an upload task to the executor.
     */
    public TransferHandle submitUploadTask(UploadCallback callback) {
        executor.execute(new UploadTask(this, callback));
        return new TransferHandle(context);
    }

    /**
     * Submit an upload task with a server callback to the executor.
     */
    public TransferHandle submitUploadTaskWithServerCallback(
            ServerCallback serverCallback, UploadCallback callback) {
        executor.execute(new UploadTask(this, serverCallback, callback));
        return new TransferHandle(context);
    }

    /**
     * Submit a download task to the executor.
     */
    public TransferHandle submitDownloadTask(String localFile,
                                             FileCallback callback) {
        // Set before submitting, so the task sees this destination.
        this.filePath = localFile;
        executor.execute(new DownloadTask(this, callback));
        return new TransferHandle(context);
    }

    /**
     * Submit a download task with a server callback to the executor.
     */
    public TransferHandle submitDownloadTaskWithServerCallback(
            String localFile, ServerCallback serverCallback,
            FileCallback callback) {
        // Set before submitting, so the task sees this destination.
        this.filePath = localFile;
        executor.execute(new DownloadTask(this, serverCallback, callback));
        return new TransferHandle(context);
    }

    /**
     * An empty path is rejected. A missing file throws before any field changes, so the previous
     * path and content type stay.
     */
    public void setUploadFile(String filePath, String contentType)
            throws FileNotFoundException {
        Validator.checkNotEmpty(filePath, "The upload file path can't be empty");
        File file = new File(filePath);

        if (file.exists() == false) {
            throw new FileNotFoundException("the file doesn't exist.");
        }
        this.filePath = filePath;

        requestData.setContentType(HttpUtils.toContentType(contentType));
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Same field as getFilePath. After a download call it returns the download destination.
     */
    public String getUploadFilePath() {
        return filePath;
    }
}
