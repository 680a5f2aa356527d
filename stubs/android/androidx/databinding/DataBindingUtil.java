// Stand-in for androidx.databinding.DataBindingUtil (androidx.databinding:databinding-runtime is served by no
// registry here). The layout is inflated by the activity (setContentView); bind takes its root view and binds the
// views the code reads through the binding class of that layout, found as the generated mapper finds it: by the
// "layout/<name>_0" tag of the root. Only the members the code calls are here.
package androidx.databinding;

import android.view.View;

import callevex.databinding.LoginLayoutBinding;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    /** Returns null when the view is not the root of a data-binding layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if ("layout/login_layout_0".equals(tag)) {
            return (T) LoginLayoutBinding.bind(root);
        }
        return null;
    }
}
