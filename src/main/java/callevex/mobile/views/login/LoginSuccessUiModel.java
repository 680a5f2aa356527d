/*
 * Immutable result of a successful login, made of three flags and an optional Event holding a list
 * of security questions. The mask constructor lets callers omit arguments, with each set bit
 * restoring that argument's default, and the no-argument constructor calls it with every bit set.
 * equals and hashCode cover all four fields, so two models built from equal values are
 * interchangeable.
 */
package callevex.mobile.views.login;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import callevex.app.livedata.Event;

public final class LoginSuccessUiModel {
    private final boolean showExpiredPassword;

    private final boolean showResetPassword;

    private final boolean retainPassword;

    private final Event<List<String>> securityQuestions;

    public LoginSuccessUiModel() {
        // Mask 15 is binary 1111, which sets bits 1, 2, 4 and 8, so all four arguments take their
        // defaults: three false flags and a null event.
        this(false, false, false, null, 15, null);
    }

    public LoginSuccessUiModel(boolean showExpiredPassword, boolean showResetPassword,
            boolean retainPassword, Event<? extends List<String>> securityQuestions) {
        this.showExpiredPassword = showExpiredPassword;
        this.showResetPassword = showResetPassword;
        this.retainPassword = retainPassword;

        // Casting through raw Event drops the wildcard so the field can be typed
        // Event<List<String>>. Generics are erased, so nothing is checked at runtime.
        this.securityQuestions = (Event<List<String>>) (Event) securityQuestions;
    }

    // Each set bit in mask replaces the matching argument with its default (false or null).
    public LoginSuccessUiModel(boolean showExpiredPassword, boolean showResetPassword,
            boolean retainPassword, Event<? extends List<String>> securityQuestions, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) forces showExpiredPassword and retainPassword to
        // false and keeps the given showResetPassword and securityQuestions.
        this((mask & 1) != 0 ? false : showExpiredPassword,
                (mask & 2) != 0 ? false : showResetPassword,
                (mask & 4) != 0 ? false : retainPassword,
                (mask & 8) != 0 ? null : securityQuestions);
    }

    public final boolean getShowExpiredPassword() {
        return this.showExpiredPassword;
    }

    public final boolean getShowResetPassword() {
        return this.showResetPassword;
    }

    public final Event<List<String>> getSecurityQuestions() {
        return this.securityQuestions;
    }

    public final boolean getRetainPassword() {
        return this.retainPassword;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof LoginSuccessUiModel)) {
            return false;
        } else {
            if(showExpiredPassword
                    == ((LoginSuccessUiModel)other).showExpiredPassword
                    && showResetPassword
                    == ((((LoginSuccessUiModel)other)).showResetPassword)
                    && retainPassword
                    == ((((LoginSuccessUiModel)other)).retainPassword))
                return Intrinsics.areEqual(securityQuestions,
                        ((((LoginSuccessUiModel)other)).securityQuestions));
            else return false;
        }
    }

    @Override
    public int hashCode() {
        // Each boolean contributes 1 or 0. For example, true, false, true and a null event give 1,
        // then 31, then 962, then 29822.
        int result = showExpiredPassword ? 1 : 0;
        result = 31 * result + (showResetPassword ? 1 : 0);
        result = 31 * result + (retainPassword ? 1 : 0);
        result = 31 * result + ((securityQuestions != null) ? (securityQuestions.hashCode()) : (0));
        return result;
    }

    @Override
    public String toString() {
        // The labels isRetainPassword and showResetSecurityQuestion differ from the field names
        // retainPassword and securityQuestions, so logs show these labels.
        return "LoginSuccessUiModel(showExpiredPassword=" + showExpiredPassword
                + ", showResetPassword=" + showResetPassword + ", isRetainPassword="
                + retainPassword + ", showResetSecurityQuestion=" + securityQuestions + ")";
    }
}
