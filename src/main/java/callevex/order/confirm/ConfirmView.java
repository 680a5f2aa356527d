/*
 * Contract for a fragment view that shows the single OrderResponse passed to display.
 */
package callevex.order.confirm;

import callevex.api.xmlmodel.OrderResponse;
import callevex.app.view.FragmentView;

public interface ConfirmView extends FragmentView<Object> {

    void display(OrderResponse orderResponse);
}
