package callevex.mobile.views.main;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import callevex.model.MarketStatus;

public interface MainView {
  final class MainViewDefaults {
    // Fills in default values for the arguments flagged in the mask.
    public static void updateTabSelected(MainView $instance, int tab, boolean innerTab,
        int $mask, Object $handler) {
      // Any non-null handler throws instead of dispatching.
      if ($handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTabSelected");
      }
      // Only bit 0x2 is read, and it replaces innerTab with false. tab is always passed through.
      // Mask 0x2 with innerTab true still calls updateTabSelected(tab, false).
      $instance.updateTabSelected(tab,
   ($mask & 0x2) != 0 ?  /* innerTab */ false : innerTab
      );
    }
  }

  void setLoading(boolean loading);

  FragmentManager getTabFragmentManager();

  void updateTabSelected(int tab, boolean innerTab);

  void showStockActions(View container, String tab, boolean shouldAddToBackStack);

  void showMessage(String title, String message);

  void setToolbarVisible(boolean isVisible);

  void hideProgress();

  void setBottomNavVisible(boolean visible);

  void showDetails(MarketStatus marketStatus);

  void showNoNetworkDialog();
}
