/*
 * Immutable pair of a title and an error message with value equality, so two instances holding the
 * same strings compare equal and hash alike.
 */
package callevex.mobile.views.login;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorUiModel {
    private final String title;

    private final String errorMsg;

    public ErrorUiModel(String title, String errorMsg) {
        // checkNotNullParameter throws on a null argument, so both fields are non-null in every
        // instance.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        this.title = title;
        this.errorMsg = errorMsg;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof ErrorUiModel)) {
            return false;
        } else {
            // The instanceof test above guarantees both casts succeed.
            return Intrinsics.areEqual(title,
                    ((ErrorUiModel)other).title)
                    && Intrinsics.areEqual(errorMsg,
                    ((((ErrorUiModel)other)).errorMsg));
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the usual multiplier of 31; for example, title "a" (97) and
        // errorMsg "b" (98) give 97*31+98 = 3105.
        int result = (title != null) ? (title.hashCode()) : (0);
        result = 31 * result + ((errorMsg != null) ? (errorMsg.hashCode()) : (0));
        return result;
    }

    @Override
    public String toString() {
        return "ErrorUiModel(title=" + title + ", errorMsg=" + errorMsg + ")";
    }
}
