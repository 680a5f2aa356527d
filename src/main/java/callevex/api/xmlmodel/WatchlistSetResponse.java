/*
 * Simple XML model of a WatchlistSet reply with an isSuccessful flag plus username and secCode
 * texts. Every element is optional, so an absent flag reads false and absent texts read back as
 * empty strings.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "WatchlistSet",
        strict = false
)
public final class WatchlistSetResponse extends BaseResponse {
    @Element(
            name = "isSuccessful",
            required = false
    )
    private boolean successful;
    @Element(
            name = "username",
            required = false
    )
    @NotNull
    private String username = "";
    @Element(
            name = "secCode",
            required = false
    )
    @NotNull
    private String secCode = "";

    public final boolean getSuccessful() {
        return this.successful;
    }
}
