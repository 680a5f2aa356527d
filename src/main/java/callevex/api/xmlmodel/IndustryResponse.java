/*
 * Maps the industry XML element; when quotes is absent, the field keeps the QuotesResponse created
 * at construction instead of null.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "industry", strict = false)
public final class IndustryResponse {

    @Element(name = "quotes", required = false)
    private QuotesResponse quotes = new QuotesResponse();

    public final QuotesResponse getQuotes() {
        return this.quotes;
    }
}
