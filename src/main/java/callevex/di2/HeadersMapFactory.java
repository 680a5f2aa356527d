package callevex.di2;

import android.app.Application;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HeadersMapFactory implements Factory<Map<String, String>> {
    private final Provider<Application> applicationProvider;

    public HeadersMapFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Map<String, String> get() {
        return proxyProvideHeaders(applicationProvider.get());
    }

    public static HeadersMapFactory create(Provider<Application> applicationProvider) {
        return new HeadersMapFactory(applicationProvider);
    }

    public static Map<String, String> proxyProvideHeaders(Application application) {
        Map<String, String> map = AppModule.createDeviceInfo(application);
        Preconditions.checkNotNull(map, "Cannot return null from a non-@Nullable @Provides method");
        return map;
    }
}
