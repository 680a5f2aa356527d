/*
 * Maps a security XML element to a quote. The code comes from an attribute; the prices, volumes,
 * difference and change come from child elements, all as text.
 */
package callevex.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "security", strict = false)
public final class SecurityQuote {
   /**
    * Read from an attribute on the security tag rather than from a child element.
    */
   @Attribute(name = "code",required = false)
   private String code;
   @Element(name = "lastprice",required = false)
   private String lastPrice;
   @Element(name = "diff",required = false)
   private String diff;
   @Element(name = "change",required = false)
   private String change;
   @Element(name = "bidvolume",required = false)
   private String bidVolume;
   @Element(name = "bidprice",required = false)
   private String bidPrice;
   @Element(name = "askprice",required = false)
   private String askPrice;
   @Element(name = "askvolume",required = false)
   private String askVolume;

   /**
    * Every field starts empty, so any part the XML omits reads as empty text rather than null.
    */
   public SecurityQuote() {
      this.code = "";
      this.lastPrice = "";
      this.diff = "";
      this.change = "";
      this.bidVolume = "";
      this.bidPrice = "";
      this.askPrice = "";
      this.askVolume = "";
   }

   public final String getChange() {
      return this.change;
   }

   public final String getDiff() {
      return this.diff;
   }

   public final String getLastPrice() {
      return this.lastPrice;
   }

   public final String getCode() {
      return this.code;
   }
}
