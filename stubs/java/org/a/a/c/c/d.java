/*
 * Passes on only the status line, the entity and close; CloseableHttpResponse also has headers and
 * setters.
 */
package org.a.a.c.c;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;

import java.io.IOException;

/**
 * Adapter name for HttpClient 4.3+ CloseableHttpResponse.
 */
public class d {
    private final CloseableHttpResponse response;

    public d(CloseableHttpResponse response) {
        this.response = response;
    }

    public StatusLine getStatusLine() {
        return response.getStatusLine();
    }

    public HttpEntity getEntity() {
        return response.getEntity();
    }

    public void close() throws IOException {
        response.close();
    }
}
