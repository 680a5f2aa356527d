package callevex.di2;

import callevex.di2.Factory;
import dagger.internal.Preconditions;

public final class SocketOptionsFactory implements Factory<h.b.b.b.a> {
    private final NetworkModule module;

    public SocketOptionsFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public h.b.b.b.a get() {
        return proxyProvideSocketOptions(module);
    }

    public static SocketOptionsFactory create(NetworkModule module) {
        return new SocketOptionsFactory(module);
    }

    public static h.b.b.b.a proxyProvideSocketOptions(NetworkModule module) {
        h.b.b.b.a options = module.provideSocketOptions();
        Preconditions.checkNotNull(options, "Cannot return null from a non-@Nullable @Provides method");
        return options;
    }
}
