/*
 * Maps one PriceAlert element, the entry type collected by PriceAlertList, to read-only fields.
 * Price, criteria and hit date are kept as text. hitStatus is a boolean that stays false when its
 * element is missing.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PriceAlert", strict = false)
public final class PriceAlert {
   @Element(name = "alertID", required = false)
   private String alertId = "";
   @Element(name = "price", required = false)
   private String price = "";
   @Element(name = "criteria", required = false)
   private String criteria = "";
   @Element(name = "hitStatus", required = false)
   private boolean hitStatus;
   @Element(name = "hitDate", required = false)
   private String hitDate = "";

   public final String getAlertId() {
      return this.alertId;
   }

   public final String getCriteria() {
      return this.criteria;
   }

   public final String getHitDate() {
      return this.hitDate;
   }

   public final boolean isHitStatus() {
      return this.hitStatus;
   }

   public final String getPrice() {
      return this.price;
   }
}
