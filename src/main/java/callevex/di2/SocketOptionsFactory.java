/*
 * Supplies Socket.IO connection options from NetworkModule. It holds no providers because building
 * the options needs no other dependency.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketOptionsFactory implements Factory<io.socket.client.IO.Options> {
    private final NetworkModule module;

    public SocketOptionsFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public io.socket.client.IO.Options get() {
        return proxyProvideSocketOptions(module);
    }

    public static SocketOptionsFactory create(NetworkModule module) {
        return new SocketOptionsFactory(module);
    }

    /**
     * Each call returns a newly built Options object, so changes one caller makes to it do not
     * carry over to later lookups.
     */
    public static io.socket.client.IO.Options proxyProvideSocketOptions(NetworkModule module) {
        io.socket.client.IO.Options options = module.provideSocketOptions();
        Preconditions.checkNotNull(options, "Cannot return null from a non-@Nullable @Provides method");
        return options;
    }
}
