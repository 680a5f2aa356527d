/*
 * Contract for the trades fragment: load a URL, refresh when the page loads, and close when
 * loading is done.
 */
package callevex.trades;

import org.jetbrains.annotations.NotNull;

import callevex.app.view.FragmentView;

public interface TradesView extends FragmentView<Object> {

    void loadUrl(@NotNull String url);

    void refresh();

    void close();
}
