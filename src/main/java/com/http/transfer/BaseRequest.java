/*
 * Builds and executes one HTTP request against a fixed object url, using the client and executor
 * of a shared ClientConfig. Callers set method, and for PUT the content type in requestData,
 * before calling createRequest. That call also records the method name in tag, so later errors
 * name it. execute sends the request, stores every reply header in headerStore, and turns I/O
 * failures and non-2xx statuses into RequestException. The method and tag fields are plain shared
 * state, so the value of method at the moment createRequest runs decides the request built.
 */
package com.http.transfer;

import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request on one object url: builds the http request for the current method and executes it,
 * keeping the response headers.
 */
public abstract class BaseRequest {
    protected ClientConfig config;
    protected String url;
    /** The request's tag in errors: the method of the last request built. */
    protected String tag;
    protected HttpMethod method;
    protected Executor executor;
    protected RequestData requestData = new RequestData();
    protected HeaderStore headerStore = new HeaderStore();

    public BaseRequest(ClientConfig config, String url) {
        this.config = config;
        this.url = url;
        // The executor is taken once, at construction; getExecutor creates the pool on its first
        // call, so building a request can be what first creates it.
        this.executor = config.getExecutor();
    }

    public String getUrl() {
        return url;
    }

    protected HttpRequestBase createRequest() {
        HttpRequestBase request;
        if (method == HttpMethod.PUT) {
            request = new HttpPut(url);
            String contentType = requestData.contentType;
            if (contentType != null && contentType.length() > 0) {
                request.setHeader("Content-Type", contentType);
            }
        } else if (method == HttpMethod.HEAD) {
            request = new HttpHead(url);
        } else {
            // Any method other than PUT or HEAD, including a null method, falls back to a GET.
            request = new HttpGet(url);
        }
        tag = request.getMethod();
        return request;
    }

    /**
     * Executes the request; an I/O failure or a status other than 2xx is a RequestException.
     */
    protected HttpResponse execute(HttpRequestBase request) throws RequestException {
        HttpResponse res;
        try {
            res = config.getHttpClient().execute(request);
        } catch (IOException e) {
            throw new RequestException(url, tag, e);
        }
        // Headers are stored before the status check, so a request rejected below still leaves its
        // reply headers readable through headerStore.
        headerStore.set(res.getAllHeaders());
        int status = res.getStatusLine().getStatusCode();
        // Integer division keeps only the status class: 204 / 100 is 2 and passes, while 304 / 100
        // is 3 and fails.
        if (status / 100 != 2) {
            // The response is closed here because the caller never receives it on failure; after
            // success, closing it is the caller's job.
            HttpUtils.closeResponse(res);
            throw new RequestException(url, tag, new IOException("HTTP " + status));
        }
        return res;
    }

    /** Data sent with the request. */
    protected static class RequestData {
        private String contentType;

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    /** Headers of the last response. */
    protected static class HeaderStore {
        private List<BasicNameValuePair> headers = new ArrayList<BasicNameValuePair>();

        synchronized void set(Header[] all) {
            // A new list replaces the old one rather than being appended to, so only the latest
            // response's headers are kept.
            headers = new ArrayList<BasicNameValuePair>();
            for (Header h : all) {
                headers.add(new BasicNameValuePair(h.getName(), h.getValue()));
            }
        }

        public synchronized List<BasicNameValuePair> getAll() {
            // Returns a copy, so callers can iterate it while a later response replaces the stored
            // headers.
            return new ArrayList<BasicNameValuePair>(headers);
        }
    }
}
