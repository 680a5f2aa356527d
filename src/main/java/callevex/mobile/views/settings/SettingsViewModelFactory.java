/*
 * Dagger factory that builds a SettingsViewModel from a session manager provider and a settings
 * provider. get reads both providers on every call and returns a fresh view model.
 */
package callevex.mobile.views.settings;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.session.SessionManager;
import callevex.settings.SessionSettings;

public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
    private final Provider<SessionManager> session;

    private final Provider<SessionSettings> settings;

    public SettingsViewModelFactory(Provider<SessionManager> session,
                                    Provider<SessionSettings> settings) {
        this.session = session;
        this.settings = settings;
    }

    public static SettingsViewModelFactory create(Provider<SessionManager> session,
                                                  Provider<SessionSettings> settings) {
        return new SettingsViewModelFactory(session, settings);
    }

    public static SettingsViewModel newInstance(SessionManager session, SessionSettings settings) {
        return new SettingsViewModel(session, settings);
    }

    @Override
    public SettingsViewModel get() {
        // No instance is cached, so each call gives a separate view model.
        return newInstance(session.get(), settings.get());
    }
}
