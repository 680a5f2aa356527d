/*
 * Simple XML model of a quotes reply holding one optional industry element. Unlike most replies
 * here, it does not extend BaseResponse and so has no error element.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "quotes",
        strict = false
)
public final class QuotesResponse {
    @Element(
            name = "industry",
            required = false
    )

    private IndustryList industry = new IndustryList();

    public final IndustryList getIndustry() {
        return this.industry;
    }
}
