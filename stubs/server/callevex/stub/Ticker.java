/*
 * Stand-in for the broker's server (test support, not part of the app): the socket.io ticker the
 * app's TickerViewModel connects to ("$tickerUrl:9160", socket.io-client 1.x), served by
 * netty-socketio. While a client is connected it emits a TICKER event on a fixed interval: one
 * trade computed by the Backoffice, as JSON encrypted the way TickerViewModel.decrypt reads it.
 */
package callevex.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Ticker {
    static final String EVENT = "TICKER";

    private final SocketIOServer server;
    private final ScheduledExecutorService clock;
    private final Backoffice office;

    Ticker(Backoffice office, int port, int intervalMs) {
        this.office = office;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        server = new SocketIOServer(config);
        server.start();
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-ticker");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(this::emit, intervalMs, Math.max(100, intervalMs), TimeUnit.MILLISECONDS);
    }

    private void emit() {
        try {
            if (server.getAllClients().isEmpty()) {
                return;
            }
            String trade = office.trade();
            if (trade != null) {
                server.getBroadcastOperations().sendEvent(EVENT, StubCrypto.encrypt(trade, StubCrypto.TICKER_PASSPHRASE));
            }
        } catch (RuntimeException e) {
            System.err.println("stub ticker: " + e);
        }
    }

    void stop() {
        clock.shutdownNow();
        server.stop();
    }
}
