/*
 * Simple XML model of a PriceAlertSet reply. Its optional priceAlertList element defaults to an
 * empty PriceAlertList, so a reply without it still yields an empty alert list.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "PriceAlertSet",
        strict = false
)
public final class PriceAlertSetResponse extends BaseResponse {
    @Element(
            name = "priceAlertList",
            required = false
    )
    @NotNull
    private PriceAlertList priceAlertList = new PriceAlertList();

    @NotNull
    public final PriceAlertList getPriceAlertList() {
        return this.priceAlertList;
    }
}
