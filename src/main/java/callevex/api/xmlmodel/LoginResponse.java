/*
 * Simple XML model of a Login reply carrying a retain-password flag and a UserInfo. Both elements
 * are optional: a missing flag reads false, and a missing userInfo yields an empty UserInfo
 * instead of null.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import callevex.model.UserInfo;

@Root(
        name = "Login",
        strict = false
)
public final class LoginResponse extends BaseResponse {
    @Element(
            name = "enableRetainPassword",
            required = false
    )
    private boolean retainPasswordEnabled;
    @Element(
            name = "userInfo",
            required = false
    )
    @NotNull
    private UserInfo userInfo = new UserInfo();

    public final boolean getRetainPasswordEnabled() {
        return this.retainPasswordEnabled;
    }

    @NotNull
    public final UserInfo getUserInfo() {
        return this.userInfo;
    }
}
