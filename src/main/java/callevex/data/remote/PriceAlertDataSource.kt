/*
 * Sends the price-alert list, add, delete and reset requests for a user session and reports each
 * result through the caller's PriceAlertSource callback. Every public method passes each string
 * argument through client.encrypt and the phoneInfo map through client.encryptAllFiltered. It then
 * enqueues the matching PriceAlertService call from the networkIO executor. Replies are judged in
 * a fixed order: a missing body yields "Error" plus the HTTP code, then the body's error flag is
 * checked, then, for the three change requests, the body's successful flag. Every message uses the
 * title "Price Alerts Error".
 */
package callevex.data.remote

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import callevex.data.callbacks.PriceAlertSource
import callevex.api.xmlmodel.PasswordChangeResponse
import callevex.api.xmlmodel.PriceAlertSetResponse
import callevex.mobile.extensions.toTimeoutMessage
import callevex.app.support.AppExecutors
import callevex.util.AesEncryptor

/**
 * Maps PriceAlertSource methods onto the price-alert endpoints of the same names.
 */
class PriceAlertDataSource(
    retrofit: Retrofit,
    private val appExecutors: AppExecutors,
    private val phoneInfo: Map<String, String>
) : PriceAlertSource {

    /**
     * Built once from the Retrofit instance given to the constructor and shared by all four
     * request methods.
     */
    private val service: PriceAlertService = retrofit.create(PriceAlertService::class.java)
    /**
     * One AesEncryptor instance serves every request; each argument and the phoneInfo map pass
     * through it before they reach the query string.
     */
    private var client = AesEncryptor()

    interface PriceAlertService {
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_resetPriceAlert")
        fun resetPriceAlert(@Query("username") username: String?,
                            @Query("sessionId") sessionId: String,
                            @Query("secCode") secCode: String,
                            @Query("alertID") alertID: String,
                            @QueryMap phoneInfo: Map<String, String>):
                Call<PasswordChangeResponse>

        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_addPriceAlert")
        fun addPriceAlert(@Query("username") username: String?,
                          @Query("sessionId") sessionId: String,
                          @Query("secCode") secCode: String,
                          @Query("criteria") criteria: String,
                          @Query("price") price: String,
                          @QueryMap phoneInfo: Map<String, String>):
                Call<PasswordChangeResponse>

        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_deletePriceAlert")
        fun deletePriceAlert(@Query("username") username: String?,
                            @Query("sessionId") sessionId: String,
                            @Query("secCode") secCode: String,
                            @Query("alertID") alertID: String,
                            @QueryMap phoneInfo: Map<String, String>):
                Call<PasswordChangeResponse>

        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_priceAlerts")
        fun getPriceAlerts(@Query("username") username: String?,
                            @Query("sessionId") sessionId: String,
                            @Query("secCode") secCode: String,
                            @QueryMap phoneInfo: Map<String, String>):
                Call<PriceAlertSetResponse>
    }

    override fun deletePriceAlert(username: String,
                            sessionID: String,
                            secCode: String,
                            alertID: String,
                            callbacks: PriceAlertSource.ResultCallback) {
        // The networkIO task only builds and enqueues the request, so the client calls on the
        // arguments run on that executor, not on the caller's thread.
        appExecutors.networkIO.execute {
            // Arguments are matched to query names by position, so the order here must follow the
            // declaration: username, sessionId, secCode, alertID, then the phone map. Swapping two
            // would send each value under the other's name.
            service.deletePriceAlert(
                client.encrypt(username),
                client.encrypt(sessionID),
                client.encrypt(secCode),
                client.encrypt(alertID),
                client.encryptAllFiltered(phoneInfo, false))
                .enqueue(object : Callback<PasswordChangeResponse> {
                    // Inside body()?.apply both the body and the response are receivers. error and
                    // successful come from the body, while code() in the elvis branch is the
                    // response status, so a 500 reply with no body gives "Error 500".
                    override fun onResponse(call: Call<PasswordChangeResponse>, response: Response<PasswordChangeResponse>?) {
                        // A null response falls through here without any callback. A null body
                        // (an HTTP error status) is reported through onError.
                        response?.apply {
                            // apply returns the body itself, so the elvis branch runs only when
                            // the body is null, never because of what a callback returned.
                            body()?.apply {
                                if (!error.isError) {
                                    // A body whose error flag is clear can still report successful
                                    // as false; that case gets the fixed message "Unsuccessful"
                                    // rather than any server text.
                                    if (successful)
                                        callbacks.onSuccess()
                                    else
                                        callbacks.onError("Price Alerts Error", "Unsuccessful")
                                } else {
                                    callbacks.onError("Price Alerts Error", error.errorMessage)
                                }
                            } ?: callbacks.onError("Price Alerts Error", "Error ${code()}")
                        }
                    }

                    // Covers transport failures such as timeouts or a lost connection. A null
                    // throwable or message reaches onError as the text "null", because toString is
                    // called on the nullable result.
                    override fun onFailure(call: Call<PasswordChangeResponse>, throwable: Throwable?) {
                        callbacks.onError("Price Alerts Error",
                            throwable?.localizedMessage?.toTimeoutMessage().toString())
                    }
                })
        }
    }

    /**
     * Unlike the other three requests, this one takes no alert argument and receives a
     * PriceAlertSetResponse, whose list is handed over on success.
     */
    override fun getPriceAlerts(username: String,
                             sessionID: String,
                             secCode: String,
                             callbacks: PriceAlertSource.PriceAlertListCallback) {
        appExecutors.networkIO.execute {
            service.getPriceAlerts(
                client.encrypt(username),
                client.encrypt(sessionID),
                client.encrypt(secCode),
                client.encryptAllFiltered(phoneInfo, false))
                .enqueue(object : Callback<PriceAlertSetResponse> {
                    override fun onResponse(call: Call<PriceAlertSetResponse>, response: Response<PriceAlertSetResponse>?) {
                        response?.apply {
                            // As in the other callbacks, a null response ends the call with no
                            // callback, and a null body is reported through onError.
                            body()?.apply {
                                if (!error.isError) {
                                    // No successful flag is checked here: a clear error flag is
                                    // enough to deliver priceAlertList.priceAlerts.
                                    callbacks.onPriceAlerts(priceAlertList.priceAlerts)
                                } else {
                                    callbacks.onError("Price Alerts Error", error.errorMessage)
                                }
                            } ?: callbacks.onError("Price Alerts Error", "Error ${code()}")
                        }
                    }

                    override fun onFailure(call: Call<PriceAlertSetResponse>, throwable: Throwable?) {
                        callbacks.onError("Price Alerts Error",
                            throwable?.localizedMessage?.toTimeoutMessage().toString())
                    }
                })
        }
    }

    /**
     * Adds an alert from criteria and price, both sent as strings through client.encrypt like the
     * session values; their format is not checked here.
     */
    override fun addPriceAlert(username: String,
                             sessionID: String,
                             secCode: String,
                             criteria: String,
                             price: String,
                             callbacks: PriceAlertSource.ResultCallback) {
        appExecutors.networkIO.execute {
            // The order must match addPriceAlert in PriceAlertService: username, sessionId,
            // secCode, criteria, price, then the phone map.
            service.addPriceAlert(
                client.encrypt(username),
                client.encrypt(sessionID),
                client.encrypt(secCode),
                client.encrypt(criteria),
                client.encrypt(price),
                client.encryptAllFiltered(phoneInfo, false))
                .enqueue(object : Callback<PasswordChangeResponse> {
                    override fun onResponse(call: Call<PasswordChangeResponse>, response: Response<PasswordChangeResponse>?) {
                        response?.apply {
                            body()?.apply {
                                if (!error.isError) {
                                    // Same three outcomes as deletePriceAlert: onSuccess,
                                    // "Unsuccessful", or the server's errorMessage.
                                    if (successful)
                                        callbacks.onSuccess()
                                    else
                                        callbacks.onError("Price Alerts Error", "Unsuccessful")
                                } else {
                                    callbacks.onError("Price Alerts Error", error.errorMessage)
                                }
                            } ?: callbacks.onError("Price Alerts Error", "Error ${code()}")
                        }
                    }

                    override fun onFailure(call: Call<PasswordChangeResponse>, throwable: Throwable?) {
                        callbacks.onError("Price Alerts Error",
                            throwable?.localizedMessage?.toTimeoutMessage().toString())
                    }
                })
        }
    }

    override fun resetPriceAlert(username: String,
                                sessionID: String,
                                secCode: String,
                                alertID: String,
                                callbacks: PriceAlertSource.ResultCallback) {
        appExecutors.networkIO.execute {
            // Uses the same arguments and response handling as deletePriceAlert, but targets the reset
            // endpoint instead of delete.
            service.resetPriceAlert(
                client.encrypt(username),
                client.encrypt(sessionID),
                client.encrypt(secCode),
                client.encrypt(alertID),
                client.encryptAllFiltered(phoneInfo, false))
                .enqueue(object : Callback<PasswordChangeResponse> {
                    override fun onResponse(call: Call<PasswordChangeResponse>, response: Response<PasswordChangeResponse>?) {
                        response?.apply {
                            body()?.apply {
                                // error.isError is checked before successful, so a body with both
                                // flags set reports the server's message, not "Unsuccessful".
                                if (!error.isError) {
                                    if (successful)
                                        callbacks.onSuccess()
                                    else
                                        callbacks.onError("Price Alerts Error", "Unsuccessful")
                                } else {
                                    callbacks.onError("Price Alerts Error", error.errorMessage)
                                }
                            } ?: callbacks.onError("Price Alerts Error", "Error ${code()}")
                        }
                    }

                    override fun onFailure(call: Call<PasswordChangeResponse>, throwable: Throwable?) {
                        callbacks.onError("Price Alerts Error",
                            throwable?.localizedMessage?.toTimeoutMessage().toString())
                    }
                })
        }
    }
}
