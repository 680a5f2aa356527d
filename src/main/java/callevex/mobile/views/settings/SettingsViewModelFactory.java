package callevex.mobile.views.settings;

import g.c.d_2;

import callevex.session.SessionManager;
import callevex.settings.SessionSettings;

/**
 * Each get() builds a new SettingsViewModel. Its constructor takes the session manager first and
 * the settings second.
 */
public final class SettingsViewModelFactory implements d_2<SettingsViewModel> {
    private final i.a.a<SessionManager> session;

    private final i.a.a<SessionSettings> settings;

    public SettingsViewModelFactory(i.a.a<SessionManager> session,
                                    i.a.a<SessionSettings> settings) {
        this.session = session;
        this.settings = settings;
    }

    public static SettingsViewModelFactory create(i.a.a<SessionManager> session,
                                                  i.a.a<SessionSettings> settings) {
        return new SettingsViewModelFactory(session, settings);
    }

    public static SettingsViewModel newInstance(SessionManager session, SessionSettings settings) {
        return new SettingsViewModel(session, settings);
    }

    @Override
    public SettingsViewModel get() {
        return newInstance(session.get(), settings.get());
    }
}
