/*
 * Simple XML model of an Order reply describing one order: security, side, price, quantity, board,
 * terms, charges, totals and web quantity limits. Parsing is lenient, and every element is
 * optional, so a missing one reads back as an empty string. Unlike the other replies here, some
 * fields can be changed after parsing through setters. Those setters reject null, so the NotNull
 * getters always return a value.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import kotlin.jvm.internal.Intrinsics;

@Root(
        name = "Order",
        strict = false
)
public final class OrderResponse extends BaseResponse {
    /**
     * Every value, numeric ones included, is kept as the text received; nothing here parses,
     * checks or rounds it.
     */
    @Element(
            name = "orderIdNumber",
            required = false
    )
    @NotNull
    private String orderIdNumber = "";
    @Element(
            name = "marketStatus",
            required = false
    )
    @NotNull
    private String marketStatus = "";
    @Element(
            name = "board",
            required = false
    )
    @NotNull
    private String board = "";
    @Element(
            name = "terms",
            required = false
    )
    @NotNull
    private String terms = "";
    @Element(
            name = "price",
            required = false
    )
    @NotNull
    private String price = "";
    @Element(
            name = "quantity",
            required = false
    )
    @NotNull
    private String quantity = "";
    @Element(
            name = "side",
            required = false
    )
    @NotNull
    private String side = "";
    @Element(
            name = "secCode",
            required = false
    )
    @NotNull
    private String secCode = "";
    @Element(
            name = "accountCode",
            required = false
    )
    @NotNull
    private String accountCode = "";
    @Element(
            name = "totalCharges",
            required = false
    )
    @NotNull
    private String totalCharges = "";
    @Element(
            name = "totalValue",
            required = false
    )
    @NotNull
    private String totalValue = "";
    @Element(
            name = "orderTime",
            required = false
    )
    @NotNull
    private String orderTime = "";
    @Element(
            name = "status",
            required = false
    )
    @NotNull
    private String status = "";
    /**
     * The XML names traderID and cType differ from their field names; Simple XML matches on the
     * annotation name, so renaming a field alone does not change what it reads.
     */
    @Element(
            name = "traderID",
            required = false
    )
    @NotNull
    private String traderId = "";
    @Element(
            name = "cType",
            required = false
    )
    @NotNull
    private String clientType = "";
    @Element(
            name = "pcFlag",
            required = false
    )
    @NotNull
    private String pcFlag = "";
    /**
     * The web quantity limits are text as well; this class never compares them with quantity or
     * with each other.
     */
    @Element(
            name = "webMinQty",
            required = false
    )
    @NotNull
    private String webMinQty = "";
    @Element(
            name = "webMaxQty",
            required = false
    )
    @NotNull
    private String webMaxQty = "";

    @NotNull
    public final String getBoard() {
        return this.board;
    }

    /**
     * The order id is passed through as text; an empty string means the element was missing from
     * the reply.
     */
    @NotNull
    public final String getOrderIdNumber() {
        return this.orderIdNumber;
    }

    @NotNull
    public final String getPrice() {
        return this.price;
    }

    @NotNull
    public final String getQuantity() {
        return this.quantity;
    }

    @NotNull
    public final String getSecCode() {
        return this.secCode;
    }

    @NotNull
    public final String getSide() {
        return this.side;
    }

    @NotNull
    public final String getTerms() {
        return this.terms;
    }

    @NotNull
    public final String getTotalCharges() {
        return this.totalCharges;
    }

    @NotNull
    public final String getTotalValue() {
        return this.totalValue;
    }

    @NotNull
    public final String getWebMaxQty() {
        return this.webMaxQty;
    }

    @NotNull
    public final String getWebMinQty() {
        return this.webMinQty;
    }

    /**
     * The Kotlin intrinsic throws before the assignment when price is null, so the field never
     * holds null; the same guard opens every setter below.
     */
    public final void setPrice(@NotNull String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }

    /**
     * Changing quantity does not recompute totalValue or totalCharges; callers that change one
     * must set the others themselves.
     */
    public final void setQuantity(@NotNull String quantity) {
        Intrinsics.checkNotNullParameter(quantity, "<set-?>");
        this.quantity = quantity;
    }

    public final void setTotalCharges(@NotNull String totalCharges) {
        Intrinsics.checkNotNullParameter(totalCharges, "<set-?>");
        this.totalCharges = totalCharges;
    }

    /**
     * Each setter writes only its own field, so the totals stay as set until another setter call
     * replaces them.
     */
    public final void setTotalValue(@NotNull String totalValue) {
        Intrinsics.checkNotNullParameter(totalValue, "<set-?>");
        this.totalValue = totalValue;
    }

    /**
     * Only the maximum has a setter; webMinQty keeps whatever the parsed XML gave it.
     */
    public final void setWebMaxQty(@NotNull String webMaxQty) {
        Intrinsics.checkNotNullParameter(webMaxQty, "<set-?>");
        this.webMaxQty = webMaxQty;
    }
}
