/*
 * Persists the signed-in user's session in SharedPreferences under fixed string keys and answers
 * whether that session is usable. saveUser writes every user field and raises the
 * UserSessionStored flag in one batch; loadUser reads them back with empty-string defaults;
 * clearSession removes them and lowers the flag. isSessionValid checks the flag, six required
 * fields and the OTP keys, while isSessionExpired separately compares the time stored by
 * saveTimestamp with the timeout from SessionSettings. Each write method opens a new editor into
 * the shared editor field and ends with apply, so changes show in memory at once and reach disk
 * later.
 */
package callevex.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;

import callevex.model.UserInfo;
import callevex.settings.SessionSettings;
import callevex.app.support.CdnUrlPreferences;

public final class UserSessionStore {
    /**
     * Holds the batch of the current write; each write method replaces it with a new editor from
     * prefs.edit() before putting values, so no batch carries over between calls.
     */
    private SharedPreferences.Editor editor;
    private final SharedPreferences prefs;
    private final SessionSettings settings;
    /**
     * Used only by syncUser; no key of this store is passed to it.
     */
    private final CdnUrlPreferences urlManager;

    public UserSessionStore(Context context, SharedPreferences preferences, SessionSettings settings, CdnUrlPreferences urlManager) {
        this.prefs = preferences;
        this.settings = settings;
        this.urlManager = urlManager;
    }

    // True when OTP is disabled, or enabled and no longer processing but finished.
    private final boolean isOtpDone() {
        if (!this.prefs.getBoolean("_otpEnabled", false)) {
            return true;
        }
        // When OTP is enabled but _otpProcessing was never written, its default of true makes the
        // step count as not done, so OTP has to be marked both not processing and finished.
        if (this.prefs.getBoolean("_otpProcessing", true)) {
            return false;
        }
        return this.prefs.getBoolean("_otpFinished", false);
    }

    /**
     * Removes every string key saveUser writes (putString with null removes the key), sets
     * marginCreditFlag and UserSessionStored to false and the timestamp to 0, all in one apply.
     * The OTP keys are left as they are. Afterwards isSessionValid and isSessionExpired both
     * return false, and loadUser returns empty strings.
     */
    public void clearSession() {
        this.editor = this.prefs.edit();
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putString("username", null);
        }
        SharedPreferences.Editor editor3 = this.editor;
        if (editor3 != null) {
            editor3.putString("accountCode", null);
        }
        SharedPreferences.Editor editor4 = this.editor;
        if (editor4 != null) {
            editor4.putString("brokerID", null);
        }
        SharedPreferences.Editor editor5 = this.editor;
        if (editor5 != null) {
            editor5.putString("hashPassword", null);
        }
        SharedPreferences.Editor editor6 = this.editor;
        if (editor6 != null) {
            editor6.putString("sessionId", null);
        }
        SharedPreferences.Editor editor7 = this.editor;
        if (editor7 != null) {
            editor7.putString("minimumCharge", null);
        }
        SharedPreferences.Editor editor8 = this.editor;
        if (editor8 != null) {
            editor8.putString("commissionRate", null);
        }
        SharedPreferences.Editor editor9 = this.editor;
        if (editor9 != null) {
            editor9.putString("portfolio", null);
        }
        SharedPreferences.Editor editor10 = this.editor;
        if (editor10 != null) {
            editor10.putString("accountType", null);
        }
        SharedPreferences.Editor editor11 = this.editor;
        if (editor11 != null) {
            editor11.putString("userHandle", null);
        }
        SharedPreferences.Editor editor12 = this.editor;
        if (editor12 != null) {
            editor12.putString("firstName", null);
        }
        SharedPreferences.Editor editor13 = this.editor;
        if (editor13 != null) {
            editor13.putString("firstName2", null);
        }
        SharedPreferences.Editor editor14 = this.editor;
        if (editor14 != null) {
            editor14.putString("lastName", null);
        }
        SharedPreferences.Editor editor15 = this.editor;
        if (editor15 != null) {
            editor15.putString("lastName2", null);
        }
        SharedPreferences.Editor editor16 = this.editor;
        if (editor16 != null) {
            editor16.putString("celNum", null);
        }
        SharedPreferences.Editor editor17 = this.editor;
        if (editor17 != null) {
            editor17.putString("email", null);
        }
        SharedPreferences.Editor editor18 = this.editor;
        if (editor18 != null) {
            editor18.putBoolean("marginCreditFlag", false);
        }
        SharedPreferences.Editor editor19 = this.editor;
        if (editor19 != null) {
            editor19.putBoolean("UserSessionStored", false);
        }
        SharedPreferences.Editor editor20 = this.editor;
        if (editor20 != null) {
            // A stored 0 is what isSessionExpired treats as no timestamp, so a cleared session
            // never reports expired.
            editor20.putLong("lastSavedTimeSession", 0);
        }
        SharedPreferences.Editor editor21 = this.editor;
        if (editor21 != null) {
            editor21.apply();
        }
    }

    /**
     * Reads only the flag; unlike isSessionValid it does not check the fields or OTP state, so it
     * is true after saveUser even when a required field was saved empty.
     */
    public boolean isSessionStored() {
        return this.prefs.getBoolean("UserSessionStored", false);
    }

    /**
     * Both values are whole minutes since the epoch, and are truncated before
     * subtracting. With the default of 15, a save at 10:00:59 and a check at 10:15:00 give 15 and
     * count as expired after 14m01s. A timestamp of 0 never expires, and a clock set backwards
     * gives a negative gap that also never expires.
     */
    public final boolean isSessionExpired() {
        long lastSavedMinutes = TimeUnit.MILLISECONDS.toMinutes(this.prefs.getLong("lastSavedTimeSession", 0));
        long nowMinutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        if (lastSavedMinutes > 0) {
            // The timeout is read from SessionSettings on every call, so a new value applies to
            // the next check without resaving the timestamp. With a timeout of 0, any gap of zero
            // or more counts as expired.
            return nowMinutes - lastSavedMinutes >= ((long) this.settings.getSessionTimeout());
        }
        return false;
    }

    /**
     * Requires the stored flag, non-empty username, accountCode, brokerID, hashPassword, sessionId
     * and userHandle, and a finished or disabled OTP step, checked in that order with the first
     * failure returning false. Names, contact fields and account settings are not checked, and
     * expiry is left to isSessionExpired.
     */
    public boolean isSessionValid() {
        if (!this.prefs.getBoolean("UserSessionStored", false)) {
            return false;
        }
        CharSequence username = this.prefs.getString("username", null);
        // A missing key (null) and an empty string both fail; the same rule holds for each field
        // below.
        if (username == null || username.length() == 0) {
            return false;
        }
        String accountCode = this.prefs.getString("accountCode", null);
        if (accountCode == null || accountCode.length() == 0) {
            return false;
        }
        String brokerId = this.prefs.getString("brokerID", null);
        if (brokerId == null || brokerId.length() == 0) {
            return false;
        }
        String hashPassword = this.prefs.getString("hashPassword", null);
        if (hashPassword == null || hashPassword.length() == 0) {
            return false;
        }
        String sessionId = this.prefs.getString("sessionId", null);
        if (sessionId == null || sessionId.length() == 0) {
            return false;
        }
        String userHandle = this.prefs.getString("userHandle", null);
        if (userHandle == null || userHandle.length() == 0) {
            return false;
        }
        // Example: enabled OTP with _otpProcessing false and _otpFinished true passes; the same
        // with _otpFinished missing fails, since its default is false.
        if (isOtpDone()) {
            return true;
        }
        return false;
    }

    /**
     * Strings default to empty when their key is missing and marginCreditFlag to false, so after
     * clearSession every field comes back empty. The stored flag, the timestamp and the OTP keys
     * are not read, so isSessionValid is what tells a real session from a blank one.
     */
    public UserInfo loadUser() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(String.valueOf(this.prefs.getString("username", "")));
        userInfo.setAccountCode(String.valueOf(this.prefs.getString("accountCode", "")));
        userInfo.setSessionId(String.valueOf(this.prefs.getString("sessionId", "")));
        userInfo.setBrokerId(String.valueOf(this.prefs.getString("brokerID", "")));
        userInfo.setHashPassword(String.valueOf(this.prefs.getString("hashPassword", "")));
        userInfo.setMinimumCharge(String.valueOf(this.prefs.getString("minimumCharge", "")));
        userInfo.setCommissionRate(String.valueOf(this.prefs.getString("commissionRate", "")));
        userInfo.setAccountType(String.valueOf(this.prefs.getString("accountType", "")));
        userInfo.setPortfolioClient(String.valueOf(this.prefs.getString("portfolio", "")));
        userInfo.setUserHandle(String.valueOf(this.prefs.getString("userHandle", "")));
        userInfo.setMarginCreditFlag(this.prefs.getBoolean("marginCreditFlag", false));
        userInfo.setCelNum(String.valueOf(this.prefs.getString("celNum", "")));
        userInfo.setEmail(String.valueOf(this.prefs.getString("email", "")));
        userInfo.setFirstName(String.valueOf(this.prefs.getString("firstName", "")));
        userInfo.setFirstName2(String.valueOf(this.prefs.getString("firstName2", "")));
        userInfo.setLastName(String.valueOf(this.prefs.getString("lastName", "")));
        userInfo.setLastName2(String.valueOf(this.prefs.getString("lastName2", "")));
        return userInfo;
    }

    /**
     * Writes all user fields and sets UserSessionStored in a single apply, so the flag and the
     * fields become visible together. A null getter result removes that key, which loadUser then
     * reads as empty and isSessionValid rejects if it is a required field. The timestamp is not
     * touched, so saveTimestamp has to be called for isSessionExpired to measure from this save.
     */
    public void saveUser(UserInfo userInfo) {
        this.editor = this.prefs.edit();
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putString("username", userInfo.getUsername());
        }
        SharedPreferences.Editor editor3 = this.editor;
        if (editor3 != null) {
            editor3.putString("accountCode", userInfo.getAccountCode());
        }
        SharedPreferences.Editor editor4 = this.editor;
        if (editor4 != null) {
            editor4.putString("brokerID", userInfo.getBrokerId());
        }
        SharedPreferences.Editor editor5 = this.editor;
        if (editor5 != null) {
            editor5.putString("hashPassword", userInfo.getHashPassword());
        }
        SharedPreferences.Editor editor6 = this.editor;
        if (editor6 != null) {
            editor6.putString("sessionId", userInfo.getSessionId());
        }
        SharedPreferences.Editor editor7 = this.editor;
        if (editor7 != null) {
            editor7.putBoolean("marginCreditFlag", userInfo.isMarginCreditFlag());
        }
        SharedPreferences.Editor editor8 = this.editor;
        if (editor8 != null) {
            editor8.putString("minimumCharge", userInfo.getMinimumCharge());
        }
        SharedPreferences.Editor editor9 = this.editor;
        if (editor9 != null) {
            editor9.putString("commissionRate", userInfo.getCommissionRate());
        }
        SharedPreferences.Editor editor10 = this.editor;
        if (editor10 != null) {
            editor10.putString("portfolio", userInfo.getPortfolioClient());
        }
        SharedPreferences.Editor editor11 = this.editor;
        if (editor11 != null) {
            editor11.putString("accountType", userInfo.getAccountType());
        }
        SharedPreferences.Editor editor12 = this.editor;
        if (editor12 != null) {
            editor12.putString("userHandle", userInfo.getUserHandle());
        }
        SharedPreferences.Editor editor13 = this.editor;
        if (editor13 != null) {
            editor13.putString("firstName", userInfo.getFirstName());
        }
        SharedPreferences.Editor editor14 = this.editor;
        if (editor14 != null) {
            editor14.putString("firstName2", userInfo.getFirstName2());
        }
        SharedPreferences.Editor editor15 = this.editor;
        if (editor15 != null) {
            editor15.putString("lastName", userInfo.getLastName());
        }
        SharedPreferences.Editor editor16 = this.editor;
        if (editor16 != null) {
            editor16.putString("lastName2", userInfo.getLastName2());
        }
        SharedPreferences.Editor editor17 = this.editor;
        if (editor17 != null) {
            editor17.putString("celNum", userInfo.getCelNum());
        }
        SharedPreferences.Editor editor18 = this.editor;
        if (editor18 != null) {
            editor18.putString("email", userInfo.getEmail());
        }
        SharedPreferences.Editor editor19 = this.editor;
        if (editor19 != null) {
            editor19.putBoolean("UserSessionStored", true);
        }
        SharedPreferences.Editor editor20 = this.editor;
        if (editor20 != null) {
            editor20.apply();
        }
    }

    /**
     * Stores the current epoch milliseconds; wrapping them in Timestamp and calling getTime
     * returns the same number. Each call restarts the expiry window: with a timeout of 15, a save
     * at 10:00:30 makes isSessionExpired true from 10:15:00, and still false at 10:14:59.
     */
    public void saveTimestamp() {
        this.editor = this.prefs.edit();
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putLong("lastSavedTimeSession", new Timestamp(System.currentTimeMillis()).getTime());
        }
        SharedPreferences.Editor editor3 = this.editor;
        if (editor3 != null) {
            editor3.apply();
        }
    }

    /**
     * Updates only minimumCharge, commissionRate, portfolio and accountType. None of these is
     * checked by isSessionValid, and the stored flag and timestamp stay as they were, so this
     * refreshes an existing session's account data without changing its validity or expiry.
     */
    public void saveAccountSettings(UserInfo userInfo) {
        this.editor = this.prefs.edit();
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putString("minimumCharge", userInfo.getMinimumCharge());
        }
        SharedPreferences.Editor editor3 = this.editor;
        if (editor3 != null) {
            editor3.putString("commissionRate", userInfo.getCommissionRate());
        }
        SharedPreferences.Editor editor4 = this.editor;
        if (editor4 != null) {
            editor4.putString("portfolio", userInfo.getPortfolioClient());
        }
        SharedPreferences.Editor editor5 = this.editor;
        if (editor5 != null) {
            editor5.putString("accountType", userInfo.getAccountType());
        }
        SharedPreferences.Editor editor6 = this.editor;
        if (editor6 != null) {
            editor6.apply();
        }
    }

    /**
     * Passes the user on to CdnUrlPreferences; nothing is written to this store's preferences
     * here.
     */
    public void syncUser(UserInfo userInfo) {
        this.urlManager.updateFromUser(userInfo);
    }
}
