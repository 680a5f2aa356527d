/*
 * Collects a one-time password and enforces its lifespan, a resend cooldown and a limit on wrong
 * attempts. onCreate binds the layout, observes the view model and calls resetOtpState, which
 * shows a loader and asks the view model for OTP details. The resulting settings event reaches
 * applyOtpSettings. It sizes the PIN field, shows the form and starts the lifespan countdown and
 * the resend timer, or it goes straight to MainActivity when OTP is off. A submitted code goes to
 * verifyOtp, and completion opens MainActivity. Error events show a dialog or an inline message,
 * and a timeout or running out of retries locks input until resend starts a new cycle.
 */
package callevex.mobile.views.otp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.chaos.view.PinView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.concurrent.TimeUnit;

import callevex.abcap.mobile.R;
import callevex.analytics.AnalyticsTracker;
import callevex.api.xmlmodel.OtpGeneratedResponse;
import callevex.api.xmlmodel.OtpSettingsResponse;
import callevex.app.livedata.Event;
import callevex.databinding.OtpBinding;
import callevex.extensions.ContextKt;
import callevex.extensions.ViewKt;
import callevex.mobile.views.login.LoginActivity;
import callevex.mobile.views.main.MainActivity;

public final class OtpActivity extends dagger.android.support.DaggerAppCompatActivity {
    /**
     * Public so that OtpViewModelBinder can assign it. It is read only through getViewModel, which
     * throws while the field is unset.
     */
    public OtpViewModel viewModel;
    private OtpBinding binding;
    /**
     * Stays null until a settings event arrives with OTP enabled. While it is null, submitOtp
     * skips its length check and startResendTimer does nothing.
     */
    private OtpSettingsResponse otpSettings;
    /**
     * Holds the resend cooldown timer. Each startResendTimer call cancels the old timer before it
     * replaces it.
     */
    private CountDownTimer resendTimer;
    /**
     * Holds the lifespan countdown. startCountDown creates a new one, and resetOtpState cancels
     * and clears it.
     */
    private OnScreenTimeout counterTimer;
    /**
     * Counts the attempts left for the current code. Each inline error whose code is not -1
     * decrements it, and resetOtpState sets it back to 3.
     */
    private int retriesLeft = 3;

    // Lets the function reference outside this class reach the private back().
    public static final void navigateBack(OtpActivity activity) {
        activity.back();
    }

    private final void back() {
        this.startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    private final void setupListeners() {
        this.getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                back();
            }
        });
        this.getBinding().resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                resetOtpState();
            }
        });
        this.getBinding().submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                submitOtp();
            }
        });
        // The keyboard's Done key submits the same way the submit button does. Returning true
        // consumes every editor action, not only Done.
        this.getBinding().pinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    submitOtp();

                return true;
            }
        });
    }

    /**
     * A disabled button gets a grey tint, and a disabled PIN view gets half-white cells. The
     * matching enable methods restore the active colours.
     */
    private final void disableButton(Button button) {
        button.setEnabled(false);
        button.setBackgroundTintList(ColorStateList.valueOf(ContextKt.resColor(this, R.color.attr_8E8E93)));
    }

    private final void disablePinView(PinView pinView) {
        pinView.setEnabled(false);
        pinView.setItemBackgroundColor(ContextKt.resColor(this, R.color.white50));
    }

    private final void enableButton(Button button) {
        button.setEnabled(true);
        button.setBackgroundTintList(ColorStateList.valueOf(ContextKt.resColor(this, R.color.new_order_buttons_color)));
    }

    private final void enablePinView(PinView pinView) {
        pinView.setEnabled(true);
        pinView.setItemBackgroundColor(ContextKt.resColor(this, R.color.white));
    }

    /**
     * Ends the resend cooldown early. It runs once the retries are used up, so the user can ask
     * for a new code at once.
     */
    private final void resetResendButton() {
        AppCompatButton resendButton = this.getBinding().resendButton;
        Intrinsics.checkNotNullExpressionValue(resendButton, "binding.resend");
        this.enableButton(resendButton);
        ProgressBar resendProgress = this.getBinding().resendProgress;
        Intrinsics.checkNotNullExpressionValue(resendProgress, "binding.resendProgress");
        ViewKt.gone(resendProgress);
        this.getBinding().resendProgress.setProgress(0);
    }

    /**
     * Swaps the page spinner for the form. Only applyOtpSettings calls this, so the form stays
     * hidden from resetOtpState until settings arrive.
     */
    private final void showOtpForm() {
        ProgressBar pageProgress = this.getBinding().pageProgress;
        Intrinsics.checkNotNullExpressionValue(pageProgress, "binding.pageProgress");
        ViewKt.gone(pageProgress);
        ScrollView otpForm = this.getBinding().form;
        Intrinsics.checkNotNullExpressionValue(otpForm, "binding.otpForm");
        ViewKt.show(otpForm);
    }

    private final void observeViewModel() {
        // Checks each of the three events separately, so one snapshot can show a dialog, show an
        // inline error and apply settings, in that order. Events that are null or already handled
        // are skipped.
        this.getViewModel().getDetails().observe(this, new Observer<OtpUiModel>() {
            @Override
            public final void onChanged(OtpUiModel model) {
                if (model != null) {
                    Event<String> errorEvent = model.getShowError();
                    if (errorEvent != null && !errorEvent.getHasBeenHandled()) {
                        String msg = errorEvent.getContentIfNotHandled();
                        if (msg != null) {
                            // Pressing OK on this dialog returns to login through
                            // OtpBackReference.
                            showErrorDialog(msg, new OtpBackReference(OtpActivity.this));
                        }
                    }

                    Event<ErrorUiModel> errorUiEvent = model.getShowErrorUI();
                    if (errorUiEvent != null && !errorUiEvent.getHasBeenHandled()) {
                        ErrorUiModel errorUi = errorUiEvent.getContentIfNotHandled();
                        if (errorUi != null) {
                            showErrorMessage(errorUi.getErrorCode(), errorUi.getMessage());
                        }
                    }

                    Event<OtpSettingsModel> settingsEvent = model.getShowUpdateOtpSettings();
                    if (settingsEvent != null && !settingsEvent.getHasBeenHandled()) {
                        OtpSettingsModel settingsModel = settingsEvent.getContentIfNotHandled();
                        if (settingsModel != null) {
                            applyOtpSettings(settingsModel.getOtpSettings(), settingsModel.getOtpGenerated());
                        }
                    }
                }

            }
        });
        // Any completion emission means verification succeeded, and its payload is ignored.
        this.getViewModel().getCompletion().observe(this, new Observer<Void>() {
            @Override
            public final void onChanged(Void it) {
                navigateToMain();
            }
        });
    }

    /**
     * Logs a login before it leaves. applyOtpSettings also takes this path when OTP is disabled,
     * so that case counts as a login too.
     */
    private final void navigateToMain() {
        AnalyticsTracker.instance.logLogin();
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    private final void startCountDown(long millis) {
        this.counterTimer = new OnScreenTimeout(millis, 1000L);
        CountDownTimer timer = this.counterTimer;
        if (timer != null) {
            timer.start();
        }

    }

    /**
     * Locks the screen after a timeout or after too many wrong codes. It stops the lifespan
     * countdown, disables the PIN and submit controls, hides the counter and shows the message.
     * Passing -1 leaves retriesLeft unchanged.
     */
    private final void showError(int errorRes) {
        CountDownTimer timer = this.counterTimer;
        if (timer != null) {
            timer.cancel();
        }

        PinView pinView = this.getBinding().pinView;
        Intrinsics.checkNotNullExpressionValue(pinView, "binding.otpPinView");
        this.disablePinView(pinView);
        AppCompatButton submitButton = this.getBinding().submitButton;
        Intrinsics.checkNotNullExpressionValue(submitButton, "binding.submit");
        this.disableButton(submitButton);
        LinearLayout counterContainer = this.getBinding().counterContainer;
        Intrinsics.checkNotNullExpressionValue(counterContainer, "binding.otpCounterContainer");
        ViewKt.gone(counterContainer);
        ProgressCounter timerProgress = this.getBinding().timerProgress;
        Intrinsics.checkNotNullExpressionValue(timerProgress, "binding.timerProgress");
        ViewKt.gone(timerProgress);
        String errorMessage = this.getString(errorRes);
        Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(errorRes)");
        this.showErrorMessage(-1, errorMessage);
    }

    /**
     * Starts a fresh OTP cycle when the screen is created and on every resend tap. On the first
     * call otpSettings is still null, so the closing startResendTimer does nothing. On a resend,
     * the timer restarts with the old settings and is replaced once new settings reach
     * applyOtpSettings.
     */
    private final void resetOtpState() {
        this.retriesLeft = 3;
        this.showLoading();
        CountDownTimer timer = this.counterTimer;
        if (timer != null) {
            timer.cancel();
        }

        // Cleared so that showError and onDestroy find no old countdown until applyOtpSettings
        // makes a new one.
        this.counterTimer = null;
        this.getViewModel().getOtpDetails();
        ProgressCounter timerProgress = this.getBinding().timerProgress;
        Intrinsics.checkNotNullExpressionValue(timerProgress, "binding.timerProgress");
        ViewKt.show(timerProgress);
        LinearLayout counterContainer = this.getBinding().counterContainer;
        Intrinsics.checkNotNullExpressionValue(counterContainer, "binding.otpCounterContainer");
        ViewKt.show(counterContainer);
        ProgressBar resendProgress = this.getBinding().resendProgress;
        Intrinsics.checkNotNullExpressionValue(resendProgress, "binding.resendProgress");
        ViewKt.show(resendProgress);
        PinView pinView = this.getBinding().pinView;
        Intrinsics.checkNotNullExpressionValue(pinView, "binding.otpPinView");
        this.enablePinView(pinView);
        TextView messageView = this.getBinding().message;
        ViewKt.gone(messageView);
        messageView.clearComposingText();
        AppCompatTextView acknowledgement = this.getBinding().acknowledgement;
        Intrinsics.checkNotNullExpressionValue(acknowledgement, "binding.otpAcknowledgement");
        ViewKt.show(acknowledgement);
        Button button = this.getBinding().submitButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.submit");
        this.enableButton(button);
        // Resend stays disabled until the resend timer finishes or the retries run out.
        button = this.getBinding().resendButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.resend");
        this.disableButton(button);
        this.startResendTimer();
    }

    private final void showErrorMessage(int errorCode, String message) {
        // With code -1 the text is shown as it is. Any other code decrements retriesLeft first and
        // formats otp_retries with the attempts that remain. For example, starting from 3, the
        // first error shows 2 and the third shows 0.
        this.getBinding().message.setText(errorCode == -1 ? message : getString(R.string.otp_retries, message, --retriesLeft));
        AppCompatTextView messageView = this.getBinding().message;
        Intrinsics.checkNotNullExpressionValue(messageView, "binding.message");
        ViewKt.show(messageView);
        AppCompatTextView acknowledgement = this.getBinding().acknowledgement;
        Intrinsics.checkNotNullExpressionValue(acknowledgement, "binding.otpAcknowledgement");
        ViewKt.gone(acknowledgement);
        // Clears the entered PIN so the next attempt starts empty.
        this.getBinding().pinView.setText("");

        // Error code 909 leaves the screen once the dialog is confirmed.
        if (errorCode == 909) {
            // A local function reference that works like OtpBackReference but calls back()
            // directly on its receiver.
            final class OtpBackAction extends FunctionReferenceImpl implements Function0 {
                OtpBackAction(OtpActivity activity) {
                    super(0, activity, OtpActivity.class, "back", "back()V", 0);
                }

                public final void returnToLogin() {
                    ((OtpActivity) receiver).back();
                }

                @Override
                public Object invoke() {
                    returnToLogin();
                    return Unit.INSTANCE;
                }
            }
            this.showErrorDialog(message, new OtpBackAction(this));
        }

        // Locks the form when the count hits 0 after a server error. Because the check needs a
        // code of 0 or more, the -1 call made from showError does not re-enter this branch.
        if (retriesLeft == 0 && errorCode >= 0) {
            this.showError(R.string.otp_invalid);
            this.resetResendButton();
        }
    }

    private final void showLoading() {
        ProgressBar pageProgress = this.getBinding().pageProgress;
        Intrinsics.checkNotNullExpressionValue(pageProgress, "binding.pageProgress");
        ViewKt.show(pageProgress);
        ScrollView otpForm = this.getBinding().form;
        Intrinsics.checkNotNullExpressionValue(otpForm, "binding.otpForm");
        ViewKt.gone(otpForm);
    }

    /**
     * Restarts the resend cooldown from otpSettings, which gives the time in minutes. A value of 2
     * becomes 120000 ms, which is 120 one-second ticks.
     */
    private final void startResendTimer() {
        OtpSettingsResponse settings = this.otpSettings;
        if (settings != null) {
            final long resendDuration = (long)settings.getOtpResendTimer() * 60000L;
            CountDownTimer previousTimer = this.resendTimer;
            if (previousTimer != null) {
                previousTimer.cancel();
            }

            this.resendTimer = null;
            CountDownTimer timer = new CountDownTimer(resendDuration, 1000L) {
                private int tickCount;

                @Override
                public void onFinish() {
                    ProgressBar resendProgress = getBinding().resendProgress;
                    Intrinsics.checkNotNullExpressionValue(resendProgress, "binding.resendProgress");
                    ViewKt.gone(resendProgress);
                    getBinding().resendProgress.setProgress(0);
                    AppCompatButton resendButton = getBinding().resendButton;
                    Intrinsics.checkNotNullExpressionValue(resendButton, "binding.resend");
                    enableButton(resendButton);
                    this.cancel();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    ++tickCount;
                    ProgressBar resendProgress = getBinding().resendProgress;
                    Intrinsics.checkNotNullExpressionValue(resendProgress, "binding.resendProgress");
                    // Shows progress as a percentage of the expected ticks. With 120 seconds, tick
                    // 60 gives 60*100/120 = 50.
                    resendProgress.setProgress((int)(tickCount * 100 / (resendDuration / 1000L)));
                }
            };
            this.resendTimer = timer;
            if (timer != null) {
                timer.start();
            }
        }

    }

    /**
     * Checks the code locally before calling the view model. An empty field shows the dialog, and
     * so does a code with a space or one shorter than the configured length when settings are
     * known. None of these counts as an attempt.
     */
    private final void submitOtp() {
        PinView pinView = this.getBinding().pinView;
        Intrinsics.checkNotNullExpressionValue(pinView, "binding.otpPinView");
        Editable otpPass = pinView.getText();
        boolean isEmpty = otpPass == null || otpPass.length() == 0;
        if (isEmpty) {
            this.showErrorDialog("Please fill up the fields.", null);
        } else {
            OtpSettingsResponse settings = this.otpSettings;
            if (settings != null && (StringsKt.contains(otpPass, " ", false) || otpPass.length() < settings.getOtpLength())) {
                this.showErrorDialog("Please fill up the fields.", null);
            } else {
                this.getViewModel().verifyOtp(otpPass.toString());
            }
        }
    }

    /**
     * The settings must be stored before startResendTimer runs, because that method reads them.
     * The lifespan also goes from minutes to milliseconds, so a lifespan of 5 gives 300000 ms.
     */
    private final void applyOtpSettings(OtpSettingsResponse settings, OtpGeneratedResponse otpGenerated) {
        if (settings.getOtpEnabled()) {
            this.otpSettings = settings;
            PinView pinView = this.getBinding().pinView;
            Intrinsics.checkNotNullExpressionValue(pinView, "binding.otpPinView");
            pinView.setItemCount(settings.getOtpLength());
            // Any send type other than SMS is described as e-mail.
            String sendType = Intrinsics.areEqual(otpGenerated.getSendType(), "SMS") ? "mobile" : "e-mail";
            String timeUnit = settings.getOtpLifespan() > 1 ? "minutes" : "minute";
            AppCompatTextView acknowledgement = this.getBinding().acknowledgement;
            Intrinsics.checkNotNullExpressionValue(acknowledgement, "binding.otpAcknowledgement");
            acknowledgement.setText(this.getString(R.string.otp_acknowledgement, new Object[]{sendType, settings.getOtpLifespan(), timeUnit}));
            this.showOtpForm();
            this.startCountDown((long)settings.getOtpLifespan() * 60000L);
            this.startResendTimer();
        } else {
            this.navigateToMain();
        }

    }

    /**
     * Shows seconds up to 60 and whole minutes rounded up above that. For example, 61 shows 2
     * minutes, 120 shows 2 and 121 shows 3. Values below 2 use the singular label.
     */
    private final void updateCounter(int value) {
        String timeUnit;
        TextView counter;
        if (value <= 60) {
            counter = this.getBinding().counter;
            Intrinsics.checkNotNullExpressionValue(counter, "binding.otpCounter");
            counter.setText(String.valueOf(value));
            TextView counterLabel = this.getBinding().counterLabel;
            Intrinsics.checkNotNullExpressionValue(counterLabel, "binding.otpCounterLabel");
            timeUnit = value < 2 ? "second" : "seconds";
            counterLabel.setText(timeUnit);
        } else {
            counter = this.getBinding().counter;
            Intrinsics.checkNotNullExpressionValue(counter, "binding.otpCounter");
            counter.setText(String.valueOf((int)(float) Math.ceil((double)(value / (float)60))));
            TextView counterLabel = this.getBinding().counterLabel;
            Intrinsics.checkNotNullExpressionValue(counterLabel, "binding.otpCounterLabel");
            timeUnit = "minutes";
            counterLabel.setText(timeUnit);
        }

    }

    /**
     * Throws UninitializedPropertyAccessException if it is called before onCreate assigns the
     * binding.
     */
    private final OtpBinding getBinding() {
        OtpBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return currentBinding;
    }

    /**
     * Throws the same way if no view model was ever assigned.
     */
    private final OtpViewModel getViewModel() {
        OtpViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        return currentViewModel;
    }

    /**
     * The hardware back key also returns to login instead of only closing this screen.
     */
    @Override
    public void onBackPressed() {
        this.back();
    }

    /**
     * The lifespan and resend timers would otherwise keep running, and updating this screen,
     * after it is gone.
     */
    @Override
    protected void onDestroy() {
        if (this.counterTimer != null) {
            this.counterTimer.cancel();
        }
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be set before the next three calls, because each of them reads it.
        // Observers are registered before resetOtpState asks for details.
        super.onCreate(savedInstanceState);

        OtpBinding inflatedBinding = OtpBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "OtpLayoutBinding.inflate(layoutInflater)");
        this.setContentView(inflatedBinding.getRoot());

        this.binding = inflatedBinding;
        this.observeViewModel();
        this.setupListeners();
        this.resetOtpState();
    }

    /**
     * onOk may be null, and then pressing OK only dismisses the dialog.
     */
    public final void showErrorDialog(final String message, final Function0<Unit> onOk) {

        new AlertDialog.Builder(this)
                .setTitle("OTP Error")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        if (onOk!=null){ onOk.invoke(); }
                    }
                }).show();
    }

    /**
     * The lifespan countdown. Each tick updates the ring progress and the counter, and the form is
     * locked through showError when time runs out.
     */
    private final class OnScreenTimeout extends CountDownTimer {
        private final long totalMillis;
        private final long intervalMillis;
        private int tickCount;
        public OnScreenTimeout(long total, long interval) {
            super(total, interval);
            this.totalMillis = total;
            this.intervalMillis = interval;
        }

        @Override
        public void onFinish() {
            showError(R.string.otp_timeout);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ++this.tickCount;
            // Shows progress as a percentage of all ticks. 300000 ms at 1000 ms intervals is 300
            // ticks, so tick 150 gives 50.
            getBinding().timerProgress.setProgress((float)this.tickCount * 100.0F / (float)(this.totalMillis / this.intervalMillis));
            // toSeconds truncates, so a tick with less than a second left already shows the
            // timeout before onFinish runs.
            long tickSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            if (tickSeconds == 0L) {
                showError(R.string.otp_timeout);
            } else {
                updateCounter((int)tickSeconds);
            }

        }
    }

}
