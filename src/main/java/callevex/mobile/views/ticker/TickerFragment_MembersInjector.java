/*
 * Assigns the view model straight into the fragment's public field.
 */
package callevex.mobile.views.ticker;

public final class TickerFragment_MembersInjector {
  public static void injectViewModel(TickerFragment instance, TickerViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
