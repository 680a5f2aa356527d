/*
 * Builds the Retrofit client for quotes by pairing a base URL string with an OkHttpClient and
 * passing both to NetworkModule.provideRetrofit. Both providers are queried on each get, URL first
 * and then the client, and the module given at construction is reused for all calls.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class QuotesRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<String> quotesUrlProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public QuotesRetrofitFactory(NetworkModule module, Provider<String> quotesUrlProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.quotesUrlProvider = quotesUrlProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        return proxyProvideRetrofit(module, quotesUrlProvider.get(), okHttpClientProvider.get());
    }

    public static QuotesRetrofitFactory create(NetworkModule module, Provider<String> quotesUrlProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new QuotesRetrofitFactory(module, quotesUrlProvider, okHttpClientProvider);
    }

    /**
     * Static path for callers that already hold the URL and client; a null Retrofit from the
     * module throws a NullPointerException with the given message.
     */
    public static Retrofit proxyProvideRetrofit(NetworkModule module, String quotesUrl, OkHttpClient okHttpClient) {
        Retrofit retrofit = module.provideRetrofit(quotesUrl, okHttpClient);
        Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
