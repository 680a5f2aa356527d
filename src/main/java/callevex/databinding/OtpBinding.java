/*
 * Binds the views of otp_layout, whose root is a FrameLayout, to typed fields so screen code can
 * reach the back, resend and submit buttons, PIN entry, counter, progress bars and messages
 * without its own lookups. inflate builds the layout and passes it to bind, which looks up every
 * required view by ID and throws a NullPointerException naming the first ID it cannot find. A
 * binding can also be made straight from an already inflated view by calling bind.
 */
package callevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;

import callevex.abcap.mobile.R;
import callevex.mobile.views.otp.ProgressCounter;

public final class OtpBinding {
  /**
   * Reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton backButton;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView acknowledgement;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final LinearLayout counterContainer;

  @NonNull
  public final AppCompatTextView counterLabel;

  @NonNull
  public final ScrollView form;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ProgressBar pageProgress;

  @NonNull
  public final AppCompatButton resendButton;

  @NonNull
  public final ProgressBar resendProgress;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final ProgressCounter timerProgress;

  /**
   * Private, so instances come only from bind, which passes in non-null views it found under
   * rootView.
   */
  private OtpBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton backButton,
      @NonNull AppCompatImageView logo, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView acknowledgement,
      @NonNull ConstraintLayout acknowledgementContainer, @NonNull AppCompatTextView counter,
      @NonNull LinearLayout counterContainer, @NonNull AppCompatTextView counterLabel,
      @NonNull ScrollView form, @NonNull PinView pinView, @NonNull ProgressBar pageProgress,
      @NonNull AppCompatButton resendButton, @NonNull ProgressBar resendProgress,
      @NonNull AppCompatButton submitButton, @NonNull ProgressCounter timerProgress,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.message = message;
    this.acknowledgement = acknowledgement;
    this.counter = counter;
    this.counterContainer = counterContainer;
    this.counterLabel = counterLabel;
    this.form = form;
    this.pinView = pinView;
    this.pageProgress = pageProgress;
    this.resendButton = resendButton;
    this.resendProgress = resendProgress;
    this.submitButton = submitButton;
    this.timerProgress = timerProgress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its layout attributes get no
    // container to build parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflating with true would return the
    // parent rather than the layout's own root, and bind must start from that root; passing parent
    // still lets the inflater create matching layout parameters.
    View root = inflater.inflate(R.layout.otp_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpBinding bind(@NonNull View rootView) {
    // Each step writes the ID into id before the lookup, so when a lookup returns null and breaks
    // out of the labelled block, id still names the view that was missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss; for example, if the layout lacks
    // otpPinView, the first nine views are found, id is R.id.otpPinView and the remaining six are
    // never looked up.
    missingId: {
      id = R.id.back;
      AppCompatButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.otpAcknowledgement;
      AppCompatTextView acknowledgement = rootView.findViewById(id);
      if (acknowledgement == null) {
        break missingId;
      }

      id = R.id.otpAcknowledgementContainer;
      ConstraintLayout acknowledgementContainer = rootView.findViewById(id);
      if (acknowledgementContainer == null) {
        break missingId;
      }

      id = R.id.otpCounter;
      AppCompatTextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.otpCounterContainer;
      LinearLayout counterContainer = rootView.findViewById(id);
      if (counterContainer == null) {
        break missingId;
      }

      id = R.id.otpCounterLabel;
      AppCompatTextView counterLabel = rootView.findViewById(id);
      if (counterLabel == null) {
        break missingId;
      }

      id = R.id.otpForm;
      ScrollView form = rootView.findViewById(id);
      if (form == null) {
        break missingId;
      }

      id = R.id.otpPinView;
      PinView pinView = rootView.findViewById(id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.pageProgress;
      ProgressBar pageProgress = rootView.findViewById(id);
      if (pageProgress == null) {
        break missingId;
      }

      id = R.id.resend;
      AppCompatButton resendButton = rootView.findViewById(id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.resendProgress;
      ProgressBar resendProgress = rootView.findViewById(id);
      if (resendProgress == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.timerProgress;
      ProgressCounter timerProgress = rootView.findViewById(id);
      if (timerProgress == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast requires rootView to be a
      // FrameLayout and otherwise throws ClassCastException.
      return new OtpBinding((FrameLayout) rootView, backButton, logo, message, acknowledgement,
          acknowledgementContainer, counter, counterContainer, counterLabel, form, pinView,
          pageProgress, resendButton, resendProgress, submitButton, timerProgress, title);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
