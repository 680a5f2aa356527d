/*
 * Maps a broker XML element, read with Simple XML, onto three text fields. strict=false lets
 * unknown child elements pass, and each field is optional, keeping its empty-string default when
 * absent. Setters let the object be filled in code as well.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "broker", strict = false)
public final class BrokerInfo {
   @Element(name = "brokerID", required = false)
   private String brokerId = "";
   @Element(name = "brokerCode", required = false)
   private String brokerCode = "";
   @Element(name = "brokerName", required = false)
   private String brokerName = "";

   public final String getBrokerId() {
      return this.brokerId;
   }

   public final void setBrokerId(String value) {
      this.brokerId = value;
   }

   public final String getBrokerCode() {
      return this.brokerCode;
   }

   public final void setBrokerCode(String value) {
      this.brokerCode = value;
   }

   public final String getBrokerName() {
      return this.brokerName;
   }

   public final void setBrokerName(String value) {
      this.brokerName = value;
   }
}
