package callevex.orders.ui;

import callevex.app.view.FragmentView;

/**
 * Web-backed orders screen. The presenter decides the URL and drives the loading indicator from
 * page events.
 */
public interface OrdersView extends FragmentView<Object> {

    /**
     * Shows loading indicator on screen
     */
    void showLoading();

    /**
     * Hides loading indicator
     */
    void hideLoading();

    /**
     * @param url url to load in web view
     */
    void loadUrl(String url);

    /**
     * reloads current page in web view
     */
    void reload();
}
