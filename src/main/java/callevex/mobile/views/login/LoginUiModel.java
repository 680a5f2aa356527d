/*
 * Immutable snapshot of login screen state. It holds two plain flags and six Event-wrapped values,
 * any of which may be null: an error, an update prompt, a success result, and three Boolean
 * outcomes for password retention, security questions and password change. The constructor stores
 * all eight values without checks, and the getters return the same references. equals and hashCode
 * walk the fields in the same order, so a field added to one must be added to the other to keep
 * them consistent.
 */
package callevex.mobile.views.login;

import kotlin.jvm.internal.Intrinsics;

import callevex.app.livedata.Event;

public final class LoginUiModel {
    private final boolean showProgress;

    private final boolean showCreateAccount;

    /**
     * This field may be null because the constructor does not check it; equals, hashCode and
     * toString all handle null.
     */
    private final Event<ErrorUiModel> showError;

    private final Event<UpdatePromptModel> showUpdate;

    private final Event<LoginSuccessUiModel> showSuccess;

    private final Event<Boolean> passwordRetained;

    private final Event<Boolean> securityQuestionUpdated;

    private final Event<Boolean> passwordChanged;

    /**
     * Any of the six Event arguments may be null. Equality then depends on both sides being null,
     * or else on Event's own equals.
     */
    public LoginUiModel(boolean showProgress, boolean showCreateAccount,
            Event<ErrorUiModel> showError,
            Event<UpdatePromptModel> showUpdate,
            Event<LoginSuccessUiModel> showSuccess,
            Event<Boolean> passwordRetained,
            Event<Boolean> securityQuestionUpdated,
            Event<Boolean> passwordChanged) {
        this.showProgress = showProgress;
        this.showCreateAccount = showCreateAccount;
        this.showError = showError;
        this.showUpdate = showUpdate;
        this.showSuccess = showSuccess;
        this.passwordRetained = passwordRetained;
        this.securityQuestionUpdated = securityQuestionUpdated;
        this.passwordChanged = passwordChanged;
    }

    public final Event<Boolean> getPasswordChanged() {
        return this.passwordChanged;
    }

    public final Event<Boolean> getPasswordRetained() {
        return this.passwordRetained;
    }

    public final Event<Boolean> getSecurityQuestionUpdated() {
        return this.securityQuestionUpdated;
    }

    public final Event<ErrorUiModel> getShowError() {
        return this.showError;
    }

    public final boolean getShowProgress() {
        return this.showProgress;
    }

    public final Event<LoginSuccessUiModel> getShowSuccess() {
        return this.showSuccess;
    }

    public final Event<UpdatePromptModel> getShowUpdate() {
        return this.showUpdate;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof LoginUiModel)) {
            return false;
        } else {
            // Intrinsics.areEqual is null-safe: two nulls are equal and one null is not; otherwise
            // it defers to equals, so Event comparison is only as fine-grained as Event.equals.
            if(showProgress
                    == ((LoginUiModel)other).showProgress
                    && showCreateAccount
                    == ((((LoginUiModel)other)).showCreateAccount)
                    && Intrinsics.areEqual(showError,
                            ((((LoginUiModel)other)).showError))
                    && Intrinsics.areEqual(showUpdate,
                            ((((LoginUiModel)other)).showUpdate))
                    && Intrinsics.areEqual(showSuccess,
                            ((((LoginUiModel)other)).showSuccess))
                    && Intrinsics.areEqual(passwordRetained,
                            ((((LoginUiModel)other)).passwordRetained))
                    && Intrinsics.areEqual(securityQuestionUpdated,
                            ((((LoginUiModel)other)).securityQuestionUpdated))
                    && Intrinsics.areEqual(passwordChanged,
                            ((((LoginUiModel)other)).passwordChanged)))
                return true;
            else return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 times the running value plus its hash, with 0 for null and
        // 1 or 0 for flags. For example, true, false and then a null error give 1, 31 and 961; int
        // overflow simply wraps as more fields are multiplied in.
        int result = showProgress ? 1 : 0;
        result = 31 * result + (showCreateAccount ? 1 : 0);
        result = 31 * result + ((showError != null) ? (showError.hashCode()) : (0));
        result = 31 * result + ((showUpdate != null) ? (showUpdate.hashCode()) : (0));
        result = 31 * result + ((showSuccess != null) ? (showSuccess.hashCode()) : (0));
        result = 31 * result + ((passwordRetained != null) ? (passwordRetained.hashCode()) : (0));
        result = 31 * result
                + ((securityQuestionUpdated != null) ? (securityQuestionUpdated.hashCode()) : (0));
        result = 31 * result + ((passwordChanged != null) ? (passwordChanged.hashCode()) : (0));
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including showCreateAccount, which has no getter.
        return "LoginUiModel(showProgress=" + showProgress + ", showCreateAccount="
                + showCreateAccount + ", showError=" + showError + ", showUpdate=" + showUpdate
                + ", showSuccess=" + showSuccess + ", passwordRetained=" + passwordRetained
                + ", securityQuestionUpdated=" + securityQuestionUpdated + ", passwordChanged="
                + passwordChanged + ")";
    }
}
