package callevex.mobile.data.source.otp;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import callevex.api.xmlmodel.OtpGeneratedResponse;
import callevex.api.xmlmodel.OtpSettingsResponse;
import callevex.api.xmlmodel.OtpVerificationResponse;

/**
 * Retrofit service whose paths are relative, so they resolve against the base URL of whichever
 * Retrofit instance creates it.
 */
public interface MarketApi {
    @POST("mobile-standard/otp/initOTP.asp")
    Object initOtp(Continuation<? super Response<OtpSettingsResponse>> continuation);

    @FormUrlEncoded
    @POST("mobile-standard/api/market.api.asp")
    Object queryMarket(@Field("action") String action, Continuation<? super Response<List<String>>> continuation);

    /**
     * Lifespan and length are sent as strings, while OtpSettingsResponse holds them as ints.
     */
    @FormUrlEncoded
    @POST("mobile-standard/otp/insertOTP.asp")
    Object insertOtp(@Field("username") String username, @Field("mobile") String mobile, @Field("email") String email, @Field("otpLifespan") String otpLifespan, @Field("otpLength") String otpLength, Continuation<? super Response<OtpGeneratedResponse>> continuation);

    @FormUrlEncoded
    @POST("mobile-standard/otp/verifyOTP.asp")
    Object verifyOtp(@Field("username") String username, @Field("otp") String otp, Continuation<? super Response<OtpVerificationResponse>> continuation);
}
