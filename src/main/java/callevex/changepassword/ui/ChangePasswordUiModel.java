/*
 * Immutable value holder for the change-password screen's UI state: one progress event and one
 * error event, taken in the constructor and read through getters. Equality, hashing and the string
 * form use both fields.
 */
package callevex.changepassword.ui;

import kotlin.jvm.internal.Intrinsics;

import callevex.app.livedata.Event;
import callevex.mobile.views.login.ErrorUiModel;

public final class ChangePasswordUiModel {
    private final Event<Boolean> showProgress;
    private final Event<ErrorUiModel> showError;

    public ChangePasswordUiModel(
            Event<Boolean> showProgress,
            Event<ErrorUiModel> showError
    ) {
        this.showProgress = showProgress;
        this.showError = showError;
    }

    public final Event<ErrorUiModel> getShowError() {
        return this.showError;
    }

    public final Event<Boolean> getShowProgress() {
        return this.showProgress;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference is equal at once; otherwise the other object must be a
        // ChangePasswordUiModel whose two events match, and Intrinsics.areEqual counts two nulls
        // as equal.
        if (this != other) {
            if (other instanceof ChangePasswordUiModel) {
                ChangePasswordUiModel that = (ChangePasswordUiModel) other;
                if (Intrinsics.areEqual(this.showProgress, that.showProgress) && Intrinsics.areEqual(this.showError,
                    that.showError)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Event<Boolean> progress = this.showProgress;
        // Each null field hashes as 0, so progress hash 5 and error hash 2 give 5 * 31 + 2 = 157.
        int result = (progress != null ? progress.hashCode() : 0) * 31;
        Event<ErrorUiModel> error = this.showError;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChangePasswordUiModel(showProgress=" + this.showProgress + ", showError=" + this.showError + ")";
    }
}
