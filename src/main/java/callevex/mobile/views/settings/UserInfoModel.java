/*
 * Immutable set of user details for the settings screen: an account code, a username and a session
 * timeout. The string fields may be null, and equality, hashing and text output cover all three
 * values.
 */
package callevex.mobile.views.settings;

import kotlin.jvm.internal.Intrinsics;

public final  class UserInfoModel {

    private final String accountCode;

    private final int timeout;

    private final String username;

    public UserInfoModel(String accountCode, String username, int timeout) {
        this.accountCode = accountCode;
        this.username = username;
        this.timeout = timeout;
    }

    public final String getAccountCode() {
        return this.accountCode;
    }

    public final int getTimeout() {
        return this.timeout;
    }


    public final String getUsername() {
        return this.username;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserInfoModel) {
                UserInfoModel model = (UserInfoModel)other;
                // Two models are equal only when both strings match, checked null-safely, and the
                // integer timeouts are equal.
                if (Intrinsics.areEqual(this.accountCode, model.accountCode) && Intrinsics.areEqual(this.username, model.username) && this.timeout == model.timeout) {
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
        String accountCode = this.accountCode;
        int result = (accountCode != null ? accountCode.hashCode() : 0) * 31;
        String username = this.username;
        // The strings count as 0 when null. For example, null account and username with timeout 30
        // give (0 * 31 + 0) * 31 + 30 = 30.
        return (result + (username != null ? username.hashCode() : 0)) * 31 + this.timeout;
    }

    @Override
    public String toString() {
        return "UserInfoModel(accountCode=" + this.accountCode + ", username=" + this.username + ", timeout=" + this.timeout + ")";
    }
}
