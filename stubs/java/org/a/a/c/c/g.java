package org.a.a.c.c;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.protocol.HTTP;

/**
 * Adapter name for HttpClient 4.3+ HttpEntityEnclosingRequestBase (a request with a body).
 */
public abstract class g extends o implements HttpEntityEnclosingRequest {
    private HttpEntity entity;

    protected g(String uri) {
        super(uri);
    }

    @Override
    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean expectContinue() {
        Header expect = getFirstHeader(HTTP.EXPECT_DIRECTIVE);
        return expect != null && HTTP.EXPECT_CONTINUE.equalsIgnoreCase(expect.getValue());
    }
}
