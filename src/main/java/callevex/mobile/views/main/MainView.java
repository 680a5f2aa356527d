package callevex.mobile.views.main;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import callevex.model.MarketStatus;

public interface MainView {
  final class MainViewDefaults {
    // Fills in default values for the arguments flagged in the mask.
    public static void updateTabSelected(MainView $instance, int tabId, boolean reselected,
        int $mask, Object $handler) {
      // Any non-null handler throws instead of dispatching.
      if ($handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTabSelected");
      }
      // Only bit 0x2 is read, and it replaces reselected with false. tabId is always passed through.
      // Mask 0x2 with reselected true still calls updateTabSelected(tabId, false).
      $instance.updateTabSelected(tabId,
   ($mask & 0x2) != 0 ?  /* reselected */ false : reselected
      );
    }
  }

  void setLoggedIn(boolean loggedIn);

  FragmentManager getTabFragmentManager();

  void updateTabSelected(int tabId, boolean reselected);

  void showStockActions(View targetView, String secCode, boolean showInfo);

  void showMessage(String title, String message);

  void setTickerSpaceVisible(boolean visible);

  void showLogin();

  void setDrawerOpen(boolean open);

  void showMarketStatus(MarketStatus marketStatus);

  void showNoNetworkDialog();
}
