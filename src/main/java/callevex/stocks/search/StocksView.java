/*
 * Typed view contract for the stocks screen. It adds nothing to FragmentView.
 */
package callevex.stocks.search;

import callevex.app.view.FragmentView;

public interface StocksView extends FragmentView<Object> {
}
