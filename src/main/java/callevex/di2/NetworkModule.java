/*
 * Provider methods for the networking graph. The CDN URLs are read from CdnUrlPreferences, and a
 * single Retrofit is built on the quotes URL with an XML converter. Both the session API and the
 * market API are generated from that Retrofit, and repositories wrap the remote data sources.
 * Retrofit must exist before either API, and CdnUrlPreferences must exist before either URL. Each
 * method throws at once if a parameter is null.
 */
package callevex.di2;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import callevex.mobile.data.source.otp.AccountRemoteDataSource;
import callevex.mobile.data.source.otp.MarketApi;
import callevex.mobile.data.source.otp.RemoteRepository;
import callevex.session.data.SessionRemoteDataSource;
import callevex.session.data.SessionRepository;
import callevex.session.data.SessionService;
import callevex.app.support.CdnUrlPreferences;

public final class NetworkModule {

    public final String provideQuotesUrl(CdnUrlPreferences urlManager) {
        Intrinsics.checkParameterIsNotNull(urlManager, "urlManager");
        return urlManager.getQuotesUrl();
    }

    /**
     * Reads the ticker address from the same preferences object that the quotes address comes
     * from.
     */
    public final String provideTickerUrl(CdnUrlPreferences urlManager) {
        Intrinsics.checkParameterIsNotNull(urlManager, "urlManager");
        return urlManager.getTickerUrl();
    }

    /**
     * The quotes URL becomes the base that relative endpoint paths resolve against. Retrofit
     * rejects it unless it is a valid http or https URL ending with a slash. Bodies are converted
     * with Simple XML, and requests go out through the given OkHttpClient.
     */
    public final Retrofit provideRetrofit(String quotesUrl, OkHttpClient okHttpClient) {
        Intrinsics.checkParameterIsNotNull(quotesUrl, "quotesUrl");
        Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(quotesUrl);
        builder.addConverterFactory(SimpleXmlConverterFactory.create());
        builder.client(okHttpClient);
        Retrofit build = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "Retrofit.Builder()\n     …                 .build()");
        return build;
    }

    public final SessionService provideSessionService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        SessionService service = retrofit.create(SessionService.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(SessionService::class.java)");
        return service;
    }

    public final SessionRepository provideSessionRepository(SessionRemoteDataSource remoteSource) {
        Intrinsics.checkParameterIsNotNull(remoteSource, "remoteSource");
        return new SessionRepository(remoteSource);
    }

    /**
     * Despite the parameter name, this takes the same Retrofit type as provideSessionService.
     * MarketApi calls therefore share the quotes base URL and the XML converter.
     */
    public final MarketApi provideAccountService(Retrofit jsonRetrofit) {
        Intrinsics.checkParameterIsNotNull(jsonRetrofit, "jsonRetrofit");
        MarketApi service = jsonRetrofit.create(MarketApi.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "jsonRetrofit.create(MarketApi::class.java)");
        return service;
    }

    public final RemoteRepository provideAccountRepository(AccountRemoteDataSource remoteSource) {
        Intrinsics.checkParameterIsNotNull(remoteSource, "remoteSource");
        return new RemoteRepository(remoteSource);
    }

    public final CdnUrlPreferences provideUrlManager(SharedPreferences sharedPreferences) {
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
        return new CdnUrlPreferences(sharedPreferences);
    }

    /**
     * Limits Socket.IO to the websocket transport only, with no polling, and sets secure. A fresh
     * Options object is built on every call.
     */
    public final io.socket.client.IO.Options provideSocketOptions() {
        io.socket.client.IO.Options options = new io.socket.client.IO.Options();
        String[] transports = new String[1];
        transports[0] = "websocket";
        options.transports = transports;
        options.secure = true;
        return options;
    }
}
