/*
 * Fetches the broker list from the brokerGuide endpoint on each getBrokers call and reports it
 * through the caller's BrokersCallback. getBrokers only starts the call on the networkIO executor.
 * onResponse and onFailure then turn the reply into one onBrokers or onError call, or none when
 * the response is null.
 */
package callevex.data.remote

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import callevex.data.callbacks.BrokerSource
import callevex.api.xmlmodel.BrokerGuideResponse
import callevex.mobile.extensions.toTimeoutMessage
import callevex.model.BrokerInfo
import callevex.app.support.AppExecutors

/**
 * Fetches the broker guide on each getBrokers call and reports the result through
 * BrokerSource.BrokersCallback.
 */
class BrokerGuideDataSource(
    retrofit: Retrofit,
    private var appExecutors: AppExecutors,
    mPhoneInfo: Map<String, String>
) : BrokerSource {

    private var service: BrokerGuideService

    interface BrokerGuideService {
        @GET("TWTSMobileAndroid/SSLMobileService.svc//brokerGuide")
        fun fetchBrokerGuide(): Call<BrokerGuideResponse>
    }

    init {
        service = retrofit.create(BrokerGuideService::class.java)
    }

    override fun clearBrokers() {
    }

    override fun getBrokers(callback: BrokerSource.BrokersCallback) {
        appExecutors.networkIO.execute {
            // enqueue returns at once, so the networkIO task ends before the reply arrives; the
            // callbacks run later on a thread that Retrofit picks.
            service.fetchBrokerGuide().enqueue(object : Callback<BrokerGuideResponse> {
                override fun onResponse(call: Call<BrokerGuideResponse>?,
                               response: Response<BrokerGuideResponse>?) {
                    // A missing response is ignored; a missing body is reported as not found
                    response?.let { result ->
                        result.body()?.let {
                            // When the server's error flag is set, its errorMessage is sent
                            // instead of the list.
                            if (!it.error.isError) {
                                callback.onBrokers(it.brokerList.brokers)
                            } else {
                                callback.onError("Broker Error", it.error.errorMessage);
                            }
                        } ?: callback.onError("Broker Error", "Error 404")
                    }
                }

                override fun onFailure(call: Call<BrokerGuideResponse>?, throwable: Throwable?) {
                    // A null throwable or message makes the chain null, and toString then sends
                    // the text "null" to onError.
                    callback.onError("Broker Error", throwable?.localizedMessage?.toTimeoutMessage().toString())
                }

        })
        }
    }

    override fun saveBroker(broker: BrokerInfo) {

    }
}
