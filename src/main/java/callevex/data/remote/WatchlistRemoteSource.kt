/*
 * Carries out the watchlist operations of WatchlistSource against two remote services: the TWTS
 * mobile service for reading, adding and deleting entries, and a second Retrofit instance for
 * quote prices. Each operation hands a private Runnable task to mAppExecutors.networkIO. The task
 * encrypts its arguments with the shared AesEncryptor where needed, enqueues a Retrofit call and
 * attaches an inner callback class. That callback turns a null body, a server error flag or a
 * transport failure into onError with errorTitle, and turns a good body into the matching success
 * method. Results go to the callers directly from Retrofit's callbacks, not through mainThread.
 */
package callevex.data.remote

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import callevex.api.xmlmodel.IndustryResponse
import callevex.api.xmlmodel.WatchlistPriceAlertResponse
import callevex.api.xmlmodel.WatchlistResponse
import callevex.app.support.AppExecutors
import callevex.data.callbacks.WatchlistSource
import callevex.extensions.toTimeoutMessage
import callevex.model.StockQuote
import callevex.model.SecurityQuote
import callevex.util.AesEncryptor

/**
 * Maps the WatchlistSource operations onto watchlist calls: addToWatchlist, deleteFromWatchlist,
 * getWatchlist, and fetchQuotes, which loads prices. clearWatchlist, getWatchlistItem and
 * saveWatchlistItem do nothing.
 */
class WatchlistRemoteSource constructor(
    retrofit: Retrofit,
    cdnretrofit: Retrofit,
    private val mAppExecutors: AppExecutors,
    private val mPhoneInfo: Map<String, String>) :
    WatchlistSource {
    /**
     * Every onError in this class uses this title, whichever operation failed.
     */
    private val errorTitle = "Watchlist Error"

    private val encryptor = AesEncryptor()
    private val watchlistApi: WatchlistRemoteSource.WatchlistApi =
        retrofit.create<WatchlistRemoteSource.WatchlistApi>(WatchlistRemoteSource.WatchlistApi::class.java)
    /**
     * Price requests go through cdnretrofit, so their host comes from that instance. No encryption
     * or phone info is added to them.
     */
    private val watchlistPricesApi: WatchlistRemoteSource.WatchlistPricesApi =
        cdnretrofit.create(WatchlistRemoteSource.WatchlistPricesApi::class.java)

    override fun clearWatchlist() {
    }

    override fun addToWatchlist(
        username: String,
        secCode: String,
        sessionID: String,
        callback: WatchlistSource.AddCallback) {
        // The task takes its arguments as (username, sessionID, secCode), which is not the order
        // of this method's parameters, so the named order must be kept when either side changes.
        mAppExecutors.networkIO.execute(AddWatchlistTask(username, sessionID, secCode, callback))
    }

    override fun deleteFromWatchlist(
        username: String,
        secCode: String,
        sessionID: String,
        callback: WatchlistSource.DeleteCallback) {
        // Removes secCode from the watchlist. A successful delete is reported through onDeleted.
        mAppExecutors.networkIO.execute(DeleteWatchlistTask(username, sessionID, secCode, callback))
    }

    override fun getWatchlist(
        username: String,
        sessionID: String,
        watchlistCallback: WatchlistSource.QuoteCallback) {
        // WatchlistTask calls e_watchlistAndPriceAlerts for this user and session.
        mAppExecutors.networkIO.execute(WatchlistTask(username, sessionID, watchlistCallback))
    }

    override fun getWatchlistItem(secCode: String, callback: (StockQuote) -> Unit) {
    }

    /**
     * An empty secCodes list never reaches the network, and onQuotes(emptyList()) runs at once on
     * the calling thread. Any non-empty list, for example ["A","B"], is sent in one request.
     */
    override fun fetchQuotes(secCodes: List<String>, callback: WatchlistSource.QuoteListCallback) {
        if (!secCodes.isEmpty()) {
            mAppExecutors.networkIO.execute(WatchlistPricesTask(secCodes, callback))
        } else callback.onQuotes(emptyList())
    }

    override fun saveWatchlistItem(watchlist: StockQuote) {
    }

    /**
     * As an inner class it uses the outer encryptor, watchlistApi and mPhoneInfo, and every value,
     * secCode included, is encrypted before the query is built.
     */
    private inner class DeleteWatchlistTask(
        private val userId: String,
        private val sessionId: String,
        private val secCode: String,
        private val callbacks: WatchlistSource.DeleteCallback) : Runnable {

        override fun run() {
            val call = watchlistApi.deleteWatchlist(encryptor.encrypt(userId),
                encryptor.encrypt(sessionId),
                encryptor.encrypt(secCode),
                encryptor.encryptAllFiltered(mPhoneInfo, false))
            call.enqueue(DeleteWatchlistCallback())
        }

        private inner class DeleteWatchlistCallback : Callback<WatchlistResponse> {

            override fun onResponse(call: Call<WatchlistResponse>, response: Response<WatchlistResponse>) {
                val body = response.body()
                if (body != null) {
                    // The order of checks matters: a server error comes first, then the
                    // isSuccessful flag. If neither applies, a fixed failure text is sent. A null
                    // body reports the HTTP status.
                    if (body.error.isError) {
                        callbacks.onError(errorTitle, body.error.errorMessage)
                    } else if (body.isSuccessful) {
                        callbacks.onDeleted()
                    } else callbacks.onError(errorTitle, "Failed to delete watchlist.")
                } else callbacks.onError(errorTitle, "Error ${response.code()}")
            }

            /**
             * Covers transport failures such as timeouts, and a null localizedMessage makes
             * message null, so the callback receives the text "null".
             */
            override fun onFailure(call: Call<WatchlistResponse>, t: Throwable) {
                val message = t.localizedMessage?.toTimeoutMessage()
                callbacks.onError(errorTitle, message.toString())
            }
        }
    }

    /**
     * Sends only the user and session plus the filtered phone info, because a full watchlist read
     * has no secCode.
     */
    private inner class WatchlistTask(
        private val userId: String,
        private val sessionId: String,
        private val callbacks: WatchlistSource.QuoteCallback) : Runnable {

        override fun run() {
            val call = watchlistApi.getWatchlistAndPriceAlerts(encryptor.encrypt(userId),
                encryptor.encrypt(sessionId),
                encryptor.encryptAllFiltered(mPhoneInfo, false))
            call.enqueue(WatchlistCallback())
        }

        private inner class WatchlistCallback : Callback<WatchlistPriceAlertResponse> {

            override fun onResponse(call: Call<WatchlistPriceAlertResponse>, response: Response<WatchlistPriceAlertResponse>) {
                val body = response.body()
                if (body != null) {
                    // The error flag is checked before stockList is read, so stockList is only
                    // touched when the body carries no server error.
                    if (body.error.isError) {
                        callbacks.onError(errorTitle, body.error.errorMessage)
                    } else {
                        // Only stockList.stocks is handed on; other fields of the response are not
                        // passed to the callback.
                        callbacks.onQuotes(body.stockList.stocks)
                    }
                } else callbacks.onError(errorTitle, "Error ${response.code()}")
            }

            override fun onFailure(call: Call<WatchlistPriceAlertResponse>, t: Throwable) {
                val message = t.localizedMessage?.toTimeoutMessage()
                callbacks.onError(errorTitle, message.toString())
            }
        }
    }

    /**
     * Built the same way as DeleteWatchlistTask, but it calls e_addWatchlist and reports success
     * with onAdded.
     */
    private inner class AddWatchlistTask(
        private val userId: String,
        private val sessionId: String,
        private val secCode: String,
        private val callbacks: WatchlistSource.AddCallback) : Runnable {

        override fun run() {
            val call = watchlistApi.addWatchlist(encryptor.encrypt(userId),
                encryptor.encrypt(sessionId),
                encryptor.encrypt(secCode),
                encryptor.encryptAllFiltered(mPhoneInfo, false))
            call.enqueue(AddWatchlistCallback())
        }

        private inner class AddWatchlistCallback : Callback<WatchlistResponse> {

            override fun onResponse(call: Call<WatchlistResponse>, response: Response<WatchlistResponse>) {
                val body = response.body()
                if (body != null) {
                    // The checks match the delete path: server error first, then isSuccessful,
                    // otherwise a fixed text. A null body reports the HTTP status.
                    if (body.error.isError) {
                        callbacks.onError(errorTitle, body.error.errorMessage)
                    } else if (body.isSuccessful) {
                        callbacks.onAdded()
                    } else callbacks.onError(errorTitle, "Failed to delete watchlist.")
                } else callbacks.onError(errorTitle, "Error ${response.code()}")
            }

            override fun onFailure(call: Call<WatchlistResponse>, t: Throwable) {
                val message = t.localizedMessage?.toTimeoutMessage()
                callbacks.onError(errorTitle, message.toString())
            }
        }
    }

    /**
     * Unlike the other tasks, it sends stockCodes unencrypted and without mPhoneInfo.
     */
    private inner class WatchlistPricesTask(
        private val stockCodes: List<String>,
        private val callbacks: WatchlistSource.QuoteListCallback) : Runnable {

        override fun run() {
            // Retrofit repeats a @Query list once per element, so ["A","B"] becomes
            // ccode=A&ccode=B in a single request.
            val call = watchlistPricesApi.getWatchlistPrices(stockCodes)
            call.enqueue(WatchlistPricesCallback())
        }

        private inner class WatchlistPricesCallback : Callback<IndustryResponse> {
            /**
             * No error flag is checked on IndustryResponse, so any non-null body is read through
             * quotes.industry.industries and passed on as the quote list.
             */
            override fun onResponse(call: Call<IndustryResponse>, response: Response<IndustryResponse>) {
                val body = response.body()
                if (body != null) {
                    callbacks.onQuotes(body.quotes.industry.industries as List<SecurityQuote>)
                } else callbacks.onError(errorTitle, "Error ${response.code()}")
            }

            override fun onFailure(call: Call<IndustryResponse>, t: Throwable) {
                val message = t.localizedMessage?.toTimeoutMessage()
                callbacks.onError(errorTitle, message.toString())
            }
        }
    }

    /**
     * Three GET endpoints on the same service path, each taking encrypted username and sessionId
     * values plus the encrypted phone-info map as extra parameters.
     */
    interface WatchlistApi {
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_watchlistAndPriceAlerts")
        fun getWatchlistAndPriceAlerts(
            @Query("username") userId: String,
            @Query("sessionId") sessionId: String,
            @QueryMap options: Map<String, String>): Call<WatchlistPriceAlertResponse>

        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_addWatchlist")
        fun addWatchlist(
            @Query("username") userId: String,
            @Query("sessionId") sessionId: String,
            @Query("secCode") secCode: String,
            @QueryMap options: Map<String, String>): Call<WatchlistResponse>

        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_deleteWatchlist")
        fun deleteWatchlist(
            @Query("username") userId: String,
            @Query("sessionId") sessionId: String,
            @Query("secCode") secCode: String,
            @QueryMap options: Map<String, String>): Call<WatchlistResponse>
    }

    interface WatchlistPricesApi {
        /**
         * The path begins with "/", so Retrofit resolves it against the host of cdnretrofit's base
         * URL and drops any path part of that base URL.
         */
        @GET("/mb/qba.asp")
        fun getWatchlistPrices(
            @Query("ccode") stockCodes: List<String>): Call<IndustryResponse>
    }
}
