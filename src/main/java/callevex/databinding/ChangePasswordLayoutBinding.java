/*
 * Looks up the six child views of the change-password layout by ID and keeps them, with the root,
 * in one immutable holder. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or pass an existing root straight to bind. bind checks each view in turn and stops
 * at the first one that is absent, so a holder is built only when all six exist.
 */
package callevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callevex.abcap.mobile.R;

/**
 * Holds the views of change_password_layout, whose root must be a FrameLayout.
 */
public final class ChangePasswordLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final ProgressBar progress;

  private ChangePasswordLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button backButton,
      @NonNull EditText confirmPassword, @NonNull Button doneButton, @NonNull EditText newPassword,
      @NonNull EditText oldPassword, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmPassword = confirmPassword;
    this.doneButton = doneButton;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.progress = progress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so bind always gets the
    // layout's own root rather than the parent. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.change_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after any break it still holds the ID of the
    // view that was missing. For example, a layout without the done button leaves the block with
    // id equal to R.id.done, and the exception names that resource.
    int id;
    missingId: {
      id = R.id.back;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      EditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.done;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      EditText oldPassword = rootView.findViewById(id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type throws
      // ClassCastException here, and only after all six lookups have succeeded.
      return new ChangePasswordLayoutBinding((FrameLayout) rootView, backButton, confirmPassword,
          doneButton, newPassword, oldPassword, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
