/*
 * Gson model of a JSON reply to an OTP check, read from the errorCode and errorMsg keys. A missing
 * errorCode leaves 0 and a missing errorMsg leaves null.
 */
package callevex.api.xmlmodel;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class OtpVerificationResponse {
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("errorMsg")
    private String errorMessage;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public String toString() {
        return "OtpVerificationResponse(errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ")";
    }

    /**
     * The hash is errorCode * 31 plus the message hash, with null counting 0; for example, code 2
     * with no message gives 62.
     */
    public int hashCode() {
        int result = this.errorCode * 31;
        String message = this.errorMessage;
        return result + (message != null ? message.hashCode() : 0);
    }

    /**
     * Equal only when both the code and the message match; two null messages count as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OtpVerificationResponse) {
                OtpVerificationResponse that = (OtpVerificationResponse)other;
                if (this.errorCode == that.errorCode && Intrinsics.areEqual(this.errorMessage, that.errorMessage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
