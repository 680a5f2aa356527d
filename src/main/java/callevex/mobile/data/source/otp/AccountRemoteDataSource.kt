/*
 * Sends OTP and security-question requests through a MarketApi service. Each suspend method
 * encrypts its string arguments with one shared AesEncryptor and runs the service call inside
 * safeApiCall. A successful response with a non-null body becomes Result.Success. An unsuccessful
 * status or a missing body becomes Result.Failure with UnknownErrorException, and a thrown
 * exception becomes Result.Failure carrying it. generateOtp takes its lifespan and length from an
 * OtpSettingsResponse of the kind getOtpSettings returns.
 */
package callevex.mobile.data.source.otp

import callevex.app.exceptions.UnknownErrorException
import callevex.app.support.safeApiCall
import callevex.data.callbacks.Result
import callevex.api.xmlmodel.OtpGeneratedResponse
import callevex.api.xmlmodel.OtpSettingsResponse
import callevex.api.xmlmodel.OtpVerificationResponse
import callevex.model.UserInfo
import callevex.util.AesEncryptor

class AccountRemoteDataSource(private val service: MarketApi) {

    /**
     * The same encryptor instance encrypts every field of every request.
     */
    private val encryptor = AesEncryptor()

    suspend fun generateOtp(
        userInfo: UserInfo,
        settings: OtpSettingsResponse
    ): Result<OtpGeneratedResponse> = safeApiCall({
        try {
            val response = service.insertOtp(
                encryptor.encrypt(userInfo.username),
                encryptor.encrypt(userInfo.celNum),
                encryptor.encrypt(userInfo.email),
                encryptor.encrypt(settings.otpLifespan.toString()),
                encryptor.encrypt(settings.otpLength.toString())
            )
            (if (response.isSuccessful) response.body() else null)?.let { Result.Success(it) }
                ?: Result.Failure(UnknownErrorException())
        } catch (e: Exception) {
            // Exceptions from encryption or from the call come back here as a Failure value
            // instead of being thrown.
            Result.Failure(e)
        }
    })

    suspend fun getOtpSettings(): Result<OtpSettingsResponse> = safeApiCall({
        try {
            val response = service.initOtp()
            (if (response.isSuccessful) response.body() else null)?.let { Result.Success(it) }
                ?: Result.Failure(UnknownErrorException())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    })

    suspend fun getSecurityQuestion(): Result<List<String>> = safeApiCall({
        try {
            // The query key is a fixed string that is encrypted again on each call.
            val response = service.queryMarket(encryptor.encrypt("SECQUESTIONLIST"))
            (if (response.isSuccessful) response.body() else null)?.let { Result.Success(it) }
                ?: Result.Failure(UnknownErrorException())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    })

    suspend fun verifyOtp(userInfo: UserInfo, otp: String): Result<OtpVerificationResponse> =
        safeApiCall({
            try {
                // Only the username and the entered code are sent; a non-success HTTP status
                // yields Failure rather than a verification body.
                val response = service.verifyOtp(
                    encryptor.encrypt(userInfo.username),
                    encryptor.encrypt(otp)
                )
                (if (response.isSuccessful) response.body() else null)?.let { Result.Success(it) }
                    ?: Result.Failure(UnknownErrorException())
            } catch (e: Exception) {
                Result.Failure(e)
            }
        })
}
