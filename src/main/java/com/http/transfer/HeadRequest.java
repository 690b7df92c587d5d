package com.http.transfer;

import com.cloud.storage.android.core.callback.MetaCallback;
import com.cloud.storage.android.core.model.OperationType;
import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.utils.HttpUtils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

/**
 * The class wraps up some common operations related with object request.
 */

public class HeadRequest extends BaseRequest {
    /**
     * @param config the client configuration.
     * @param url    the request url.
     */
    public HeadRequest(ClientConfig config, String url) {
        super(config, url);
    }

    /**
     * Send a HEAD request and return the collected headers.
     *
     * @throws RequestException
     */
    public List<BasicNameValuePair> getHeaders() throws RequestException {
        // Headers are read after execute returns and before the response is closed.
        method = HttpMethod.HEAD;
        HttpRequestBase httpRequestBase = createRequest();
        HttpResponse res = execute(httpRequestBase);
        List<BasicNameValuePair> metaDatas = headerStore.getAll();

        // Always close resource
        HttpUtils.closeResponse(res);

        return metaDatas;
    }

    /**
     * Head method asynchronously
     *
     * @param callback the callback which will be called after the request
     */
    public void headAsync(MetaCallback callback) {
        // Unlike the transfer classes, no context is set on this task and no handle is returned.
        method = HttpMethod.HEAD;
        executor.execute(new RequestTask(this, OperationType.META,
                callback));
    }
}
