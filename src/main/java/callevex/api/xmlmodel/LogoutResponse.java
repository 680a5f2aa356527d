/*
 * Simple XML model of a Logout reply carrying only the inherited error.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Root;

@Root(
        name = "Logout",
        strict = false
)
public final class LogoutResponse extends BaseResponse {
}
