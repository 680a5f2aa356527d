/*
 * Holds the twenty-five views of the login screen and the LoginViewModel set on it. The
 * constructor looks up each view by ID once, from the root it is given, and bind is the only way
 * to create a binding. Setting the view model stores it and wires the open-account button's click
 * to it. getViewModel returns whatever was set last.
 */
package callevex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callevex.abcap.mobile.R;
import callevex.mobile.views.login.LoginViewModel;

/**
 * Data binding of login_layout, with its viewModel variable. Made by DataBindingUtil.bind from the
 * layout's root; every view below must exist.
 */
public final class LoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView changePasswordButton;

  @NonNull
  public final Button changePasswordCancel;

  @NonNull
  public final LinearLayout changePasswordContainer;

  @NonNull
  public final TextView changeSQUsernameLabel;

  @NonNull
  public final LinearLayout changeSecurityQuestionContainer;

  @NonNull
  public final ImageView callevexLogo;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final TextView forgotUsernameButton;

  @NonNull
  public final LinearLayout forgotUsernamePasswordContainer;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout loginFormContainer;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordChangeLabel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditText resetUsernameInput;

  @NonNull
  public final TextView securityAnswerUpdateButton;

  @NonNull
  public final Spinner securityQuestion;

  @NonNull
  public final EditText securityQuestionAnswer;

  @NonNull
  public final TextView securityQuestionCancelButton;

  @NonNull
  public final EditText username;

  @NonNull
  public final VideoView video;

  @NonNull
  public final TextView openAccountButton;

  /**
   * This stays null until setViewModel is called, and it goes back to null whenever setViewModel
   * receives null.
   */
  @Nullable
  private LoginViewModel mViewModel;

  /**
   * Each lookup runs once, here, and no result is checked. Only the precondition in the class
   * comment keeps these fields non-null.
   */
  private LoginLayoutBinding(@NonNull View root) {
    super(root);
    this.changePasswordButton = root.findViewById(R.id.changePasswordButton);
    this.changePasswordCancel = root.findViewById(R.id.changePasswordCancel);
    this.changePasswordContainer = root.findViewById(R.id.changePasswordContainer);
    this.changeSQUsernameLabel = root.findViewById(R.id.changeSQUsernameLabel);
    this.changeSecurityQuestionContainer = root.findViewById(R.id.changeSecurityQuestionContainer);
    this.callevexLogo = root.findViewById(R.id.callevexLogo);
    this.confirmPassword = root.findViewById(R.id.confirmPassword);
    this.forgotPasswordButton = root.findViewById(R.id.forgotPasswordButton);
    this.forgotUsernameButton = root.findViewById(R.id.forgotUsernameButton);
    this.forgotUsernamePasswordContainer = root.findViewById(R.id.forgotUsernamePasswordContainer);
    this.loginButton = root.findViewById(R.id.loginButton);
    this.loginFormContainer = root.findViewById(R.id.loginFormContainer);
    this.newPassword = root.findViewById(R.id.newPassword);
    this.oldPassword = root.findViewById(R.id.oldPassword);
    this.password = root.findViewById(R.id.password);
    this.passwordChangeLabel = root.findViewById(R.id.passwordChangeLabel);
    this.progress = root.findViewById(R.id.progress);
    this.resetUsernameInput = root.findViewById(R.id.resetUsernameInput);
    this.securityAnswerUpdateButton = root.findViewById(R.id.securityAnswerUpdateButton);
    this.securityQuestion = root.findViewById(R.id.securityQuestion);
    this.securityQuestionAnswer = root.findViewById(R.id.securityQuestionAnswer);
    this.securityQuestionCancelButton = root.findViewById(R.id.securityQuestionCancelButton);
    this.username = root.findViewById(R.id.username);
    this.video = root.findViewById(R.id.video);
    this.openAccountButton = root.findViewById(R.id.openAccountButton);
  }

  /**
   * The listener captures the viewModel argument, not the field, so a later call replaces the
   * listener instead of redirecting the old one. Passing null clears the click handler, and taps
   * then do nothing until a model is set again. openAccountButton must be non-null here or this
   * line throws.
   */
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.mViewModel = viewModel;
    // The layout binds the open-account link's click to the view model.
    this.openAccountButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onCreateAccountRequested());
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each call makes a new binding, so binding the same root twice gives two objects that share the
   * same views. The later one's setViewModel overwrites the click listener set by the earlier one.
   */
  @NonNull
  public static LoginLayoutBinding bind(@NonNull View root) {
    return new LoginLayoutBinding(root);
  }
}
