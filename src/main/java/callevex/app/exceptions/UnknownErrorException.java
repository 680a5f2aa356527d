package callevex.app.exceptions;

/**
 * Catch-all exception to represent failure for an unknown reason.
 */
public final class UnknownErrorException extends Exception {
    /**
     * A checked exception, so callers must catch or declare it.
     */
    public UnknownErrorException() {
        super("An unknown error has occurred.");
    }
}
