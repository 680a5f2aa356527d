/*
 * Holds the OTP settings and the generated-OTP response, both required to be non-null, and travels
 * in OtpUiModel's settings event. OtpActivity unpacks it in applyOtpSettings. The settings give
 * the PIN length, lifespan and resend time, and the generated response gives the send type.
 * Equality uses each part's own equals, and hashCode returns settingsHash * 31 + generatedHash.
 */
package callevex.mobile.views.otp;

import kotlin.jvm.internal.Intrinsics;

import callevex.api.xmlmodel.OtpGeneratedResponse;
import callevex.api.xmlmodel.OtpSettingsResponse;

public final class OtpSettingsModel {
   private final OtpSettingsResponse otpSettings;
   private final OtpGeneratedResponse otpGenerated;

   /**
    * Throws on a null argument before any field is set.
    */
   public OtpSettingsModel(OtpSettingsResponse otpSettings, OtpGeneratedResponse otpGenerated) {
      Intrinsics.checkNotNullParameter(otpSettings, "otpSettings");
      Intrinsics.checkNotNullParameter(otpGenerated, "otpGenerated");
      this.otpSettings = otpSettings;
      this.otpGenerated = otpGenerated;
   }

   public final OtpGeneratedResponse getOtpGenerated() {
      return this.otpGenerated;
   }

   public final OtpSettingsResponse getOtpSettings() {
      return this.otpSettings;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof OtpSettingsModel) {
            OtpSettingsModel model = (OtpSettingsModel)other;
            if (Intrinsics.areEqual(this.otpSettings, model.otpSettings) && Intrinsics.areEqual(this.otpGenerated, model.otpGenerated)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      OtpSettingsResponse settings = this.otpSettings;
      int generatedHash = 0;
      int settingsHash;
      if (settings != null) {
         settingsHash = settings.hashCode();
      } else {
         settingsHash = 0;
      }

      OtpGeneratedResponse generated = this.otpGenerated;
      if (generated != null) {
         generatedHash = generated.hashCode();
      }

      return settingsHash * 31 + generatedHash;
   }

   @Override
   public String toString() {
      return "OtpSettingsModel(otpSettings=" + this.otpSettings + ", otpGenerated=" + this.otpGenerated + ")";
   }

}
