/*
 * Sends trading requests to a remote mobile service through Retrofit and reports each outcome to a
 * TradingApi callback. Every public method hands its work to mAppExecutors.networkIO, where each
 * string argument is encrypted with the shared AesEncryptor, quantity and price fields first pass
 * through removeCommas, and, where a request takes phone info, the mPhoneInfo map is added as
 * extra query parameters through encryptAllFiltered. The Call built by TradeApiService is then
 * enqueued, and its handler sends a null body, a body whose error flag is set, or a transport
 * failure to onError, and any other body to the success method. Placing and amending an order
 * first log a preview with a blocking execute() before the real request is enqueued. Login and
 * cash-balance successes are posted to mAppExecutors.mainThread, while the other handlers call
 * back directly from the Retrofit callback.
 */
package callevex.data.remote

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import callevex.api.xmlmodel.BoundsResponse
import callevex.api.xmlmodel.CashResponse
import callevex.api.xmlmodel.LoginResponse
import callevex.api.xmlmodel.MarginLevelResponse
import callevex.api.xmlmodel.MarginStocksResponse
import callevex.api.xmlmodel.OrderResponse
import callevex.app.support.AppExecutors
import callevex.data.callbacks.TradingApi
import callevex.mobile.extensions.removeCommas
import callevex.mobile.extensions.toTimeoutMessage
import callevex.model.MarketStatus
import callevex.util.AesEncryptor

/**
 * Implements TradingApi over HTTP. retrofit is used only once, to build apiService. mAppExecutors
 * supplies networkIO for building and enqueuing requests, and mainThread for the login and cash
 * notifications. mPhoneInfo is read by every request that takes phone info, and it is encrypted
 * afresh on each request rather than once at construction.
 */
class TradeRemoteSource(retrofit: Retrofit, private val mAppExecutors: AppExecutors, private val mPhoneInfo: Map<String, String>) : TradingApi {

    /**
     * Title passed to onError by the order, view, compute, validate and bounds handlers. The login
     * and cash handlers write the same text as a literal, and margin levels, margin stocks and
     * market status use titles of their own, so changing this value does not change those
     * messages.
     */
    private val errorTitle = "Trade Error"
    /**
     * One encryptor serves every request this class builds. Its encrypt and encryptAllFiltered
     * calls are all made inside Runnables given to networkIO, and one action may call it many
     * times in a row. Placing an iceberg order makes 28 encrypt calls and 2 encryptAllFiltered
     * calls: 13 and 1 for the preview log, then 15 and 1 for the order.
     */
    private val encoder = AesEncryptor()
    /**
     * Retrofit builds the TradeApiService implementation once, when this source is constructed.
     * Each call on it only creates a Call object, and nothing is sent until that Call is enqueued
     * or executed.
     */
    private val apiService = retrofit.create(TradeApiService::class.java)

    /**
     * The argument order changes here: this method takes brokerID, accountCode, sessionID, but
     * CashUpdateTask takes sessionID, brokerID, accountCode. All of them are String, so a swapped
     * argument would still compile and would send the wrong value under the wrong query key.
     */
    override fun updateCashBalance(username: String, brokerID: String, accountCode: String, sessionID: String, cashUpdateCallbacks: TradingApi.CashBalanceCallback) {
        mAppExecutors.networkIO.execute(CashUpdateTask(username, sessionID, brokerID, accountCode, cashUpdateCallbacks))
    }

    /**
     * ViewOrderTask takes the same five strings in the same order as this method, then the
     * callback. Its run() encrypts them on networkIO, and its handler reports to onConfirmed or
     * onError.
     */
    override fun viewOrder(username: String, sessionID: String, brokerID: String, accountCode: String, orderNum: String, orderCallbacks: TradingApi.ConfirmCallback) {
        mAppExecutors.networkIO.execute(ViewOrderTask(username, sessionID, brokerID, accountCode, orderNum, orderCallbacks))
    }

    /**
     * Only accountCode is encrypted and sent, because this endpoint takes no phone info. Results
     * reach the callback straight from the Retrofit callback, without passing through mainThread.
     */
    override fun loadMarginLevels(accountCode: String, callback: TradingApi.MarginLevelCallback) {
        mAppExecutors.networkIO.execute {
            // enqueue returns at once, so the networkIO task ends after encrypting and queueing.
            // The request itself runs on Retrofit's own dispatcher, and its outcome arrives in one
            // of the two methods below.
            apiService.getMarginLevelDesc(encoder.encrypt(accountCode)).enqueue(object : Callback<MarginLevelResponse> {

                override fun onResponse(call: Call<MarginLevelResponse>?, response: Response<MarginLevelResponse>?) {
                    // A response with a null body goes to onError with its HTTP status. Retrofit
                    // gives a null body() for non-2xx replies, whose payload is
                    // in errorBody(). Every onResponse in this class follows this rule.
                    if (response != null && response.body() != null) {
                        val marginResponse = response.body()!!
                        // A body can arrive with a successful status yet carry the server's own
                        // error flag. In that case the server's errorMessage is reported instead
                        // of calling onLoaded.
                        if (marginResponse.error.isError) {
                            callback.onError("Margin Error", marginResponse.error.errorMessage)
                        } else {
                            callback.onLoaded(marginResponse)
                        }
                    } else callback.onError("Margin Error", "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<MarginLevelResponse>?, throwable: Throwable?) {
                    // When throwable or its localizedMessage is null, the ?. chain yields null,
                    // and Kotlin's toString() on null gives the text null, which is what onError
                    // then receives. Otherwise the message goes through toTimeoutMessage first.
                    callback.onError("Margin Error", throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    /**
     * Makes a single getMarginStocks request and hands its marginStocks list to onMarginStocks. Nothing
     * is kept open or repeated.
     */
    override fun loadMarginStocks(callback: TradingApi.MarginStocksCallback) {
        mAppExecutors.networkIO.execute {
            // getMarginStocks takes no parameters, so nothing is encrypted and no phone info is
            // sent.
            apiService.getMarginStocks().enqueue(object : Callback<MarginStocksResponse> {
                override fun onResponse(call: Call<MarginStocksResponse>?, response: Response<MarginStocksResponse>?) {
                    if (response != null && response.body() != null) {
                        val stocksResponse = response.body()!!
                        if (stocksResponse.error.isError) {
                            callback.onError("Margin Stocks Error", stocksResponse.error.errorMessage)
                        } else {
                            callback.onMarginStocks(stocksResponse.marginStocks)
                        }
                    } else callback.onError("Margin Stocks Error", "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<MarginStocksResponse>?, throwable: Throwable?) {
                    callback.onError("Margin Stocks Error", throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    /**
     * Makes a single getMarketStatus request and passes the whole MarketStatus to onMarketStatus. The
     * callback is not stored beyond this one request.
     */
    override fun loadMarketStatus(callback: TradingApi.MarketStatusCallback) {
        mAppExecutors.networkIO.execute {
            // The reply is parsed straight into the MarketStatus model. That model carries its own
            // error field, which is checked below the same way as in the xmlmodel response types.
            apiService.getMarketStatus().enqueue(object : Callback<MarketStatus> {
                override fun onResponse(call: Call<MarketStatus>?, response: Response<MarketStatus>?) {
                    if (response != null && response.body() != null) {
                        val statusResponse = response.body()!!
                        if (statusResponse.error.isError) {
                            callback.onError("Market Status Error", statusResponse.error.errorMessage)
                        } else {
                            callback.onMarketStatus(statusResponse)
                        }
                    } else callback.onError("Market Status Error", "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<MarketStatus>?, throwable: Throwable?) {
                    callback.onError("Market Status Error", throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    /**
     * Only the computeCharges request is made here, through ComputeChargesTask. Its OrderResponse goes
     * to onConfirmed.
     */
    override fun computeCharges(accountCode: String, side: String, quantity: String, price: String, minimumCharge: String, commissionRate: String, orderCallbacks: TradingApi.ConfirmCallback) {
        mAppExecutors.networkIO.execute(ComputeChargesTask(accountCode, side, quantity, price, minimumCharge, commissionRate, orderCallbacks))
    }

    override fun placeWebOrder(username: String, password: String, brokerID: String, accountCode: String, accountType: String, sessionID: String,
                          secCode: String, side: String, quantity: String, price: String, board: String, terms: String,
                          webMinQty: String, webMaxQty: String, portfolioClient: String, orderCallbacks: TradingApi.ConfirmCallback) {
        // Both branches below do the same two steps with different endpoints: a blocking preview
        // log, then the real order request. The order's Call is enqueued once, after the if.
        mAppExecutors.networkIO.execute {
            // Declared without a value. Kotlin requires each branch to assign it exactly once
            // before the enqueue below reads it.
            val placeOrderCall: Call<OrderResponse>
            // The order preview is logged synchronously before the order itself is sent
            if (webMaxQty.isNotEmpty()) {
                // The Response from execute() is thrown away, and an IOException is caught, so a
                // failed log still lets the order go out.
                apiService.logAddOrderPreview(encoder.encrypt(username), encoder.encrypt(brokerID), encoder.encrypt(accountCode),
                        encoder.encrypt(secCode), encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()),
                        encoder.encrypt(board), encoder.encrypt(terms), encoder.encrypt(webMinQty.removeCommas()), encoder.encrypt(webMaxQty.removeCommas()),
                        encoder.encrypt(portfolioClient), encoder.encrypt(accountType), encoder.encryptAllFiltered(mPhoneInfo, false)).let { try { it.execute() } catch (e: java.io.IOException) { null } }
                // The encrypted arguments are positional and all of type String, so their order
                // here must match the parameter order of addOrderIceberg. portfolioClient is sent
                // under the portfolio key. quantity, price, webMinQty and webMaxQty go through
                // removeCommas before they are encrypted.
                placeOrderCall = apiService.addOrderIceberg(encoder.encrypt(username), encoder.encrypt(password), encoder.encrypt(brokerID),
                        encoder.encrypt(accountCode), encoder.encrypt(sessionID), encoder.encrypt(secCode), encoder.encrypt(side),
                        encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()), encoder.encrypt(board),
                        encoder.encrypt(terms), encoder.encrypt(webMinQty.removeCommas()), encoder.encrypt(webMaxQty.removeCommas()),
                        encoder.encrypt(portfolioClient), encoder.encrypt(accountType), encoder.encryptAllFiltered(mPhoneInfo, false))
            } else {
                // logAddOrderPreviewDirect uses the same e_logaddorderpreview path as the iceberg
                // log but leaves out webMinQty and webMaxQty. It also runs synchronously, and its
                // result or IOException is discarded.
                apiService.logAddOrderPreviewDirect(encoder.encrypt(username), encoder.encrypt(brokerID), encoder.encrypt(accountCode),
                        encoder.encrypt(secCode), encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()),
                        encoder.encrypt(board), encoder.encrypt(terms), encoder.encrypt(portfolioClient), encoder.encrypt(accountType),
                        encoder.encryptAllFiltered(mPhoneInfo, false)).let { try { it.execute() } catch (e: java.io.IOException) { null } }
                // The plain order sends the same fields as the iceberg one minus webMinQty and
                // webMaxQty: fourteen arguments in all, made of thirteen encrypted strings and the
                // encrypted phone info map.
                placeOrderCall = apiService.addOrder(encoder.encrypt(username), encoder.encrypt(password), encoder.encrypt(brokerID),
                        encoder.encrypt(accountCode), encoder.encrypt(sessionID), encoder.encrypt(secCode), encoder.encrypt(side),
                        encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()), encoder.encrypt(board),
                        encoder.encrypt(terms), encoder.encrypt(portfolioClient), encoder.encrypt(accountType), encoder.encryptAllFiltered(mPhoneInfo, false))
            }
            // The preview call above used execute(), so it has completed or failed before this
            // Call is queued, and the log request is issued ahead of the order. The order itself
            // is then sent asynchronously.
            placeOrderCall.enqueue(object : Callback<OrderResponse> {
                override fun onResponse(call: Call<OrderResponse>?, response: Response<OrderResponse>?) {
                    if (response != null && response.body() != null) {
                        val ticketResponse = response.body()!!
                        // A reply whose error flag is set goes to onError with the server's
                        // errorMessage. Only replies without the flag reach onConfirmed.
                        if (ticketResponse.error.isError) {
                            orderCallbacks.onError(errorTitle, ticketResponse.error.errorMessage)
                        } else {
                            orderCallbacks.onConfirmed(ticketResponse)
                        }
                    } else orderCallbacks.onError(errorTitle, "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<OrderResponse>?, throwable: Throwable?) {
                    orderCallbacks.onError(errorTitle, throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    /**
     * Each changed field is sent together with its old value (quantity with oldQuantity, price
     * with oldPrice, discQty with oldDiscQty), so one request carries both. orderNum identifies
     * the order being edited.
     */
    override fun amendOrder(username: String, password: String, brokerID: String, accountCode: String, sessionID: String,
                           orderNum: String, secCode: String, side: String, quantity: String, oldQuantity: String, discQty: String, oldDiscQty: String,
                           price: String, oldPrice: String, board: String, terms: String, portfolio: String, accountType: String,
                           orderCallbacks: TradingApi.ConfirmCallback) {
        mAppExecutors.networkIO.execute {
            val editOrderCall: Call<OrderResponse>
            // The edit preview is logged synchronously before the edit itself is sent, as for a new order
            if (discQty.isNotEmpty() && discQty != "0") {
                // The iceberg edit log sends no board, terms, portfolio or accountType, unlike the
                // edit request that follows. Its reply is discarded, and an IOException from
                // execute() is caught, so the edit is still sent.
                apiService.logEditOrderIcebergPreview(encoder.encrypt(username), encoder.encrypt(brokerID), encoder.encrypt(accountCode),
                        encoder.encrypt(orderNum), encoder.encrypt(secCode), encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()),
                        encoder.encrypt(oldQuantity.removeCommas()), encoder.encrypt(price.removeCommas()), encoder.encrypt(oldPrice.removeCommas()),
                        encoder.encrypt("0"), encoder.encrypt("0"), encoder.encrypt(discQty.removeCommas()),
                        encoder.encrypt(oldDiscQty.removeCommas()), encoder.encryptAllFiltered(mPhoneInfo, false)).let { try { it.execute() } catch (e: java.io.IOException) { null } }
                // The arguments are positional. The two encrypted "0" values land on webMinQty and
                // oldWebMinQty, then discQty and oldDiscQty land on webMaxQty and oldWebMaxQty,
                // matching editOrderIceberg's parameter list.
                editOrderCall = apiService.editOrderIceberg(encoder.encrypt(username), encoder.encrypt(password), encoder.encrypt(brokerID),
                        encoder.encrypt(accountCode), encoder.encrypt(sessionID), encoder.encrypt(orderNum), encoder.encrypt(secCode),
                        encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()), encoder.encrypt(oldQuantity.removeCommas()),
                        encoder.encrypt(price.removeCommas()), encoder.encrypt(oldPrice.removeCommas()), encoder.encrypt(board),
                        encoder.encrypt(terms), encoder.encrypt("0"), encoder.encrypt("0"), encoder.encrypt(discQty.removeCommas()),
                        encoder.encrypt(oldDiscQty.removeCommas()), encoder.encrypt(portfolio), encoder.encrypt(accountType),
                        encoder.encryptAllFiltered(mPhoneInfo, false))
            } else {
                // The plain edit log carries only quantity and price with their old values, plus
                // phone info. Like the other logs, it blocks until it is done or has failed.
                apiService.logEditOrderPreview(encoder.encrypt(username), encoder.encrypt(brokerID), encoder.encrypt(accountCode),
                        encoder.encrypt(orderNum), encoder.encrypt(secCode), encoder.encrypt(side),
                        encoder.encrypt(quantity.removeCommas()), encoder.encrypt(oldQuantity.removeCommas()),
                        encoder.encrypt(price.removeCommas()), encoder.encrypt(oldPrice.removeCommas()), encoder.encryptAllFiltered(mPhoneInfo, false)).let { try { it.execute() } catch (e: java.io.IOException) { null } }
                // editOrder sends the same fields as editOrderIceberg minus the two min and two
                // max quantity keys.
                editOrderCall = apiService.editOrder(encoder.encrypt(username), encoder.encrypt(password), encoder.encrypt(brokerID),
                        encoder.encrypt(accountCode), encoder.encrypt(sessionID), encoder.encrypt(orderNum), encoder.encrypt(secCode),
                        encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()), encoder.encrypt(oldQuantity.removeCommas()),
                        encoder.encrypt(price.removeCommas()), encoder.encrypt(oldPrice.removeCommas()), encoder.encrypt(board),
                        encoder.encrypt(terms), encoder.encrypt(portfolio), encoder.encrypt(accountType), encoder.encryptAllFiltered(mPhoneInfo, false))
            }
            // As for a new order, this enqueue runs only after the preview execute() above has
            // returned or its IOException has been caught.
            editOrderCall.enqueue(object : Callback<OrderResponse> {
                override fun onResponse(call: Call<OrderResponse>?, response: Response<OrderResponse>?) {
                    if (response != null && response.body() != null) {
                        val ticketResponse = response.body()!!
                        if (ticketResponse.error.isError) {
                            orderCallbacks.onError(errorTitle, ticketResponse.error.errorMessage)
                        } else {
                            orderCallbacks.onConfirmed(ticketResponse)
                        }
                    } else orderCallbacks.onError(errorTitle, "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<OrderResponse>?, throwable: Throwable?) {
                    orderCallbacks.onError(errorTitle, throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    /**
     * Cancels with a single request and no preview log. quantity and price are still sent after
     * removeCommas, and the reply goes to onConfirmed or onError by the same rules as a placement.
     */
    override fun cancelOrder(username: String, password: String, brokerID: String, accountCode: String, sessionID: String,
                             orderNum: String, secCode: String, side: String, quantity: String, price: String, board: String,
                             terms: String, portfolio: String, accountType: String, orderCallbacks: TradingApi.ConfirmCallback) {
        mAppExecutors.networkIO.execute {
            apiService.cancelOrder(encoder.encrypt(username), encoder.encrypt(password), encoder.encrypt(brokerID),
                    encoder.encrypt(accountCode), encoder.encrypt(sessionID), encoder.encrypt(orderNum), encoder.encrypt(secCode),
                    encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()), encoder.encrypt(board),
                    encoder.encrypt(terms), encoder.encrypt(portfolio), encoder.encrypt(accountType), encoder.encryptAllFiltered(mPhoneInfo, false)).enqueue(object : Callback<OrderResponse> {
                override fun onResponse(call: Call<OrderResponse>?, response: Response<OrderResponse>?) {
                    if (response != null && response.body() != null) {
                        val ticketResponse = response.body()!!
                        if (ticketResponse.error.isError) {
                            orderCallbacks.onError(errorTitle, ticketResponse.error.errorMessage)
                        } else {
                            orderCallbacks.onConfirmed(ticketResponse)
                        }
                    } else orderCallbacks.onError(errorTitle, "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<OrderResponse>?, throwable: Throwable?) {
                    orderCallbacks.onError(errorTitle, throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    /**
     * isOddLot is sent as its encrypted toString(), "true" or "false", in the isOddlot query
     * parameter.
     */
    override fun loadBounds(secCode: String, isOddLot: Boolean, callbacks: TradingApi.BoundsCallback) {
        // Only secCode and the odd-lot flag are sent, and no phone info is attached.
        mAppExecutors.networkIO.execute {
            // The query keys here are seccode and isOddlot, spelled differently from the secCode
            // key used by the other endpoints in TradeApiService.
            apiService.getBounds(encoder.encrypt(secCode), encoder.encrypt(isOddLot.toString())).enqueue(object : Callback<BoundsResponse> {
                override fun onResponse(call: Call<BoundsResponse>?, response: Response<BoundsResponse>?) {
                    if (response != null && response.body() != null) {
                        val boundsResponse = response.body()!!
                        if (boundsResponse.error.isError) {
                            callbacks.onError(errorTitle, boundsResponse.error.errorMessage)
                        } else {
                            callbacks.onBounds(boundsResponse)
                        }
                    } else callbacks.onError(errorTitle, "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<BoundsResponse>?, throwable: Throwable?) {
                    callbacks.onError(errorTitle, throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    /**
     * The arguments go to LoginTask in the same order this method receives them, so no reordering
     * happens here.
     */
    override fun tradeLogin(username: String, brokerID: String, accountCode: String, sessionID: String, hashPassword: String, tradeLoginCallbacks: TradingApi.TradeLoginCallback) {
        mAppExecutors.networkIO.execute(LoginTask(username, brokerID, accountCode, sessionID, hashPassword, tradeLoginCallbacks))
    }

    /**
     * Validation uses the same webMaxQty choice as placeWebOrder, but it logs no preview and sends
     * no password, sessionID, portfolio or accountType. It sends minimumCharge and commissionRate
     * instead. A reply without the error flag goes to onTicket of a TicketCallback rather than to
     * onConfirmed.
     */
    override fun validateOrder(username: String, brokerID: String, accountCode: String, secCode: String, side: String,
                               quantity: String, price: String, board: String, terms: String, webMinQty: String,
                               webMaxQty: String, minimumCharge: String, commissionRate: String, validateOrderCallbacks: TradingApi.TicketCallback) {
        mAppExecutors.networkIO.execute {
            val validateCall: Call<OrderResponse>
            // A non-empty webMaxQty selects e_validateordericeberg with webMinQty and webMaxQty.
            // An empty one selects e_validateorder, which has no place for webMinQty.
            if (webMaxQty.isNotEmpty()) {
                validateCall = apiService.validateOrderIceberg(encoder.encrypt(username), encoder.encrypt(brokerID), encoder.encrypt(accountCode),
                        encoder.encrypt(secCode), encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()),
                        encoder.encrypt(board), encoder.encrypt(terms), encoder.encrypt(webMinQty.removeCommas()), encoder.encrypt(webMaxQty.removeCommas()),
                        encoder.encrypt(minimumCharge.removeCommas()), encoder.encrypt(commissionRate.removeCommas()), encoder.encryptAllFiltered(mPhoneInfo, false))
            } else {
                validateCall = apiService.validateOrder(encoder.encrypt(username), encoder.encrypt(brokerID), encoder.encrypt(accountCode),
                        encoder.encrypt(secCode), encoder.encrypt(side), encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()),
                        encoder.encrypt(board), encoder.encrypt(terms), encoder.encrypt(minimumCharge.removeCommas()),
                        encoder.encrypt(commissionRate.removeCommas()), encoder.encryptAllFiltered(mPhoneInfo, false))
            }
            validateCall.enqueue(object : Callback<OrderResponse> {
                override fun onResponse(call: Call<OrderResponse>?, response: Response<OrderResponse>?) {
                    if (response != null && response.body() != null) {
                        val ticketResponse = response.body()!!
                        if (ticketResponse.error.isError) {
                            validateOrderCallbacks.onError(errorTitle, ticketResponse.error.errorMessage)
                        } else {
                            validateOrderCallbacks.onTicket(ticketResponse)
                        }
                    } else validateOrderCallbacks.onError(errorTitle, "Error ${response?.code()}")
                }

                override fun onFailure(call: Call<OrderResponse>?, throwable: Throwable?) {
                    validateOrderCallbacks.onError(errorTitle, throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            })
        }
    }

    interface TradeApiService {

        /**
         * The Kotlin parameter is named password, but its value goes out under the hashPassword
         * key. LoginTask passes the encrypted hashPassword into it.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_tradelogin")
        fun tradeLogin(
            @Query("username") username: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("sessionId") sessionID: String,
            @Query("hashPassword") password: String,
            @QueryMap phoneInfo: Map<String, String>
        ): Call<LoginResponse>

        /**
         * Takes the encrypted account code only, with no phone info map.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_getMarginLevelDesc")
        fun getMarginLevelDesc(@Query("accountCode") accountCode: String): Call<MarginLevelResponse>

        /**
         * Has no parameters at all, so every call builds an identical request.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//getMarginStocks")
        fun getMarginStocks(): Call<MarginStocksResponse>

        /**
         * Parsed directly into the MarketStatus model instead of an xmlmodel response type.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//marketStatus")
        fun getMarketStatus(): Call<MarketStatus>

        /**
         * Used by ComputeChargesTask. It returns the same OrderResponse type as the order
         * endpoints, so its success reaches onConfirmed.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_computecharges")
        fun computeCharges(@Query("accountCode") accountCode: String,
                           @Query("side") side: String,
                           @Query("quantity") quantity: String,
                           @Query("price") price: String,
                           @Query("minimumCharge") minimumCharge: String,
                           @Query("commissionRate") commissionRate: String,
                           @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Iceberg validation: the plain validateOrder fields plus webMinQty and webMaxQty, which
         * are placed between terms and minimumCharge.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_validateordericeberg")
        fun validateOrderIceberg(
            @Query("username") username: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("price") price: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("webMinQty") webMinQty: String,
            @Query("webMaxQty") webMaxQty: String,
            @Query("minimumCharge") minimumCharge: String,
            @Query("commissionRate") commissionRate: String,
            @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Chosen by validateOrder when webMaxQty is empty.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_validateorder")
        fun validateOrder(
            @Query("username") username: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("price") price: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("minimumCharge") minimumCharge: String,
            @Query("commissionRate") commissionRate: String,
            @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Returns Call<Void>. placeWebOrder runs it with execute() and ignores the response, so
         * only sending the request matters to callers.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_logaddorderpreview")
        fun logAddOrderPreview(
            @Query("username") username: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("price") price: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("webMinQty") webMinQty: String,
            @Query("webMaxQty") webMaxQty: String,
            @Query("portfolio") portfolio: String,
            @Query("accountType") accountType: String,
            @QueryMap phoneInfo: Map<String, String>): Call<Void>

        /**
         * Uses the same path as logAddOrderPreview. The two differ only in that this one omits
         * webMinQty and webMaxQty, so a plain order's log carries no such keys.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_logaddorderpreview")
        fun logAddOrderPreviewDirect(
            @Query("username") username: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("price") price: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("portfolio") portfolio: String,
            @Query("accountType") accountType: String,
            @QueryMap phoneInfo: Map<String, String>): Call<Void>

        /**
         * Chosen when webMaxQty is non-empty. Besides the order fields, it carries the password
         * and sessionId keys.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_addordericeberg")
        fun addOrderIceberg(
            @Query("username") username: String,
            @Query("password") password: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("sessionId") sessionID: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("price") price: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("webMinQty") webMinQty: String,
            @Query("webMaxQty") webMaxQty: String,
            @Query("portfolio") portfolio: String,
            @Query("accountType") accountType: String,
            @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Chosen when webMaxQty is empty.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_addorder")
        fun addOrder(
            @Query("username") username: String,
            @Query("password") password: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("sessionId") sessionID: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("price") price: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("portfolio") portfolio: String,
            @Query("accountType") accountType: String,
            @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Logged before editOrderIceberg. The min keys receive the literal "0" from amendOrder,
         * and the max keys receive discQty and oldDiscQty.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_logeditordericebergpreview")
        fun logEditOrderIcebergPreview(
            @Query("username") username: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("orderNum") orderNum: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("oldQuantity") oldQuantity: String,
            @Query("price") price: String,
            @Query("oldPrice") oldPrice: String,
            @Query("webMinQty") webMinQty: String,
            @Query("oldWebMinQty") oldWebMinQty: String,
            @Query("webMaxQty") webMaxQty: String,
            @Query("oldWebMaxQty") oldWebMaxQty: String,
            @QueryMap phoneInfo: Map<String, String>): Call<Void>

        /**
         * Its four min and max quantity keys are filled the same way as in the iceberg edit log.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_editordericeberg")
        fun editOrderIceberg(
            @Query("username") username: String,
            @Query("password") password: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("sessionId") sessionID: String,
            @Query("orderNum") orderNum: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("oldQuantity") oldQuantity: String,
            @Query("price") price: String,
            @Query("oldPrice") oldPrice: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("webMinQty") webMinQty: String,
            @Query("oldWebMinQty") oldWebMinQty: String,
            @Query("webMaxQty") webMaxQty: String,
            @Query("oldWebMaxQty") oldWebMaxQty: String,
            @Query("portfolio") portfolio: String,
            @Query("accountType") accountType: String,
            @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Logged before editOrder, with only the quantity and price pairs.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_logeditorderpreview?")
        fun logEditOrderPreview(
            @Query("username") username: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("orderNum") orderNum: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("oldQuantity") oldQuantity: String,
            @Query("price") price: String,
            @Query("oldPrice") oldPrice: String,
            @QueryMap phoneInfo: Map<String, String>): Call<Void>

        /**
         * Chosen by amendOrder when discQty is empty or "0".
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_editorder")
        fun editOrder(
            @Query("username") username: String,
            @Query("password") password: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("sessionId") sessionID: String,
            @Query("orderNum") orderNum: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("oldQuantity") oldQuantity: String,
            @Query("price") price: String,
            @Query("oldPrice") oldPrice: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("portfolio") portfolio: String,
            @Query("accountType") accountType: String,
            @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Sent with no preview log. It carries the order's quantity and price as well as orderNum.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_cancelorder")
        fun cancelOrder(
            @Query("username") username: String,
            @Query("password") password: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("sessionId") sessionID: String,
            @Query("orderNum") orderNum: String,
            @Query("secCode") secCode: String,
            @Query("side") side: String,
            @Query("quantity") quantity: String,
            @Query("price") price: String,
            @Query("board") board: String,
            @Query("terms") terms: String,
            @Query("portfolio") portfolio: String,
            @Query("accountType") accountType: String,
            @QueryMap phoneInfo: Map<String, String>): Call<OrderResponse>

        /**
         * Takes no phone info. isOddLot arrives as the encrypted text of a Boolean.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_getBounds")
        fun getBounds(
            @Query("seccode") secCode: String,
            @Query("isOddlot") isOddLot: String
        ): Call<BoundsResponse>

        /**
         * Used by CashUpdateTask. Its parameter order (username, sessionId, brokerID, accountCode)
         * is the order CashUpdateTask also uses.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_updatecashonlogin")
        fun updateCashOnLogin(
            @Query("username") username: String,
            @Query("sessionId") sessionID: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @QueryMap phoneInfo: Map<String, String>
        ): Call<CashResponse>


        /**
         * Used by ViewOrderTask. Like updateCashOnLogin, it takes sessionId second, before
         * brokerID.
         */
        @GET("TWTSMobileAndroid/SSLMobileService.svc//e_vieworder")
        fun viewOrder(
            @Query("username") username: String,
            @Query("sessionId") sessionID: String,
            @Query("brokerID") brokerID: String,
            @Query("accountCode") accountCode: String,
            @Query("orderNum") orderNum: String,
            @QueryMap phoneInfo: Map<String, String>
        ): Call<OrderResponse>
    }

    /**
     * Keeps the arguments of computeCharges so that encryption happens in run() on networkIO, not on
     * the caller's thread.
     */
    private inner class ComputeChargesTask(private val accountCode: String, private val side: String, private val quantity: String, private val price: String, private val minimumCharge: String, private val commissionRate: String, private val orderCallbacks: TradingApi.ConfirmCallback) : Runnable {

        /**
         * The four numeric fields pass through removeCommas before encryption, while accountCode
         * and side are encrypted as given.
         */
        override fun run() {
            apiService.computeCharges(encoder.encrypt(accountCode), encoder.encrypt(side),
                    encoder.encrypt(quantity.removeCommas()), encoder.encrypt(price.removeCommas()),
                    encoder.encrypt(minimumCharge.removeCommas()), encoder.encrypt(commissionRate.removeCommas()),
                    encoder.encryptAllFiltered(mPhoneInfo, false)).enqueue(ComputeChargesCallback(this))
        }

        /**
         * Reaches orderCallbacks through the task it was built with. A null body gives onError
         * with the HTTP status, as in the other handlers.
         */
        inner class ComputeChargesCallback(val task: ComputeChargesTask) : Callback<OrderResponse> {

            override fun onResponse(call: Call<OrderResponse>?, response: Response<OrderResponse>?) {
                if (response != null && response.body() != null) {
                    val ticketResponse = response.body()!!
                    if (ticketResponse.error.isError) {
                        task.orderCallbacks.onError(errorTitle, ticketResponse.error.errorMessage)
                    } else {
                        task.orderCallbacks.onConfirmed(ticketResponse)
                    }
                } else task.orderCallbacks.onError(errorTitle, "Error ${response?.code()}")
            }

            override fun onFailure(call: Call<OrderResponse>?, throwable: Throwable?) {
                task.orderCallbacks.onError(errorTitle, throwable?.localizedMessage?.toTimeoutMessage().toString())
            }
        }
    }

    /**
     * Keeps the login arguments until run() on networkIO. Its callback chain is the only one in
     * this class that hands every outcome to mainThread, so tradeLoginCallbacks is never called
     * directly from the Retrofit callback.
     */
    private inner class LoginTask(private val username: String, private val brokerID: String, private val accountCode: String,
                          private val sessionID: String, private val hashPassword: String, private val tradeLoginCallbacks: TradingApi.TradeLoginCallback) : Runnable {

        /**
         * hashPassword is encrypted like every other field, and phone info is attached.
         */
        override fun run() {
            apiService.tradeLogin(encoder.encrypt(username), encoder.encrypt(brokerID),
                    encoder.encrypt(accountCode), encoder.encrypt(sessionID), encoder.encrypt(hashPassword),
                    encoder.encryptAllFiltered(mPhoneInfo, false)).enqueue(LoginCallback(this))
        }

        /**
         * Holds its task, so that the notifiers it creates can reach tradeLoginCallbacks through
         * it.
         */
        inner class LoginCallback(private val task: LoginTask) : Callback<LoginResponse> {

            /**
             * Both branches post to mainThread. A body goes to LoginSuccessNotifier, which checks
             * the error flag there. A null body becomes an onError carrying the HTTP status, for
             * example "Error 500".
             */
            override fun onResponse(call: Call<LoginResponse>?, response: Response<LoginResponse>?) {
                if (response != null && response.body() != null) {
                    val loginResponse = response.body()!!
                    mAppExecutors.mainThread.execute(LoginSuccessNotifier(loginResponse, this, response))
                } else mAppExecutors.mainThread.execute { task.tradeLoginCallbacks.onError("Trade Error", "Error ${response?.code()}") }
            }

            /**
             * A transport failure is also posted to mainThread, wrapped in a LoginErrorNotifier.
             */
            override fun onFailure(call: Call<LoginResponse>?, throwable: Throwable?) {
                mAppExecutors.mainThread.execute(LoginErrorNotifier(this, throwable))
            }

            /**
             * It reaches the task only through the LoginCallback it is given.
             */
            private inner class LoginErrorNotifier(private val loginCallback: LoginCallback, private val throwable: Throwable?) : Runnable {
                override fun run() {
                    // The message comes from the throwable as in the other onFailure handlers, so
                    // a null throwable or message yields the text null here too.
                    loginCallback.task.tradeLoginCallbacks.onError("Trade Error", throwable?.localizedMessage?.toTimeoutMessage().toString())
                }
            }

            private inner class LoginSuccessNotifier(private val loginResponse: LoginResponse, private val loginCallback: LoginCallback, response: Response<LoginResponse>?) : Runnable {

                override fun run() {
                    // The error flag is checked on the main thread. Only a body without an error
                    // passes userInfo to onLoggedIn.
                    if (loginResponse.error.isError) {
                        loginCallback.task.tradeLoginCallbacks.onError("Trade Error", loginResponse.error.errorMessage)
                    } else {
                        loginCallback.task.tradeLoginCallbacks.onLoggedIn(loginResponse.userInfo)
                    }
                }
            }
        }
    }

    /**
     * Keeps the cash arguments in username, sessionID, brokerID, accountCode order, the order
     * updateCashOnLogin takes, until run() encrypts them on networkIO.
     */
    private inner class CashUpdateTask(private val username: String, private val sessionID: String, private val brokerID: String, private val accountCode: String, private val cashUpdateCallbacks: TradingApi.CashBalanceCallback) : Runnable {

        override fun run() {
            apiService.updateCashOnLogin(encoder.encrypt(username), encoder.encrypt(sessionID), encoder.encrypt(brokerID), encoder.encrypt(accountCode), encoder.encryptAllFiltered(mPhoneInfo, false)).enqueue(CashUpdateCallback(this))
        }

        /**
         * Only a non-null body is posted to mainThread. A null body and a transport failure call
         * cashUpdateCallbacks.onError directly from the Retrofit callback, without going through
         * mainThread.
         */
        inner class CashUpdateCallback(private val task: CashUpdateTask) : Callback<CashResponse> {

            override fun onResponse(call: Call<CashResponse>?, response: Response<CashResponse>?) {
                if (response != null && response.body() != null) {
                    val cashResponse = response.body()!!
                    mAppExecutors.mainThread.execute(CashUpdateSuccessNotifier(cashResponse, this, response))
                } else task.cashUpdateCallbacks.onError("Trade Error", "Error ${response?.code()}")
            }

            override fun onFailure(call: Call<CashResponse>?, throwable: Throwable?) {
                task.cashUpdateCallbacks.onError("Trade Error", throwable?.localizedMessage?.toTimeoutMessage().toString())
            }

            /**
             * Checks the error flag on mainThread. A flagged body goes to onError with the
             * server's message, and any other body goes to onCashBalance whole.
             */
            private inner class CashUpdateSuccessNotifier(private val cashResponse: CashResponse, private val cashUpdateCallback: CashUpdateCallback, response: Response<CashResponse>?) : Runnable {

                override fun run() {
                    if (cashResponse.error.isError) {
                        cashUpdateCallback.task.cashUpdateCallbacks.onError("Trade Error", cashResponse.error.errorMessage)
                    } else {
                        cashUpdateCallback.task.cashUpdateCallbacks.onCashBalance(cashResponse)
                    }
                }
            }
        }
    }

    /**
     * Keeps the view-order arguments, with sessionID second to match viewOrder's parameter order,
     * until run() encrypts them on networkIO.
     */
    private inner class ViewOrderTask(private val username: String, private val sessionID: String, private val brokerID: String,
                              private val accountCode: String, private val orderNum: String, private val orderCallbacks: TradingApi.ConfirmCallback) : Runnable {

        /**
         * orderNum selects the order to view, and phone info is attached as in the other session
         * requests.
         */
        override fun run() {
            apiService.viewOrder(encoder.encrypt(username), encoder.encrypt(sessionID), encoder.encrypt(brokerID),
                    encoder.encrypt(accountCode), encoder.encrypt(orderNum),
                    encoder.encryptAllFiltered(mPhoneInfo, false)).enqueue(ViewOrderCallback(this))
        }

        /**
         * Reads orderCallbacks through task. A null body gives onError with the HTTP status.
         */
        inner class ViewOrderCallback(val task: ViewOrderTask) : Callback<OrderResponse> {

            override fun onResponse(call: Call<OrderResponse>?, response: Response<OrderResponse>?) {
                if (response != null && response.body() != null) {
                    val ticketResponse = response.body()!!
                    if (ticketResponse.error.isError) {
                        task.orderCallbacks.onError(errorTitle, ticketResponse.error.errorMessage)
                    } else {
                        task.orderCallbacks.onConfirmed(ticketResponse)
                    }
                } else task.orderCallbacks.onError(errorTitle, "Error ${response?.code()}")
            }

            /**
             * A transport failure is reported under errorTitle, the same title the place, amend
             * and cancel flows use with their ConfirmCallback.
             */
            override fun onFailure(call: Call<OrderResponse>?, throwable: Throwable?) {
                task.orderCallbacks.onError(errorTitle, throwable?.localizedMessage?.toTimeoutMessage().toString())
            }
        }
    }

}
