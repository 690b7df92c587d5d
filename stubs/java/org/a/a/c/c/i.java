package org.a.a.c.c;

/**
 * Adapter name for HttpClient HttpGet (GET request).
 */
public class i extends o {
    public i(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
