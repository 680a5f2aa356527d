/*
 * Screen contract for listing price alerts, toggling a loading indicator and hiding the add-alert
 * form.
 */
package callevex.orders;

import java.util.List;

import callevex.model.PriceAlert;
import callevex.app.view.FragmentView;

public interface PriceAlertView extends FragmentView<Object> {
  void showPriceAlerts(List<PriceAlert> alerts);

  void showLoading();

  void hideLoading();

  void hideAddForm();
}
