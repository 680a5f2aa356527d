/*
 * Simple XML model of a MarginLevel reply holding three rate and description pairs, numbered 1 to
 * 3. Each rateN goes with the descN of the same number. Every element is optional and reads back
 * as an empty string when missing. The rates are text, so callers must parse them.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "MarginLevel",
        strict = false
)
public final class MarginLevelResponse extends BaseResponse {
    /**
     * Rates and descriptions are linked only by their shared number; any added pair should keep
     * that numbering so getRateN and getDescN stay paired.
     */
    @Element(
            name = "rate1",
            required = false
    )
    @NotNull
    private String rate1 = "";
    @Element(
            name = "desc1",
            required = false
    )
    @NotNull
    private String desc1 = "";
    @Element(
            name = "rate2",
            required = false
    )
    @NotNull
    private String rate2 = "";
    @Element(
            name = "desc2",
            required = false
    )
    @NotNull
    private String desc2 = "";
    @Element(
            name = "rate3",
            required = false
    )
    @NotNull
    private String rate3 = "";
    @Element(
            name = "desc3",
            required = false
    )
    @NotNull
    private String desc3 = "";

    @NotNull
    public final String getDesc1() {
        return this.desc1;
    }

    @NotNull
    public final String getDesc2() {
        return this.desc2;
    }

    @NotNull
    public final String getDesc3() {
        return this.desc3;
    }

    @NotNull
    public final String getRate1() {
        return this.rate1;
    }

    @NotNull
    public final String getRate2() {
        return this.rate2;
    }

    @NotNull
    public final String getRate3() {
        return this.rate3;
    }
}
