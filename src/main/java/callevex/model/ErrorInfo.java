/*
 * Reads an error XML element into a flag, a message and a code, all exposed read-only. All three
 * are optional, and an absent hasError element leaves isError false.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "error", strict = false)
public final class ErrorInfo {
   @Element(name = "hasError", required = false)
   private boolean hasError;
   @Element(name = "errorMessage", required = false)
   private String errorMessage = "";
   @Element(name = "errorCode", required = false)
   private String errorCode = "";

   public final String getErrorCode() {
      return this.errorCode;
   }

   public final String getErrorMessage() {
      return this.errorMessage;
   }

   public final boolean isError() {
      return this.hasError;
   }
}
