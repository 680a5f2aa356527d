/*
 * Maps a WatchlistSet XML reply and ignores unknown elements; a reply without isSuccessful leaves
 * successful false, and absent username or secCode stay empty strings.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "WatchlistSet", strict = false)
public final class WatchlistResponse extends BaseResponse {

    @Element(name = "isSuccessful", required = false)
    private boolean successful;

    @Element(name = "username", required = false)
    private String username = "";

    @Element(name = "secCode", required = false)
    private String secCode = "";

    public final boolean isSuccessful() {
        return this.successful;
    }
}
