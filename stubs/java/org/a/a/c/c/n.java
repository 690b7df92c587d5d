package org.a.a.c.c;

/**
 * Adapter name for HttpClient HttpPut (PUT request).
 */
public class n extends g {
    public n(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "PUT";
    }
}
