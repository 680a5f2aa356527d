/*
 * Binds the ticker_layout views, a progress bar, a status text and a TickerComponent under a
 * FrameLayout root, to typed fields. inflate builds the layout without attaching, adds it to
 * parent when asked, and passes it to bind.
 */
package callevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callevex.abcap.mobile.R;
import callevex.mobile.views.ticker.TickerComponent;

public final class TickerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  @NonNull
  public final TickerComponent ticker;

  private TickerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView status, @NonNull TickerComponent ticker) {
    this.rootView = rootView;
    this.progress = progress;
    this.status = status;
    this.ticker = ticker;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TickerBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so a null result breaks out with the missing view's ID; if
    // only ticker is absent, progress and status are found first and the exception names the
    // resource of R.id.ticker.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.ticker;
      TickerComponent ticker = rootView.findViewById(id);
      if (ticker == null) {
        break missingId;
      }

      // Only reached when all three views exist; rootView must be a FrameLayout or the cast fails.
      return new TickerBinding((FrameLayout) rootView, progress, status, ticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
