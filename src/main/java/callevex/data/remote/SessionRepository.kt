/*
 * Sends session heartbeat and logout requests to the TWTS mobile service through Retrofit, and
 * encrypts every query value with one shared AesEncryptor before each call. Each public method
 * hands a Runnable to appExecutors.networkIO. That Runnable builds the Retrofit call and enqueues
 * it. The response or failure is then turned into calls on SessionApi's BooleanCallback or
 * VoidCallback, mostly posted through appExecutors.mainThread. phoneInfo is fixed at construction
 * and is added to each request as extra query parameters.
 */
package callevex.data.remote

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import callevex.api.xmlmodel.HeartbeatResponse
import callevex.api.xmlmodel.LogoutResponse
import callevex.app.support.AppExecutors
import callevex.data.callbacks.SessionApi
import callevex.extensions.toTimeoutMessage
import callevex.util.AesEncryptor

class SessionRepository constructor(
    retrofit: Retrofit,
    jsonRetrofit: Retrofit,
    private val appExecutors: AppExecutors,
    private val phoneInfo: Map<String, String>) :
    SessionApi {

    /**
     * A single AesEncryptor, created once per repository, encrypts every query value for both
     * logout and heartbeat.
     */
    private val encryptor = AesEncryptor()
    /**
     * Retrofit builds the SessionService implementation from the annotated interface below, and
     * the endpoint paths are resolved against this retrofit instance's base URL.
     */
    private val sessionApi: SessionRepository.SessionService = retrofit.create<SessionRepository.SessionService>(
        SessionRepository.SessionService::class.java)
    private val sessionJsonApi: SessionRepository.SessionJsonApi = jsonRetrofit.create(
        SessionRepository.SessionJsonApi::class.java)


    /**
     * Returns at once; HeartbeatTask builds and sends the request later on networkIO.
     */
    override fun heartbeat(
        username: String,
        accountCode: String,
        sessionID: String,
        heartbeatCallbacks: SessionApi.BooleanCallback) {
        // Queues a heartbeat for the given session and reports the server's alive flag through
        // heartbeatCallbacks.
        appExecutors.networkIO.execute(HeartbeatTask(username, accountCode, sessionID, heartbeatCallbacks))
    }

    /**
     * Returns before any network work starts; the whole request is built inside the Runnable on
     * networkIO.
     */
    override fun logout(
        username: String,
        sessionID: String,
        brokerID: String,
        accountCode: String,
        logoutType: String,
        logoutDesc: String,
        callbacks: SessionApi.VoidCallback) {

        appExecutors.networkIO.execute(object : Runnable {
            override fun run() {
                // Each of the six arguments is encrypted on its own, and phoneInfo goes through
                // encryptAll, whereas the heartbeat uses encryptAllFiltered(phoneInfo, false).
                val logoutRequest = sessionApi.logout(encryptor.encrypt(username),
                    encryptor.encrypt(sessionID),
                    encryptor.encrypt(brokerID),
                    encryptor.encrypt(accountCode),
                    encryptor.encrypt(logoutType),
                    encryptor.encrypt(logoutDesc),
                    encryptor.encryptAll(phoneInfo))
                // As with the heartbeat, the results are posted to appExecutors.mainThread.
                logoutRequest.enqueue(object : Callback<LogoutResponse> {
                    override fun onResponse(call: Call<LogoutResponse>, response: Response<LogoutResponse>) {
                        val body = response.body()
                        // When the body is null (an HTTP error status), onError gets the status.
                        if (body != null) {
                            // A body with error.isError set is a refusal from the server even
                            // though the HTTP exchange itself succeeded, and its errorMessage is
                            // passed on unchanged.
                            if (body.error.isError) {
                                appExecutors.mainThread.execute { callbacks.onError("Logout Error", body.error.errorMessage) }
                            } else {
                                appExecutors.mainThread.execute { callbacks.onSuccess() }
                            }
                        } else appExecutors.mainThread.execute { callbacks.onError("Logout Error", "Error ${response.code()}") }
                    }

                    // Covers transport problems such as timeouts or no connection; if
                    // localizedMessage is null, the safe call leaves message null and toString()
                    // delivers the text "null".
                    override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
                        val message = t.localizedMessage?.toTimeoutMessage()
                        appExecutors.mainThread.execute { callbacks.onError("Logout Error", message.toString()) }
                    }
                })
            }
        })
    }

    /**
     * Holds the four heartbeat arguments until run() executes on networkIO, and as an inner class
     * it reaches the outer encryptor, sessionApi, phoneInfo and appExecutors.
     */
    private inner class HeartbeatTask(
        private val userId: String,
        private val tradeAccCode: String,
        private val sessionId: String,
        private val callback: SessionApi.BooleanCallback) : Runnable {
        override fun run() {
            val heartbeatRequest = sessionApi.heartbeat(encryptor.encrypt(userId),
                encryptor.encrypt(tradeAccCode),
                encryptor.encrypt(sessionId),
                encryptor.encryptAllFiltered(phoneInfo, false))
            // Each run creates a fresh HeartbeatCallback, which reports to this task's callback
            // field.
            heartbeatRequest.enqueue(HeartbeatCallback())
        }

        private inner class HeartbeatCallback : Callback<HeartbeatResponse> {
            override fun onResponse(call: Call<HeartbeatResponse>, response: Response<HeartbeatResponse>) {
                val body = response.body()
                if (body != null) {
                    appExecutors.mainThread.execute(HeartbeatSuccessTask(body))
                } else {
                    callback.onError("Heartbeat Error", "Error 404")
                }
            }

            override fun onFailure(call: Call<HeartbeatResponse>, t: Throwable) {
                appExecutors.mainThread.execute(HeartbeatErrorTask(t))
            }

            /**
             * Runs on mainThread, and error.isError takes precedence, so alive is reported only
             * when the server sets no error.
             */
            private inner class HeartbeatSuccessTask(private val heartbeatResponse: HeartbeatResponse) : Runnable {
                override fun run() {
                    if (heartbeatResponse.error.isError) {
                        callback.onError("Heartbeat Error", heartbeatResponse.error.errorMessage)
                    } else {
                        callback.onResult(heartbeatResponse.alive)
                    }
                }
            }

            /**
             * Runs on mainThread and uses the same message handling as the logout failure path,
             * including the "null" text when localizedMessage is null.
             */
            private inner class HeartbeatErrorTask internal constructor(private val t: Throwable) : Runnable {
                override fun run() {
                    val message = t.localizedMessage?.toTimeoutMessage()
                    callback.onError("Heartbeat Error", message.toString())
                }
            }
        }
    }

    interface SessionService {
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_logout")
        fun logout(
            @Query("username") userId: String,
            @Query("sessionId") sessionId: String,
            @Query("brokerID") brokerId: String,
            @Query("accountCode") tradeAccCode: String,
            @Query("logoutType") logoutType: String,
            @Query("logoutDesc") logoutReason: String,
            @QueryMap options: Map<String, String>): Call<LogoutResponse>

        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_heartbeat")
        fun heartbeat(
            @Query("username") userId: String,
            @Query("accountCode") tradeAccCode: String,
            @Query("sessionId") sessionId: String,
            @QueryMap options: Map<String, String>): Call<HeartbeatResponse>
    }

    interface SessionJsonApi {
    }
}
