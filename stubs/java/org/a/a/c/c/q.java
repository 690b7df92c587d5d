package org.a.a.c.c;

/**
 * Adapter name for HttpClient HttpTrace (TRACE request).
 */
public class q extends o {
    public q(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "TRACE";
    }
}
