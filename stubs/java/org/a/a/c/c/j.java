package org.a.a.c.c;

/**
 * Adapter name for HttpClient HttpHead (HEAD request).
 */
public class j extends o {
    public j(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "HEAD";
    }
}
