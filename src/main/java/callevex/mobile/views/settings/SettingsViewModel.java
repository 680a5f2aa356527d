/*
 * Settings screen logic that reads the current user and the stored session timeout, and publishes
 * them as a one-shot UserInfoModel event through LiveData. updateTimeout writes a new timeout and
 * then republishes, and logout reports a manual logout to the session manager. Every post uses
 * setValue, so callers must be on the main thread.
 */
package callevex.mobile.views.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import callevex.app.livedata.Event;
import callevex.model.UserInfo;
import callevex.session.SessionAccessor;
import callevex.session.SessionError;
import callevex.session.SessionManager;
import callevex.settings.SessionSettings;

public final class SettingsViewModel extends ViewModel {

    private final MutableLiveData<SettingsUiModel> mutableState;
    private final LiveData<SettingsUiModel> state;
    private final SessionSettings settings;
    private final SessionManager session;

    public final LiveData<SettingsUiModel> getState() {
        return this.state;
    }

    /**
     * [SettingsUiModel] helper method to only set properties that are needed for a specific state update
     */
    private final void postState(Event<UserInfoModel> onGetUserInfo) {

        SettingsUiModel uiModel = new SettingsUiModel(onGetUserInfo);
        // setValue replaces the previous snapshot and notifies observers synchronously on the main
        // thread.
        mutableState.setValue(uiModel);
    }

    public final void loadUserInfo() {
        // With no current user, nothing is posted and observers keep the last snapshot.
        UserInfo userInfo = this.session.getCurrentUser(false);
        if (userInfo != null) {
            String accountCode = userInfo.getAccountCode();
            String username = userInfo.getUsername();
            int timeout = settings.getSessionTimeout();
            UserInfoModel userInfoModel = new UserInfoModel(accountCode, username, timeout);
            this.postState(new Event<>(userInfoModel));
        }

    }

    public final void logout() {
        // What logging out does afterwards is left entirely to the session manager.
        this.session.fail(SessionError.ERR_MANUAL_LOGOUT, "You have been logged out.");
    }

    public final void updateTimeout(int timeout) {
        this.settings.setSessionTimeout(timeout);
        // Reloading after the write makes the posted model read the timeout back from settings.
        this.loadUserInfo();
    }

    public SettingsViewModel(SessionManager mSession, SessionSettings mSettings) {


        this.session = mSession;
        this.settings = mSettings;
        this.mutableState = new MutableLiveData<>();
        // state is the read-only view of mutableState and is handed to observers.
        this.state = mutableState;

    }
}
