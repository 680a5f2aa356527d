/*
 * Simple XML model of a PasswordChange reply whose optional isSuccessful element reads false when
 * absent, besides the inherited error.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "PasswordChange",
        strict = false
)
public final class PasswordChangeResponse extends BaseResponse {
    @Element(
            name = "isSuccessful",
            required = false
    )
    private boolean successful;

    public final boolean getSuccessful() {
        return this.successful;
    }
}
