/*
 * Sets a fragment's viewModel field directly to the given view model.
 */
package callevex.changepassword.ui;

public final class ChangePasswordInjector {

    public static void injectViewModel(ChangePasswordFragment fragment, ChangePasswordViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
