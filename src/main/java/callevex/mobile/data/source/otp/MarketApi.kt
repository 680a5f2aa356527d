/*
 * Declares Retrofit calls for OTP setup, issue and check and for a market query; each suspends and
 * returns the raw Response, so an error status arrives as a non-successful Response rather than an
 * exception.
 */
package callevex.mobile.data.source.otp

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import callevex.api.xmlmodel.OtpGeneratedResponse
import callevex.api.xmlmodel.OtpSettingsResponse
import callevex.api.xmlmodel.OtpVerificationResponse

interface MarketApi {
    @POST("mobile-standard/otp/initOTP.asp")
    suspend fun initOtp(): Response<OtpSettingsResponse>

    @FormUrlEncoded
    @POST("mobile-standard/api/market.api.asp")
    suspend fun queryMarket(@Field("action") action: String): Response<List<String>>

    /**
     * Lifespan and length travel as string form fields, not numbers.
     */
    @FormUrlEncoded
    @POST("mobile-standard/otp/insertOTP.asp")
    suspend fun insertOtp(@Field("username") username: String, @Field("mobile") mobile: String, @Field("email") email: String, @Field("otpLifespan") otpLifespan: String, @Field("otpLength") otpLength: String): Response<OtpGeneratedResponse>

    @FormUrlEncoded
    @POST("mobile-standard/otp/verifyOTP.asp")
    suspend fun verifyOtp(@Field("username") username: String, @Field("otp") otp: String): Response<OtpVerificationResponse>
}
