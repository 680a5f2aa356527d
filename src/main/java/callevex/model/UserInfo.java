/*
 * Maps a userInfo XML element, read with Simple XML, to a user's account, session, name, contact
 * and app-update data. strict=false and required=false on every element mean unknown tags are
 * skipped and missing ones keep their empty-string or false defaults. Several element names differ
 * from their field names, such as brokerID, sessionID, isAppUpdated and appUpdateURL, so the
 * annotation's name must match the XML, not the field's. sessionActive is the one field that is
 * not mapped; it lives only in memory.
 */
package callevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "userInfo", strict = false)
public final class UserInfo {
   /**
    * Both credentials are plain text fields that default to empty; only username has accessors.
    */
   @Element(name = "username", required = false)
   private String username = "";
   @Element(name = "password", required = false)
   private String password = "";
   /**
    * accountCode has a getter and a setter; xchgAccountCode is mapped but has neither.
    */
   @Element(name = "accountCode", required = false)
   private String accountCode = "";
   @Element(name = "xchgAccountCode", required = false)
   private String xchgAccountCode = "";
   /**
    * Stored as text; setHashPassword replaces it without any transformation.
    */
   @Element(name = "hashPassword", required = false)
   private String hashPassword = "";
   /**
    * The sessionID element maps to the field sessionId. Renaming the field keeps parsing working;
    * changing the name attribute does not.
    */
   @Element(name = "sessionID", required = false)
   private String sessionId = "";
   @Element(name = "brokerID", required = false)
   private String brokerId = "";
   @Element(name = "loginStatus", required = false)
   private String loginStatus = "";
   @Element(name = "email", required = false)
   private String email = "";
   @Element(name = "userHandle", required = false)
   private String userHandle = "";
   @Element(name = "userType", required = false)
   private String userType = "";
   @Element(name = "rank", required = false)
   private String rank = "";
   @Element(name = "cashPosition", required = false)
   private String cashPosition = "";
   /**
    * Commission rate and minimum charge are text. StringKt.toCalculable turns such text into a
    * double, giving 0.0 when it is empty or non-numeric; for example, 1,500.00 becomes 1500.0.
    */
   @Element(name = "commissionRate", required = false)
   private String commissionRate = "";
   @Element(name = "portfolioClient", required = false)
   private String portfolioClient = "";
   @Element(name = "minimumCharge", required = false)
   private String minimumCharge = "";
   @Element(name = "accountType", required = false)
   private String accountType = "";
   @Element(name = "accountLimit", required = false)
   private String accountLimit = "";
   @Element(name = "gtcFlag", required = false)
   private String gtcFlag = "";
   @Element(name = "firstName", required = false)
   private String firstName = "";
   @Element(name = "lastName", required = false)
   private String lastName = "";
   @Element(name = "firstName2", required = false)
   private String firstName2 = "";
   @Element(name = "lastName2", required = false)
   private String lastName2 = "";
   @Element(name = "celNum", required = false)
   private String celNum = "";
   /**
    * The XML element carries an is prefix that the field drops; an absent element means false.
    */
   @Element(name = "isAppUpdated", required = false)
   private boolean appUpdated;
   /**
    * Follows the same naming rule as appUpdated; it defaults to false and is read through
    * isForceAppUpdate.
    */
   @Element(name = "isForceAppUpdate", required = false)
   private boolean forceAppUpdate;
   @Element(name = "appUpdateMessage", required = false)
   private String appUpdateMessage = "";
   /**
    * The URL fields keep the element's upper-case suffix only in the annotation. They have getters
    * but no setters, so their values come only from parsing.
    */
   @Element(name = "appUpdateURL", required = false)
   private String appUpdateUrl = "";
   /**
    * Parsing can set this boolean, and setMarginCreditFlag can override it in code.
    */
   @Element(name = "marginCreditFlag", required = false)
   private boolean marginCreditFlag;
   @Element(name = "tickerURL", required = false)
   private String tickerUrl = "";
   @Element(name = "quotesURL", required = false)
   private String quotesUrl = "";
   /**
    * Both reset flags are getter-only, so only parsed XML can turn them true.
    */
   @Element(name = "resetPassword", required = false)
   private boolean resetPassword;
   @Element(name = "resetSecurityQuestion", required = false)
   private boolean resetSecurityQuestion;
   /**
    * Not annotated, so parsing never touches it; it stays false until setSessionActive runs.
    */
   private boolean sessionActive;

   /**
    * Setters replace the value as given, with no checks, so passing null replaces the empty
    * default with null.
    */
   public final void setAccountCode(String value) {
      this.accountCode = value;
   }

   public final void setAccountType(String value) {
      this.accountType = value;
   }

   public final void setBrokerId(String value) {
      this.brokerId = value;
   }

   public final void setCelNum(String value) {
      this.celNum = value;
   }

   public final void setCommissionRate(String value) {
      this.commissionRate = value;
   }

   public final void setEmail(String value) {
      this.email = value;
   }

   public final void setHashPassword(String value) {
      this.hashPassword = value;
   }

   public final void setMarginCreditFlag(boolean value) {
      this.marginCreditFlag = value;
   }

   public final void setMinimumCharge(String value) {
      this.minimumCharge = value;
   }

   public final void setSessionActive(boolean value) {
      this.sessionActive = value;
   }

   public final void setPortfolioClient(String value) {
      this.portfolioClient = value;
   }

   /**
    * Holds the sessionID value; replacing it here does not change sessionActive, which is set
    * separately.
    */
   public final void setSessionId(String value) {
      this.sessionId = value;
   }

   public final void setUserHandle(String value) {
      this.userHandle = value;
   }

   public final void setUsername(String value) {
      this.username = value;
   }

   public final void setFirstName(String value) {
      this.firstName = value;
   }

   public final void setFirstName2(String value) {
      this.firstName2 = value;
   }

   public final void setLastName(String value) {
      this.lastName = value;
   }

   public final void setLastName2(String value) {
      this.lastName2 = value;
   }

   /**
    * Getters return the stored text as is, or the empty string when neither parsing nor a setter
    * supplied a value.
    */
   public final String getAccountCode() {
      return this.accountCode;
   }

   public final String getAccountType() {
      return this.accountType;
   }

   public final String getAppUpdateMessage() {
      return this.appUpdateMessage;
   }

   public final String getAppUpdateUrl() {
      return this.appUpdateUrl;
   }

   public final String getBrokerId() {
      return this.brokerId;
   }

   public final String getCelNum() {
      return this.celNum;
   }

   public final String getCommissionRate() {
      return this.commissionRate;
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getFirstName() {
      return this.firstName;
   }

   public final String getFirstName2() {
      return this.firstName2;
   }

   public final String getHashPassword() {
      return this.hashPassword;
   }

   public final String getLastName() {
      return this.lastName;
   }

   public final String getLastName2() {
      return this.lastName2;
   }

   public final boolean isMarginCreditFlag() {
      return this.marginCreditFlag;
   }

   public final String getMinimumCharge() {
      return this.minimumCharge;
   }

   /**
    * Reports only what setSessionActive last stored, never a parsed value.
    */
   public final boolean isSessionActive() {
      return this.sessionActive;
   }

   public final String getPortfolioClient() {
      return this.portfolioClient;
   }

   public final String getQuotesUrl() {
      return this.quotesUrl;
   }

   public final boolean isResetPassword() {
      return this.resetPassword;
   }

   public final boolean isResetSecurityQuestion() {
      return this.resetSecurityQuestion;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final String getTickerUrl() {
      return this.tickerUrl;
   }

   public final String getUserHandle() {
      return this.userHandle;
   }

   public final String getUsername() {
      return this.username;
   }

   /**
    * True only when the parsed isAppUpdated element was true.
    */
   public final boolean isAppUpdated() {
      return this.appUpdated;
   }

   /**
    * True only when the parsed isForceAppUpdate element was true.
    */
   public final boolean isForceAppUpdate() {
      return this.forceAppUpdate;
   }
}
