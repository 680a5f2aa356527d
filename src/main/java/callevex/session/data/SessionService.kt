/*
 * Retrofit interface for four GET calls under one service path. Each suspending method sends its
 * named arguments as query parameters and returns Retrofit's Response, so the caller reads the
 * body and the HTTP status itself.
 */
package callevex.session.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

import callevex.api.xmlmodel.LoginResponse
import callevex.api.xmlmodel.PasswordChangeResponse
import callevex.api.xmlmodel.SecurityQuestionUpdateResponse

interface SessionService {
    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_changePassword")
    suspend fun changePassword(@Query("username") username: String, @Query("userHandle") userHandle: String, @Query("oldPassword") oldPassword: String, @Query("newPassword") newPassword: String, @Query("confirmPassword") confirmPassword: String, @Query("firstName") firstName: String, @Query("lastName") lastName: String, @Query("firstName2") firstName2: String, @Query("lastName2") lastName2: String, @QueryMap headers: Map<String, String>): Response<PasswordChangeResponse>

    /**
     * Uses the same PasswordChangeResponse model as changePassword, so both replies are parsed
     * into one type.
     */
    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_retainPassword")
    suspend fun retainPassword(@Query("username") username: String, @Query("userHandle") userHandle: String, @QueryMap headers: Map<String, String>): Response<PasswordChangeResponse>

    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_editSecurityQuestion")
    suspend fun editSecurityQuestion(@Query("username") username: String, @Query("question") question: String, @Query("answer") answer: String, @Query("sessionId") sessionId: String, @QueryMap headers: Map<String, String>): Response<SecurityQuestionUpdateResponse>

    @GET("TWTSMobileAndroid/SSLMobileService.svc//e_login")
    suspend fun login(@Query("username") username: String, @Query("password") password: String, @QueryMap headers: Map<String, String>): Response<LoginResponse>
}
