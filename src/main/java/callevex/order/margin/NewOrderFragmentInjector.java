/*
 * Assigns a presenter straight to a NewOrderFragment's presenter field after the fragment has been
 * constructed.
 */
package callevex.order.margin;

public final class NewOrderFragmentInjector {

  public static void injectPresenter(NewOrderFragment instance, MarginOrderPresenter presenter) {
    instance.presenter = presenter;
  }
}
