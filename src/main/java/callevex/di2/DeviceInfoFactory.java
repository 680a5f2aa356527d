/*
 * Supplies a string-to-string map built from the Application by AppModule.createDeviceInfo,
 * reading the Application from its provider on each get call and rejecting a null result.
 */
package callevex.di2;

import android.app.Application;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<Map<String, String>> {
    private final Provider<Application> applicationProvider;

    public DeviceInfoFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Map<String, String> get() {
        return proxyProvideDeviceInfo(applicationProvider.get());
    }

    public static DeviceInfoFactory create(Provider<Application> applicationProvider) {
        return new DeviceInfoFactory(applicationProvider);
    }

    /**
     * Static entry for callers that already hold an Application and can skip the provider; a null
     * map throws a NullPointerException carrying the given message.
     */
    public static Map<String, String> proxyProvideDeviceInfo(Application application) {
        Map<String, String> map = AppModule.createDeviceInfo(application);
        Preconditions.checkNotNull(map, "Cannot return null from a non-@Nullable @Provides method");
        return map;
    }
}
