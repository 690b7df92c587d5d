package org.a.a.c.c;

/**
 * Adapter name for HttpClient HttpOptions (OPTIONS request).
 */
public class k extends o {
    public k(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "OPTIONS";
    }
}
