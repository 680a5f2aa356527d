/*
 * Gson model of a JSON reply giving OTP settings: whether OTP is on, its lifespan, length and
 * resend timer, and which character classes it may use. Every field is a primitive, so a key
 * missing from the JSON leaves false or 0, never null. equals and hashCode both cover all seven
 * fields, which keeps them consistent. toString prints the enabled flag under its JSON key,
 * isOTPEnabled.
 */
package callevex.api.xmlmodel;

import com.google.gson.annotations.SerializedName;

public final class OtpSettingsResponse {
    @SerializedName("isOTPEnabled")
    private boolean otpEnabled;
    @SerializedName("otpLifespan")
    private int otpLifespan;
    @SerializedName("otpLength")
    private int otpLength;
    @SerializedName("otpResendTimer")
    private int otpResendTimer;
    @SerializedName("otpEnableUppercase")
    private boolean otpEnableUppercase;
    @SerializedName("otpEnableLowercase")
    private boolean otpEnableLowercase;
    @SerializedName("otpEnableNumbers")
    private boolean otpEnableNumbers;

    public final int getOtpLength() {
        return this.otpLength;
    }

    public final int getOtpLifespan() {
        return this.otpLifespan;
    }

    public final int getOtpResendTimer() {
        return this.otpResendTimer;
    }

    /**
     * Reads false both when the JSON says false and when the isOTPEnabled key is missing; the two
     * cases cannot be told apart here.
     */
    public final boolean getOtpEnabled() {
        return this.otpEnabled;
    }

    public String toString() {
        return "OtpSettingsResponse(isOTPEnabled=" + this.otpEnabled + ", otpLifespan=" + this.otpLifespan + ", otpLength=" + this.otpLength + ", otpResendTimer=" + this.otpResendTimer + ", otpEnableUppercase=" + this.otpEnableUppercase + ", otpEnableLowercase=" + this.otpEnableLowercase + ", otpEnableNumbers=" + this.otpEnableNumbers + ")";
    }

    /**
     * Combines the seven fields in declaration order, multiplying by 31 between them; int
     * arithmetic wraps on overflow without error. With only otpLength set to 6, the trace is 6,
     * then 186, then 5766, and three more multiplications by 31 give 5,541,126, which is 6 * 31^4.
     */
    public int hashCode() {
        // each boolean contributes 1 when set, 0 otherwise
        int result = ((((this.otpEnabled ? 1 : 0) * 31 + this.otpLifespan) * 31 + this.otpLength) * 31 + this.otpResendTimer) * 31;
        result = (result + (this.otpEnableUppercase ? 1 : 0)) * 31;
        result = (result + (this.otpEnableLowercase ? 1 : 0)) * 31;
        return result + (this.otpEnableNumbers ? 1 : 0);
    }

    /**
     * Compares every field with ==, which is exact for these ints and booleans; any other type or
     * null returns false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OtpSettingsResponse) {
                OtpSettingsResponse that = (OtpSettingsResponse)other;
                if (this.otpEnabled == that.otpEnabled && this.otpLifespan == that.otpLifespan && this.otpLength == that.otpLength && this.otpResendTimer == that.otpResendTimer && this.otpEnableUppercase == that.otpEnableUppercase && this.otpEnableLowercase == that.otpEnableLowercase && this.otpEnableNumbers == that.otpEnableNumbers) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
