/*
 * Assigns the given view model straight into the activity's package-visible field.
 */
package callevex.mobile.views.login;

public final class LoginActivityInjector {
    public static void injectViewModel(LoginActivity instance, LoginViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
