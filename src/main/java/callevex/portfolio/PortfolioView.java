/*
 * View contract the portfolio presenter drives: load a page URL, refresh on load, and close when
 * loading is done.
 */
package callevex.portfolio;

import org.jetbrains.annotations.NotNull;

import callevex.app.view.FragmentView;

public interface PortfolioView extends FragmentView<Object> {

    void loadUrl(@NotNull String url);

    void refresh();

    void close();
}
