/*
 * Binds the views of settings_layout, whose root is a FrameLayout, to typed fields for the account
 * number, username, session timeout, FAQ, logout, done button and password container. inflate
 * builds the layout and hands it to bind, which requires all ten IDs to be present and fails on
 * the first one missing. Unlike the OTP binding, only the three-argument inflate exists, so
 * callers always state the parent and whether to attach.
 */
package callevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callevex.abcap.mobile.R;

public final class SettingsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView faq;

  @NonNull
  public final TextView logout;

  @NonNull
  public final FrameLayout passwordContainer;

  @NonNull
  public final TextView sessionTimeout;

  @NonNull
  public final LinearLayout sessionTimeoutContainer;

  @NonNull
  public final TextView username;

  /**
   * Private, so a SettingsBinding comes only from bind with every view already found.
   */
  private SettingsBinding(@NonNull FrameLayout rootView, @NonNull TextView accountNumber,
      @NonNull FrameLayout changePasswordFragmentContainer, @NonNull Button doneButton,
      @NonNull TextView faq, @NonNull TextView logout, @NonNull TextView password,
      @NonNull FrameLayout passwordContainer, @NonNull TextView sessionTimeout,
      @NonNull LinearLayout sessionTimeoutContainer, @NonNull TextView username) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.doneButton = doneButton;
    this.faq = faq;
    this.logout = logout;
    this.passwordContainer = passwordContainer;
    this.sessionTimeout = sessionTimeout;
    this.sessionTimeoutContainer = sessionTimeoutContainer;
    this.username = username;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects; when
    // attachToParent is true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the missing view; for
    // example, if R.id.done is absent, accountNumber and changePasswordFragmentContainer are found
    // first and the exception carries the resource name of R.id.done.
    int id;
    missingId: {
      id = R.id.accountNumber;
      TextView accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.changePasswordFragmentContainer;
      FrameLayout changePasswordFragmentContainer = rootView.findViewById(id);
      if (changePasswordFragmentContainer == null) {
        break missingId;
      }

      id = R.id.done;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = rootView.findViewById(id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      FrameLayout passwordContainer = rootView.findViewById(id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.sessionTimeout;
      TextView sessionTimeout = rootView.findViewById(id);
      if (sessionTimeout == null) {
        break missingId;
      }

      id = R.id.sessionTimeoutContainer;
      LinearLayout sessionTimeoutContainer = rootView.findViewById(id);
      if (sessionTimeoutContainer == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all ten views exist; rootView must itself be a FrameLayout or the cast
      // throws ClassCastException.
      return new SettingsBinding((FrameLayout) rootView, accountNumber,
          changePasswordFragmentContainer, doneButton, faq, logout, password, passwordContainer,
          sessionTimeout, sessionTimeoutContainer, username);
    }
    // The numeric ID is turned back into its resource name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
