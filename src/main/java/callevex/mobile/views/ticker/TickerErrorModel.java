/*
 * An immutable value holding an error's title and message; either may be null. Equality, hashing
 * and text are built from both fields. The ticker fragment reads it from a TickerModel's error
 * event and shows only the message.
 */
package callevex.mobile.views.ticker;

import java.util.Objects;

public final class TickerErrorModel {
    private final String title;
    private final String message;

    public TickerErrorModel(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TickerErrorModel) {
                TickerErrorModel other = (TickerErrorModel) o;
                if (Objects.equals(title, other.title) && Objects.equals(message, other.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0. So a model with both fields null hashes to 0, and one with only a
        // message hashes to that message's hash code.
        int result = (title != null ? title.hashCode() : 0) * 31;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TickerErrorModel(title=" + title + ", message=" + message + ")";
    }
}
