package callevex.session;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionResult {
    private ErrorInfo error;
    private boolean success;

    public SessionResult(boolean success, ErrorInfo error) {
        this.success = success;
        this.error = error;
    }

    /**
     * If bit 2 of mask is set, the error argument is ignored and becomes null, so a caller can pass
     * only success.
     */
    public SessionResult(boolean success, ErrorInfo error, int mask, DefaultConstructorMarker marker) {
        this(success, (mask & 2) != 0 ? null : error);
    }

    public final ErrorInfo getError() {
        return this.error;
    }

    public final boolean isSuccess() {
        return this.success;
    }
}
