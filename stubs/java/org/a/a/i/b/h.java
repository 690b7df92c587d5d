package org.a.a.i.b;

import org.a.a.c.c.d;
import org.a.a.c.c.o;
import org.apache.http.impl.client.CloseableHttpClient;

import java.io.IOException;

/**
 * Adapter name for HttpClient 4.3+ CloseableHttpClient: {@code a(request)} = execute.
 */
public class h {
    private final CloseableHttpClient client;

    h(CloseableHttpClient client) {
        this.client = client;
    }

    /**
     * Unlike CloseableHttpClient, only this one execute form exists here, and it returns the
     * wrapper d.
     */
    public d a(o request) throws IOException {
        return new d(client.execute(request));
    }

    public void close() throws IOException {
        client.close();
    }
}
