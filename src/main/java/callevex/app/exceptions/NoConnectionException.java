package callevex.app.exceptions;

import java.io.IOException;

/**
 * Thrown when the server cannot be reached.
 */
public final class NoConnectionException extends IOException {
    /**
     * Extends IOException, so handlers for I/O failures also catch it.
     */
    public NoConnectionException() {
        super("Unable to connect to server.");
    }
}
