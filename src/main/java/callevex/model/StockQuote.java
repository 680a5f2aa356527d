/*
 * Maps one Stock element to a quote row: security code and name, open, high, low and last prices,
 * difference, change, volume, value and its price alerts, all as text. Two fields, index and
 * updated, live only in memory. Setters for code, last, diff and change let a parsed row be
 * altered in place.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Stock", strict = false)
public final class StockQuote {
   @Element(name = "secCode", required = false)
   private String secCode = "";
   @Element(name = "secName", required = false)
   private String secName = "";
   @Element(name = "open", required = false)
   private String open = "";
   @Element(name = "high", required = false)
   private String high = "";
   @Element(name = "low", required = false)
   private String low = "";
   @Element(name = "last", required = false)
   private String last = "";
   @Element(name = "diff", required = false)
   private String diff = "";
   @Element(name = "change", required = false)
   private String change = "";
   @Element(name = "volume", required = false)
   private String volume = "";
   @Element(name = "value", required = false)
   private String value = "";
   /**
    * Starts as an empty holder, so getPriceAlertList does not return null when the XML has no
    * priceAlertList element.
    */
   @Element(name = "priceAlertList", required = false)
   private PriceAlertList priceAlertList = new PriceAlertList();
   /**
    * Not annotated, so parsing never sets it; it stays 0 until setIndex is called.
    */
   private int index;
   /**
    * Also unmapped, so it stays false until setUpdated is called.
    */
   private boolean updated;

   public final String getChange() {
      return this.change;
   }

   public final void setChange(String change) {
      this.change = change;
   }

   public final String getDiff() {
      return this.diff;
   }

   public final void setDiff(String diff) {
      this.diff = diff;
   }

   public final boolean isUpdated() {
      return this.updated;
   }

   public final void setUpdated(boolean updated) {
      this.updated = updated;
   }

   public final String getLast() {
      return this.last;
   }

   public final void setLast(String last) {
      this.last = last;
   }

   public final PriceAlertList getPriceAlertList() {
      return this.priceAlertList;
   }

   public final int getIndex() {
      return this.index;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final String getSecCode() {
      return this.secCode;
   }

   public final void setSecCode(String secCode) {
      this.secCode = secCode;
   }
}
