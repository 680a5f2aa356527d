/*
 * Pairs a SessionError code with a message; there are no setters, so both stay as constructed.
 */
package callevex.session;

public final class ErrorInfo {
    private SessionError error;
    private String message;

    public ErrorInfo(SessionError error, String message) {
        this.error = error;
        this.message = message;
    }

    public final SessionError getError() {
        return this.error;
    }

    public final String getMessage() {
        return this.message;
    }
}
