/*
 * Simple XML model of a Cash reply that carries an account's cash, limit, equity and margin
 * figures. Parsing is lenient, so unknown elements are skipped. Every element is optional, so a
 * missing one reads back as an empty string and never as null. Every figure is kept as raw text.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "Cash",
        strict = false
)
public final class CashResponse extends BaseResponse {
    /**
     * Stored as unparsed text with no numeric conversion, so any caller that computes with it must
     * parse it itself and handle an empty string.
     */
    @Element(
            name = "originalCash",
            required = false
    )
    @NotNull
    private String originalCash = "";
    @Element(
            name = "availableCash",
            required = false
    )
    @NotNull
    private String availableCash = "";
    @Element(
            name = "limit",
            required = false
    )
    @NotNull
    private String limit = "";
    @Element(
            name = "accountCode",
            required = false
    )
    @NotNull
    private String accountCode = "";
    @Element(
            name = "totalProfit",
            required = false
    )
    @NotNull
    private String totalProfit = "";
    /**
     * The XML names with an f prefix map to fields named foreign...; Simple XML matches on the
     * annotation name, so renaming a field leaves the mapping unchanged.
     */
    @Element(
            name = "fOriginalCash",
            required = false
    )
    @NotNull
    private String foreignOriginalCash = "";
    @Element(
            name = "fAvailableCash",
            required = false
    )
    @NotNull
    private String foreignAvailableCash = "";
    @Element(
            name = "fLimit",
            required = false
    )
    @NotNull
    private String foreignLimit = "";
    /**
     * isTradingLine is read as a String, not a boolean, so the text the server sends is kept as
     * is, with no true/false conversion.
     */
    @Element(
            name = "isTradingLine",
            required = false
    )
    @NotNull
    private String tradingLine = "";
    @Element(
            name = "cumulativeValue",
            required = false
    )
    @NotNull
    private String cumulativeValue = "";
    @Element(
            name = "equity",
            required = false
    )
    @NotNull
    private String equity = "";
    @Element(
            name = "minEquity",
            required = false
    )
    @NotNull
    private String minEquity = "";
    @Element(
            name = "currentEquity",
            required = false
    )
    @NotNull
    private String currentEquity = "";
    @Element(
            name = "cmvDropAllowance",
            required = false
    )
    @NotNull
    private String cmvDropAllowance = "";
    @Element(
            name = "addtlCash",
            required = false
    )
    @NotNull
    private String addtlCash = "";
    /**
     * This one text value is separate from the three numbered rates that MarginLevelResponse
     * models.
     */
    @Element(
            name = "marginLevel",
            required = false
    )
    @NotNull
    private String marginLevel = "";

    @NotNull
    public final String getAddtlCash() {
        return this.addtlCash;
    }

    @NotNull
    public final String getCmvDropAllowance() {
        return this.cmvDropAllowance;
    }

    @NotNull
    public final String getCumulativeValue() {
        return this.cumulativeValue;
    }

    @NotNull
    public final String getCurrentEquity() {
        return this.currentEquity;
    }

    @NotNull
    public final String getEquity() {
        return this.equity;
    }

    @NotNull
    public final String getLimit() {
        return this.limit;
    }

    @NotNull
    public final String getMarginLevel() {
        return this.marginLevel;
    }

    @NotNull
    public final String getMinEquity() {
        return this.minEquity;
    }

    /**
     * Returns the text exactly as parsed; an empty string here means the element was absent.
     */
    @NotNull
    public final String getOriginalCash() {
        return this.originalCash;
    }
}
