/*
 * Screen contract that the margin presenter drives: a show/hide pair for the loading indicator,
 * plus delivery of the loaded stock list.
 */
package callevex.marginguide.view;

import java.util.List;

import callevex.app.view.FragmentView;
import callevex.model.MarginStock;

public interface MarginStocksView extends FragmentView<Object> {

    void showMarginStocks(List<MarginStock> marginStocks);

    void showLoading();

    void hideLoading();
}
