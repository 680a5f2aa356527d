package callevex.model;

/**
 * Not mapped to XML; it is filled through setters. Prices default to 0.0 and strings to empty.
 */
public final class QuoteDetail {
   private String symbol = "";
   private String name = "";
   private String remark = "";
   private double bidPrice;
   private String status = "";
   private double askPrice;

   public final String getName() {
      return this.name;
   }

   public final void setName(String value) {
      this.name = value;
   }

   public final String getSymbol() {
      return this.symbol;
   }

   public final void setSymbol(String value) {
      this.symbol = value;
   }

   public final String getRemark() {
      return this.remark;
   }

   public final void setRemark(String value) {
      this.remark = value;
   }

   /**
    * Accepts and discards the value; no field or getter reflects it.
    */
   public final void setReserved(String value) {
      // The value is not stored.
   }

   public final double getBidPrice() {
      return this.bidPrice;
   }

   public final void setBidPrice(double value) {
      this.bidPrice = value;
   }

   public final String getStatus() {
      return this.status;
   }

   public final void setStatus(String value) {
      this.status = value;
   }

   public final double getAskPrice() {
      return this.askPrice;
   }

   public final void setAskPrice(double value) {
      this.askPrice = value;
   }
}
