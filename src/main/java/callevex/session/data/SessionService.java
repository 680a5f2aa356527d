package callevex.session.data;

import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import callevex.api.xmlmodel.LoginResponse;
import callevex.api.xmlmodel.PasswordChangeResponse;
import callevex.api.xmlmodel.SecurityQuestionUpdateResponse;

public interface SessionService {
    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_changePassword")
    Object changePassword(@Query("username") String username, @Query("userHandle") String userHandle, @Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword, @Query("confirmPassword") String confirmPassword, @Query("firstName") String firstName, @Query("lastName") String lastName, @Query("firstName2") String firstName2, @Query("lastName2") String lastName2, @QueryMap Map<String, String> headers, Continuation<? super Response<PasswordChangeResponse>> continuation);

    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_retainPassword")
    Object retainPassword(@Query("username") String username, @Query("userHandle") String userHandle, @QueryMap Map<String, String> headers, Continuation<? super Response<PasswordChangeResponse>> continuation);

    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_editSecurityQuestion")
    Object editSecurityQuestion(@Query("username") String username, @Query("question") String question, @Query("answer") String answer, @Query("sessionId") String sessionId, @QueryMap Map<String, String> headers, Continuation<? super Response<SecurityQuestionUpdateResponse>> continuation);

    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_login")
    Object login(@Query("username") String username, @Query("password") String password, @QueryMap Map<String, String> headers, Continuation<? super Response<LoginResponse>> continuation);
}
