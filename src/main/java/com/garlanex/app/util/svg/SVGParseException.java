/*
 * Unchecked exception that carries a message, a cause, or both, so callers need not declare it.
 */
package com.garlanex.app.util.svg;

public class SVGParseException extends RuntimeException {
    public SVGParseException(String s) {
        super(s);
    }

    public SVGParseException(String s, Throwable t) {
        super(s, t);
    }

    public SVGParseException(Throwable t) {
        super(t);
    }
}
