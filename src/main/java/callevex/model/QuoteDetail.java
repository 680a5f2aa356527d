/*
 * Holds one quote line: symbol, buyer, seller and flag as text, with price and volume as doubles.
 * Setters store values as given, without checks, and getters return them unchanged. setMsgCode
 * takes a message code but has no matching getter.
 */
package callevex.model;

/**
 * Not mapped to XML; it is filled through setters. Price and volume default to 0.0 and strings to empty.
 */
public final class QuoteDetail {
   private String symbol = "";
   private String buyer = "";
   private String flag = "";
   /**
    * Numeric here, unlike the XML models, which keep prices as text.
    */
   private double price;
   private String seller = "";
   private double volume;

   public final String getBuyer() {
      return this.buyer;
   }

   public final void setBuyer(String value) {
      this.buyer = value;
   }

   public final String getSymbol() {
      return this.symbol;
   }

   public final void setSymbol(String value) {
      this.symbol = value;
   }

   public final String getFlag() {
      return this.flag;
   }

   public final void setFlag(String value) {
      this.flag = value;
   }

   public final void setMsgCode(String value) {
      // The value is not stored.
   }

   public final double getPrice() {
      return this.price;
   }

   public final void setPrice(double value) {
      this.price = value;
   }

   public final String getSeller() {
      return this.seller;
   }

   public final void setSeller(String value) {
      this.seller = value;
   }

   public final double getVolume() {
      return this.volume;
   }

   public final void setVolume(double value) {
      this.volume = value;
   }
}
