/*
 * Callbacks a presenter uses to drive an order screen: loading state, bound and balance text,
 * margin level selection and an acknowledgement.
 */
package callevex.order.margin;

import callevex.app.view.FragmentView;

public interface NewOrderView extends FragmentView<Object> {
    void showAcknowledgement();

    void clearMarginSelection();

    void setMarginLevel(int level);

    void showLoading();

    void hideLoading();

    void showBounds(String upperBound, String lowerBound);

    void showBalances(String cash, String buyingPower, boolean marginAccount);
}
