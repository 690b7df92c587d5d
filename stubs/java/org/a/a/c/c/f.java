package org.a.a.c.c;

/**
 * Adapter name for HttpClient HttpDelete (DELETE request).
 */
public class f extends o {
    public f(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }
}
