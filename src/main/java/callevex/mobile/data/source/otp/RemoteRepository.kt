/*
 * Forwards each OTP and security-question call to AccountRemoteDataSource and returns its Result
 * as given, adding no caching, retries or mapping. sendOtp takes the settings from
 * fetchOtpSettings as an argument, because the repository keeps no state between calls.
 */
package callevex.mobile.data.source.otp

import callevex.data.callbacks.Result
import callevex.api.xmlmodel.OtpGeneratedResponse
import callevex.api.xmlmodel.OtpSettingsResponse
import callevex.api.xmlmodel.OtpVerificationResponse
import callevex.model.UserInfo

class RemoteRepository(private val remoteSource: AccountRemoteDataSource) {

    /**
     * A suspending call: it returns the Result once the data source has produced it.
     */
    suspend fun sendOtp(userInfo: UserInfo, otpSettings: OtpSettingsResponse): Result<OtpGeneratedResponse> {
        return this.remoteSource.generateOtp(userInfo, otpSettings)
    }

    suspend fun fetchOtpSettings(): Result<OtpSettingsResponse> {
        return this.remoteSource.getOtpSettings()
    }

    suspend fun fetchSecurityQuestions(): Result<List<String>> {
        return this.remoteSource.getSecurityQuestion()
    }

    /**
     * The otp string goes to the source as entered; no length or digit check happens here.
     */
    suspend fun verifyOtp(userInfo: UserInfo, otp: String): Result<OtpVerificationResponse> {
        return this.remoteSource.verifyOtp(userInfo, otp)
    }
}
