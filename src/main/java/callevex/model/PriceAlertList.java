/*
 * Holds PriceAlert entries that sit directly inside the enclosing element, since the list is
 * inline; with no entries, the list stays empty.
 */
package callevex.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public final class PriceAlertList {
   @ElementList(
      entry = "PriceAlert",
      inline = true,
      required = false
   )
   private List<PriceAlert> priceAlerts = new ArrayList<>();

   public final List<PriceAlert> getPriceAlerts() {
      return this.priceAlerts;
   }
}
