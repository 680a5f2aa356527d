/*
 * Keeps the session timeout, in minutes, in SharedPreferences under sessionTimeout, defaulting to
 * 15 when unset; UserSessionStore.isSessionExpired reads it on every check.
 */
package callevex.settings;

import android.content.SharedPreferences;

public final class SessionSettings {
    private SharedPreferences.Editor editor;
    private final SharedPreferences prefs;

    public SessionSettings(SharedPreferences preferences) {
        this.prefs = preferences;
    }

    public final int getSessionTimeout() {
        return this.prefs.getInt("sessionTimeout", 15);
    }

    /**
     * No range is checked: 0 makes any session saved at or before the current minute count as
     * expired at once.
     */
    public final void setSessionTimeout(int minutes) {
        this.editor = this.prefs.edit();
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putInt("sessionTimeout", minutes);
        }
        SharedPreferences.Editor editor3 = this.editor;
        if (editor3 != null) {
            editor3.apply();
        }
    }
}
