/*
 * Immutable update prompt holding a message, an update URL and a forceUpdate flag, compared and
 * hashed on all three values.
 */
package callevex.mobile.views.login;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePromptModel {
    private final String errorMsg;

    private final String updateUrl;

    private final boolean forceUpdate;

    public UpdatePromptModel(String errorMsg, String updateUrl, boolean forceUpdate) {
        // A null message or URL throws here, so both strings are non-null in every instance.
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        Intrinsics.checkNotNullParameter(updateUrl, "updateUrl");
        this.errorMsg = errorMsg;
        this.updateUrl = updateUrl;
        this.forceUpdate = forceUpdate;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final String getUpdateUrl() {
        return this.updateUrl;
    }

    public final boolean getForceUpdate() {
        return this.forceUpdate;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof UpdatePromptModel)) {
            return false;
        } else {
            // All three fields must match; the boolean comparison runs last, after both string
            // checks.
            return Intrinsics.areEqual(errorMsg,
                    ((UpdatePromptModel)other).errorMsg)
                    && Intrinsics.areEqual(updateUrl,
                    ((((UpdatePromptModel)other)).updateUrl))
                    && forceUpdate
                    == ((((UpdatePromptModel)other)).forceUpdate);
        }
    }

    @Override
    public int hashCode() {
        // Folds in errorMsg, updateUrl and forceUpdate in that order. For example, "a" (97), "b"
        // (98) and true give 97, then 3105, then 3105*31+1 = 96256.
        int result = (errorMsg != null) ? (errorMsg.hashCode()) : (0);
        result = 31 * result + ((updateUrl != null) ? (updateUrl.hashCode()) : (0));
        result = 31 * result + (forceUpdate ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The flag is labeled isForceUpdate here, not forceUpdate.
        return "UpdatePromptModel(errorMsg=" + errorMsg + ", updateUrl=" + updateUrl
                + ", isForceUpdate=" + forceUpdate + ")";
    }
}
