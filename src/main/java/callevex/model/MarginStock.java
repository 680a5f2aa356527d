/*
 * Maps one MarginStocks element to text fields. Factor and price stay strings;
 * StringKt.toCalculable can turn such text into a double, giving 0.0 for empty text.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MarginStocks", strict = false)
public final class MarginStock {
   @Element(name = "seccode", required = false)
   private String secCode = "";
   @Element(name = "factor", required = false)
   private String factor = "";
   @Element(name = "price", required = false)
   private String price = "";
   @Element(name = "lastUpdate", required = false)
   private String lastUpdate = "";

   public final String getFactor() {
      return this.factor;
   }

   public final String getPrice() {
      return this.price;
   }

   public final String getSecCode() {
      return this.secCode;
   }
}
