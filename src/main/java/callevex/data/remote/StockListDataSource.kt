/*
 * Fetches the stock list from the stockGuide endpoint on each getStocks call and passes it to the
 * caller's StocksCallback. getStocks starts the call on the networkIO executor. The Retrofit
 * callbacks then map the reply to onStocks or onError, and call neither when the response is null.
 */
package callevex.data.remote

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import callevex.data.callbacks.StockSource
import callevex.api.xmlmodel.StockGuide
import callevex.mobile.extensions.toTimeoutMessage
import callevex.model.StockInfo
import callevex.app.support.AppExecutors

/**
 * Fetches the stock guide on each getStocks call and reports the list through
 * StockSource.StocksCallback.
 */
class StockListDataSource(
    retrofit: Retrofit,
    private var appExecutors: AppExecutors,
    mPhoneInfo: Map<String, String>
) : StockSource {

    /**
     * Created once in init and shared by every getStocks call.
     */
    private var service: StockService

    interface StockService {
        @GET("TWTSMobileAndroid/SSLMobileService.svc//stockGuide")
        fun fetchStockList(): Call<StockGuide>
    }

    init {
        service = retrofit.create(StockService::class.java)
    }

    override fun clearStocks() {
    }

    override fun getStocks(callback: StockSource.StocksCallback) {
        appExecutors.networkIO.execute {
            service.fetchStockList().enqueue(object : Callback<StockGuide> {
                override fun onResponse(call: Call<StockGuide>?,
                               response: Response<StockGuide>?) {
                    // A missing response is ignored; a missing body is reported as not found
                    response?.let { result ->
                        result.body()?.let {
                            // The server's error flag, not the HTTP status, picks the branch: a
                            // clear flag delivers stockList.stocks, and a set flag delivers its
                            // errorMessage under "Stocks Error".
                            if (!it.error.isError) {
                                callback.onStocks(it.stockList.stocks)
                            } else {
                                callback.onError("Stocks Error", it.error.errorMessage);
                            }
                        } ?: callback.onError("Stocks Error", "Error 404")
                    }
                }

                override fun onFailure(call: Call<StockGuide>?, throwable: Throwable?) {
                    // With no throwable or no message the chain is null, so onError receives the
                    // text "null".
                    callback.onError("Stocks Error", throwable?.localizedMessage?.toTimeoutMessage().toString())
                }

            })
        }
    }

    override fun checkStock(secCode: String, callback: StockSource.BooleanCallback) {

    }

    override fun saveStock(stock: StockInfo) {

    }
}
