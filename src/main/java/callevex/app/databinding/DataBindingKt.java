/*
 * Returns a Kotlin Lazy that binds the activity's content view on the first getValue and reuses
 * that binding afterwards. The content root is the first child of the android.R.id.content frame,
 * so setContentView must already have run; otherwise getValue throws IllegalStateException. The
 * activity becomes the binding's lifecycle owner, so LiveData in the layout is observed along the
 * activity's lifecycle.
 */
package callevex.app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import kotlin.Lazy;

/**
 * Lazy data binding of an activity's content view.
 */
public final class DataBindingKt {
    public static final <T extends ViewDataBinding> Lazy<T> dataBinding(final FragmentActivity activity) {

        return new Lazy<T>() {
            private T binding;

            private final View findRootView(final FragmentActivity activity) {
                // getChildAt(0) returns null while the content frame has no children yet.
                View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                if (rootView == null) {
                    throw new IllegalStateException(
                            "Call setContentView or Use Activity's secondary constructor passing layout res id.");
                } else {
                    return rootView;
                }
            }

            private T bindView(View rootView) {
                ViewDataBinding binding = DataBindingUtil.bind(rootView);
                // A null binding fails here with NullPointerException rather than later at its
                // first use.
                Objects.requireNonNull(binding);
                return (T) binding;
            }


            @Override
            public T getValue() {
                T result;
                if (this.binding != null) {
                    result = this.binding;
                    if (result != null) {
                        return result;
                    }
                }
                result = this.binding;
                this.binding = this.bindView(findRootView(activity));
                if (this.binding != null) {
                    this.binding.setLifecycleOwner(activity);
                }

                return (T) (result != null ? result : this.binding);
            }

            @Override
            public boolean isInitialized() {
                // Reports true only after a getValue call has bound the view; this check never
                // binds anything itself.
                return this.binding != null;
            }
        };
    }

}
