/*
 * Reads a marketStatus element into a status code and description, added on top of the
 * BaseResponse type it extends. Both are optional and default to empty text.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import callevex.api.xmlmodel.BaseResponse;

@Root(name = "marketStatus", strict = false)
public final class MarketStatus extends BaseResponse {
   @Element(name = "marketStatusCode", required = false)
   private String marketStatusCode = "";
   @Element(name = "marketStatusDesc", required = false)
   private String marketStatusDesc = "";

   public final String getMarketStatusCode() {
      return this.marketStatusCode;
   }

   public final String getMarketStatusDesc() {
      return this.marketStatusDesc;
   }
}
