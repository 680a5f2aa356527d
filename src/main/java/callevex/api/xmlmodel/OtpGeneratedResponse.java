/*
 * Gson model of a JSON reply to an OTP send request, holding the send type, the send option and
 * two error texts. No field is initialised, so any key missing from the JSON leaves its field
 * null, and the getters can return null. equals and hashCode compare all four fields by value,
 * with two nulls counting as equal.
 */
package callevex.api.xmlmodel;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class OtpGeneratedResponse {
    @SerializedName("sendType")
    private String sendType;
    @SerializedName("sendOption")
    private String sendOption;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("smsErrorMessage")
    private String smsErrorMessage;

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getSendType() {
        return this.sendType;
    }

    public String toString() {
        return "OtpGeneratedResponse(sendType=" + this.sendType + ", sendOption=" + this.sendOption + ", errorMessage=" + this.errorMessage + ", smsErrorMessage=" + this.smsErrorMessage + ")";
    }

    /**
     * Folds the four fields in declaration order as result * 31 + hash, with null counting 0. With
     * all fields null the result is 0; with only smsErrorMessage set to "a" it is 97.
     */
    public int hashCode() {
        String value = this.sendType;
        int result = ((value != null ? value.hashCode() : 0) * 31 + (this.sendOption != null ? this.sendOption.hashCode() : 0)) * 31;
        value = this.errorMessage;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.smsErrorMessage;
        return result + (value != null ? value.hashCode() : 0);
    }

    /**
     * The same instance returns true at once. Otherwise other must be an OtpGeneratedResponse
     * whose four fields each match, and null matches only null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OtpGeneratedResponse) {
                OtpGeneratedResponse that = (OtpGeneratedResponse)other;
                if (Intrinsics.areEqual(this.sendType, that.sendType) && Intrinsics.areEqual(this.sendOption, that.sendOption) && Intrinsics.areEqual(this.errorMessage, that.errorMessage) && Intrinsics.areEqual(this.smsErrorMessage, that.smsErrorMessage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
