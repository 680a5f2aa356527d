// Stand-in for androidx.databinding.ViewDataBinding (androidx.databinding:databinding-runtime is served by no
// registry here). A binding made from a layout that the activity has inflated: the subclass looks up and binds the
// views the code reads. Only the members the code calls are here.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(View root) {
        this.mRoot = root;
    }

    /** The lifecycle owner that LiveData bound in the layout follows. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
    }
}
