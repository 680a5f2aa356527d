/*
 * Creates PortfolioPresenter objects for Dagger from a session manager, a web bridge and a logger.
 * create wraps the three providers, and get takes a fresh value from each one on every call.
 * newInstance builds a presenter from values that are already resolved. The clientUpdateProvider
 * field supplies the WebBridge that the presenter later registers itself with.
 */
package callevex.portfolio;

import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class PortfolioPresenterFactory implements Factory<PortfolioPresenter> {
    private final Provider<SessionManager> sessionProvider;
    private final Provider<WebBridge> clientUpdateProvider;
    private final Provider<Logger> loggerProvider;

    public PortfolioPresenterFactory(Provider<SessionManager> sessionProvider, Provider<WebBridge> clientUpdateProvider,
                                     Provider<Logger> loggerProvider) {
        this.sessionProvider = sessionProvider;
        this.clientUpdateProvider = clientUpdateProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public PortfolioPresenter get() {
        // Providers are asked in constructor order: session, then bridge, then logger.
        return newInstance(sessionProvider.get(), clientUpdateProvider.get(), loggerProvider.get());
    }

    public static PortfolioPresenterFactory create(Provider<SessionManager> sessionProvider,
                                                   Provider<WebBridge> clientUpdateProvider,
                                                   Provider<Logger> loggerProvider) {
        return new PortfolioPresenterFactory(sessionProvider, clientUpdateProvider, loggerProvider);
    }

    public static PortfolioPresenter newInstance(SessionManager session, WebBridge webBridge,
                                                 Logger logger) {
        return new PortfolioPresenter(session, webBridge, logger);
    }
}
