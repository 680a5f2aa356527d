package callevex.trades;

import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

/**
 * Supplies TradesPresenter instances built from a session manager, a web bridge and a logger.
 */
public final class TradesPresenterFactory implements Factory<TradesPresenter> {
    private final Provider<SessionManager> sessionProvider;
    private final Provider<WebBridge> clientUpdateProvider;
    private final Provider<Logger> messageServiceProvider;

    public TradesPresenterFactory(Provider<SessionManager> sessionProvider, Provider<WebBridge> clientUpdateProvider,
                                  Provider<Logger> messageServiceProvider) {
        this.sessionProvider = sessionProvider;
        this.clientUpdateProvider = clientUpdateProvider;
        this.messageServiceProvider = messageServiceProvider;
    }

    @Override
    public TradesPresenter get() {
        // Each call resolves all three providers and builds a new presenter. If the bridge is
        // shared, the last presenter attached holds its listener.
        return newInstance(sessionProvider.get(), clientUpdateProvider.get(), messageServiceProvider.get());
    }

    public static TradesPresenterFactory create(Provider<SessionManager> sessionProvider,
                                                Provider<WebBridge> clientUpdateProvider,
                                                Provider<Logger> messageServiceProvider) {
        return new TradesPresenterFactory(sessionProvider, clientUpdateProvider, messageServiceProvider);
    }

    /**
     * Builds a presenter directly from ready instances, without going through providers.
     */
    public static TradesPresenter newInstance(SessionManager session, WebBridge clientUpdateHandler,
                                              Logger messageService) {
        return new TradesPresenter(session, clientUpdateHandler, messageService);
    }
}
