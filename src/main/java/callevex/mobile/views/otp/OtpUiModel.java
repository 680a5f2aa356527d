/*
 * A snapshot the view model publishes through getDetails, holding up to three one-shot events: a
 * dialog message, new settings to apply, and an inline error. Any of them may be null. OtpActivity
 * skips events that are null or already handled and processes the rest in this order: dialog,
 * inline error, settings. Equality and hashing cover all three events.
 */
package callevex.mobile.views.otp;

import kotlin.jvm.internal.Intrinsics;

import callevex.app.livedata.Event;

public final class OtpUiModel {
   private final Event<String> showError;
   private final Event<OtpSettingsModel> showUpdateOtpSettings;
   private final Event<ErrorUiModel> showErrorUI;

   /**
    * Accepts null for any event, so a snapshot can carry only the events that happened.
    */
   public OtpUiModel(Event<String> showError, Event<OtpSettingsModel> showUpdateOtpSettings, Event<ErrorUiModel> showErrorUI) {
      this.showError = showError;
      this.showUpdateOtpSettings = showUpdateOtpSettings;
      this.showErrorUI = showErrorUI;
   }

   public final Event<String> getShowError() {
      return this.showError;
   }

   public final Event<ErrorUiModel> getShowErrorUI() {
      return this.showErrorUI;
   }

   public final Event<OtpSettingsModel> getShowUpdateOtpSettings() {
      return this.showUpdateOtpSettings;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof OtpUiModel) {
            OtpUiModel model = (OtpUiModel)other;
            if (Intrinsics.areEqual(this.showError, model.showError) && Intrinsics.areEqual(this.showUpdateOtpSettings, model.showUpdateOtpSettings) && Intrinsics.areEqual(this.showErrorUI, model.showErrorUI)) {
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
      Event<String> errorEvent = this.showError;
      int errorUiHash = 0;
      int errorHash;
      if (errorEvent != null) {
         errorHash = errorEvent.hashCode();
      } else {
         errorHash = 0;
      }

      Event<OtpSettingsModel> settingsEvent = this.showUpdateOtpSettings;
      int settingsHash;
      if (settingsEvent != null) {
         settingsHash = settingsEvent.hashCode();
      } else {
         settingsHash = 0;
      }

      Event<ErrorUiModel> errorUiEvent = this.showErrorUI;
      if (errorUiEvent != null) {
         errorUiHash = errorUiEvent.hashCode();
      }

      // Folds the three hashes from left to right with multiplier 31 and treats a null event as 0.
      // For example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
      return (errorHash * 31 + settingsHash) * 31 + errorUiHash;
   }

   @Override
   public String toString() {
      return "OtpUiModel(showError=" + this.showError + ", showUpdateOtpSettings=" + this.showUpdateOtpSettings + ", showErrorUI=" + this.showErrorUI + ")";
   }

}
