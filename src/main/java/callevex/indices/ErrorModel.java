/*
 * Immutable pair of a title and a message, shown as an error on the indices screen. Both values
 * may be null, and equality, hashing and text output all treat null as an ordinary value.
 */
package callevex.indices;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorModel {
    private final String title;
    private final String message;

    public ErrorModel(String title, String message) {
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
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorModel) {
                ErrorModel model = (ErrorModel) other;
                // Intrinsics.areEqual is null-safe, so two models whose titles are both null still
                // count as equal if their messages match.
                if (Intrinsics.areEqual(title, model.title) && Intrinsics.areEqual(message, model.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // Null fields hash as 0. For example, title "a" (hash 97) with a null message gives 97 *
        // 31 + 0 = 3007.
        int result = (title != null ? title.hashCode() : 0) * 31;
        String message = this.message;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "IndicesErrorModel(title=" + title + ", message=" + message + ")";
    }
}
