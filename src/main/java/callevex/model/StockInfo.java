/*
 * Maps a stock element to a security name and code, both optional. The constructor sets empty
 * defaults that absent elements leave in place, and setters let the object be built in code.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "stock", strict = false)
public final class StockInfo {
   @Element(
      name = "secName",
      required = false
   )
   private String secName;
   @Element(
      name = "secCode",
      required = false
   )
   private String secCode;

   public StockInfo() {
      this.secName = "";
      this.secCode = "";
   }

   public final String getSecName() {
      return this.secName;
   }

   public final void setSecName(String value) {
      this.secName = value;
   }

   public final String getSecCode() {
      return this.secCode;
   }

   public final void setSecCode(String value) {
      this.secCode = value;
   }
}
