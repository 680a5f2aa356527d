/*
 * Simple XML model of a SecurityQuestionUpdate reply carrying only the inherited error.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Root;

@Root(
        name = "SecurityQuestionUpdate",
        strict = false
)
public final class SecurityQuestionUpdateResponse extends BaseResponse {
}
