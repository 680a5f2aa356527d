package callevex.mobile.views.login;

public final class LoginPresenterInjector {
    /**
     * viewModel must stay visible to this package, or this direct assignment will not compile.
     */
    public static void injectPresenter(LoginActivity instance, LoginViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
