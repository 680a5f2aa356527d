/*
 * Snapshot of the indices screen state, holding three one-shot events: a URL to open, a loading
 * flag and an error to show. IndicesViewModel builds a new snapshot for every change and usually
 * fills only one field, leaving the others null. Observers must therefore check each field for
 * null before reading it.
 */
package callevex.indices;

import kotlin.jvm.internal.Intrinsics;

import callevex.app.livedata.Event;

public final class IndicesModel {
    /**
     * Null in any of these three fields means this snapshot carries no change of that kind.
     */
    private final Event<String> redirectWebUrl;
    private final Event<Boolean> isLoading;
    private final Event<ErrorModel> showError;

    public IndicesModel(
            Event<String> redirectWebUrl,
            Event<Boolean> isLoading,
            Event<ErrorModel> showError
    ) {
        this.redirectWebUrl = redirectWebUrl;
        this.isLoading = isLoading;
        this.showError = showError;
    }

    public final Event<String> getRedirectWebUrl() {
        return redirectWebUrl;
    }

    public final Event<ErrorModel> getShowError() {
        return showError;
    }

    /**
     * The getter is named isLoading but returns the Event wrapper, not a boolean.
     */
    public final Event<Boolean> isLoading() {
        return isLoading;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IndicesModel) {
                IndicesModel model = (IndicesModel) other;
                // Events are compared with their own equals, so whether two snapshots built from
                // separate Event objects match depends on the Event class.
                if (Intrinsics.areEqual(redirectWebUrl, model.redirectWebUrl) && Intrinsics.areEqual(isLoading, model.isLoading)
                        && Intrinsics.areEqual(showError, model.showError)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Event<String> redirectWebUrl = this.redirectWebUrl;
        int result = (redirectWebUrl != null ? redirectWebUrl.hashCode() : 0) * 31;
        Event<Boolean> isLoading = this.isLoading;
        // Each field is folded in with a multiplier of 31, and null counts as 0. With only
        // showError set, hashing to h, the result is (0 * 31 + 0) * 31 + h = h.
        result = (result + (isLoading != null ? isLoading.hashCode() : 0)) * 31;
        Event<ErrorModel> showError = this.showError;
        return result + (showError != null ? showError.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "IndicesModel(redirectWebUrl=" + redirectWebUrl + ", isLoading=" + isLoading + ", showError=" + showError + ")";
    }
}
