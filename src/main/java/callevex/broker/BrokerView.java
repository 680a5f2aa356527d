/*
 * Lets the presenter toggle the refresh spinner, log content names and load page URLs on the
 * fragment.
 */
package callevex.broker;

import callevex.app.view.FragmentView;

public interface BrokerView extends FragmentView<Object> {

    void showRefreshing();

    void hideRefreshing();

    void logContent(String contentName);

    void loadUrl(String url);
}
