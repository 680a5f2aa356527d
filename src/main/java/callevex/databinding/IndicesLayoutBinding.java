/*
 * Binds the indices layout, whose root view is itself the swipe-refresh layout, and keeps that
 * root together with the web view inside it. inflate adds the inflated root to the parent by hand
 * and then hands it to bind, which checks the one required child.
 */
package callevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callevex.abcap.mobile.R;
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout;

/**
 * Holds the views of indices_layout; the root is the swipe-refresh layout around the web view.
 */
public final class IndicesLayoutBinding {
  @NonNull
  private final ScrollChildSwipeRefreshLayout rootView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView indicesContentWebView;

  private IndicesLayoutBinding(@NonNull ScrollChildSwipeRefreshLayout rootView,
      @NonNull ScrollChildSwipeRefreshLayout swipeRefresh, @NonNull WebView indicesContentWebView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.indicesContentWebView = indicesContentWebView;
  }

  @NonNull
  public ScrollChildSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indices_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicesLayoutBinding bind(@NonNull View rootView) {
    // If the web view is absent, id still holds its ID when the block is left, so the exception
    // names that resource.
    int id;
    missingId: {
      id = R.id.indicesContentWebView;
      WebView indicesContentWebView = rootView.findViewById(id);
      if (indicesContentWebView == null) {
        break missingId;
      }

      // The root also serves as swipeRefresh, so rootView and swipeRefresh hold the same object.
      // The cast throws ClassCastException if the layout's root is any other type.
      ScrollChildSwipeRefreshLayout swipeRefresh = (ScrollChildSwipeRefreshLayout) rootView;
      return new IndicesLayoutBinding(swipeRefresh, swipeRefresh, indicesContentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
