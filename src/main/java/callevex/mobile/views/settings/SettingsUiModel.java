/*
 * Snapshot of the settings screen state, holding one event with user details. SettingsViewModel
 * creates a new snapshot each time it posts state, and equality and hashing depend only on that
 * event.
 */
package callevex.mobile.views.settings;

import kotlin.jvm.internal.Intrinsics;

import callevex.app.livedata.Event;

public final class SettingsUiModel {

    /**
     * Model bean that represent conditional event based UI state of the SettingsFragment
     */

    private final Event<UserInfoModel> updateUserInfo;

    public SettingsUiModel(Event<UserInfoModel> updateUserInfo) {
        this.updateUserInfo = updateUserInfo;

    }

    public final Event<UserInfoModel> getUpdateUserInfo() {
        return this.updateUserInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SettingsUiModel) {
                SettingsUiModel model = (SettingsUiModel)other;
                // Equality is delegated to Event's own equals and is null-safe.
                if (Intrinsics.areEqual(this.updateUserInfo, model.updateUserInfo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {

        Event<UserInfoModel> info = this.updateUserInfo;
        // A null event hashes to 0; otherwise the event's own hash is returned unchanged.
        return info != null ? info.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SettingsUiModel(updateUserInfo=" + this.updateUserInfo +")";
    }
}
