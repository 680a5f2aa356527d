/*
 * Simple XML model of an industry element whose inline security children each become a
 * SecurityQuote; with none the list stays empty.
 */
package callevex.api.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import callevex.model.SecurityQuote;

@Root(
        name = "industry",
        strict = false
)
public final class IndustryList {
    @ElementList(
            entry = "security",
            inline = true,
            required = false
    )

    private List<SecurityQuote> industries = new ArrayList();

    /**
     * Returns the live field, so changes to the list show up in this object.
     */
    public final List<SecurityQuote> getIndustries() {
        return this.industries;
    }
}
