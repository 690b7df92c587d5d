package org.a.a.c.c;

import org.a.a.c.a.c_2;
import org.apache.http.client.methods.HttpRequestBase;

import java.net.URI;

/**
 * Adapter name for HttpClient 4.3+ HttpRequestBase: {@code a(config)} = setConfig.
 */
public abstract class o extends HttpRequestBase {
    protected o(String uri) {
        setURI(URI.create(uri));
    }

    public void a(c_2 config) {
        setConfig(config.config);
    }
}
