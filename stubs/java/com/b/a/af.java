package com.b.a;

/**
 * Adapter name for Gson's JsonSyntaxException: thrown by {@link k#a} when the text does not fit.
 */
public class af extends RuntimeException {
    public af(Throwable cause) {
        super(cause);
    }
}
