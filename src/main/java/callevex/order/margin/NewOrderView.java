package callevex.order.margin;

import callevex.app.view.FragmentView;

/**
 * A margin order screen on top of FragmentView<Object>.
 */
public interface NewOrderView extends FragmentView<Object> {
    void reset();

    void close();

    void selectSide(int side);

    void onSubmit();

    void onCancel();

    void showConfirmation(String message, String detail);

    void submitOrder(String quantity, String detail, boolean flag);
}
