package org.a.a.c.c;

/**
 * Adapter name for HttpClient HttpPost (POST request).
 */
public class m extends g {
    public m(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
