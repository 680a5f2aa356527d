/*
 * Simple XML model of a Bounds reply, parsed leniently so unknown elements are skipped. Every
 * element is optional and keeps its field default when missing.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "Bounds",
        strict = false
)
public final class BoundsResponse extends BaseResponse {
    @Element(
            name = "isEnabled",
            required = false
    )
    private boolean enabled;
    @Element(
            name = "seccode",
            required = false
    )
    @NotNull
    private String secCode = "";
    /**
     * The bounds stay as text, and an absent element reads back as "0.00", not an empty string.
     */
    @Element(
            name = "upperBound",
            required = false
    )
    @NotNull
    private String upperBound = "0.00";
    @Element(
            name = "lowerBound",
            required = false
    )
    @NotNull
    private String lowerBound = "0.00";

    @NotNull
    public final String getLowerBound() {
        return this.lowerBound;
    }

    @NotNull
    public final String getUpperBound() {
        return this.upperBound;
    }
}
