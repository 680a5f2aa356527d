/*
 * Creates TradesPresenter objects for Dagger from a session manager, a web bridge and a logger.
 * create wraps the providers once, and get resolves all three again for every new presenter.
 * newInstance skips the providers and builds a presenter from values already in hand. The bridge
 * supplied by clientUpdateProvider is the one the presenter registers itself with on attach.
 */
package callevex.trades;

import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class TradesPresenterFactory implements Factory<TradesPresenter> {
    private final Provider<SessionManager> sessionProvider;
    private final Provider<WebBridge> clientUpdateProvider;
    private final Provider<Logger> loggerProvider;

    public TradesPresenterFactory(Provider<SessionManager> sessionProvider, Provider<WebBridge> clientUpdateProvider,
                                  Provider<Logger> loggerProvider) {
        this.sessionProvider = sessionProvider;
        this.clientUpdateProvider = clientUpdateProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public TradesPresenter get() {
        // Providers are asked in constructor order: session, then bridge, then logger.
        return newInstance(sessionProvider.get(), clientUpdateProvider.get(), loggerProvider.get());
    }

    public static TradesPresenterFactory create(Provider<SessionManager> sessionProvider,
                                                Provider<WebBridge> clientUpdateProvider,
                                                Provider<Logger> loggerProvider) {
        return new TradesPresenterFactory(sessionProvider, clientUpdateProvider, loggerProvider);
    }

    public static TradesPresenter newInstance(SessionManager session, WebBridge webBridge,
                                              Logger logger) {
        return new TradesPresenter(session, webBridge, logger);
    }
}
