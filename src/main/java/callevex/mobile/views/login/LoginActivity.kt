/*
 * Runs the login screen: it sends the typed username and password to LoginViewModel and reacts to
 * the state that the view model publishes, switching the visible form between the login form, a
 * change-password form and a security-question form. observeViewModel subscribes once in onCreate,
 * and every one-shot event in the state is consumed through getContentIfNotHandled, so a
 * redelivered state does not reopen a dialog or a form. While a request runs, showProgress blocks
 * touches on the window, and showDialog and showUpdateNotice both call hideProgress to restore
 * them. The keyboard observer hides the logo while the keyboard is open; it is detached while
 * either secondary form is shown and reattached by resetForms. A looping background video is
 * optional; it starts during setup and on each resume, and stops in onPause.
 */
package callevex.mobile.views.login

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import callevex.abcap.mobile.R
import callevex.analytics.AnalyticsTracker
import callevex.data.remote.factory.ApiConfig
import callevex.app.extensions.getColor
import callevex.app.extensions.gone
import callevex.app.extensions.hide
import callevex.app.extensions.show
import callevex.app.databinding.DataBindingKt
import callevex.app.support.KeyboardVisibilityObserver
import callevex.databinding.LoginLayoutBinding
import callevex.mobile.views.main.MainActivity
import callevex.mobile.views.otp.OtpActivity

/**
 * The class implements VisibilityListener so that it can pass itself to
 * KeyboardVisibilityObserver.attach and receive keyboard open and close callbacks.
 */
class LoginActivity : dagger.android.support.DaggerAppCompatActivity(), KeyboardVisibilityObserver.VisibilityListener {

    /**
     * This must be assigned before onCreate binds it to the layout. Reading a lateinit property
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LoginViewModel
    private val binding: LoginLayoutBinding by DataBindingKt.dataBinding(this)

    /**
     * The spinner and touch blocking are switched together, so the user cannot tap again while a
     * request is pending. hideProgress undoes both.
     */
    private fun showProgress() {
        binding.progress.show()
        setTouchable(false)
    }

    private fun hideProgress() {
        binding.progress.gone()
        setTouchable(true)
    }

    /**
     * The eye icon and the transformation method change together. maskPassword and revealPassword
     * are driven only by the passwordVisible observer, not called directly from the touch handler.
     */
    private fun maskPassword() {
        binding.password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_off_outline, 0)
        binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
    }


    /**
     * resetForms already shows the login form and hides both secondary containers, so the extra
     * gone call here adds nothing to the result.
     */
    private fun showPasswordChangedSuccess() {
        resetForms()
        binding.changeSecurityQuestionContainer.gone()
        showDialog("Success", "Password successfully changed.")
    }

    /**
     * The expired and reset paths share one form and differ only in the label string that is
     * passed in.
     */
    private fun showPasswordExpired(retainPassword: Boolean) {
        showChangePasswordForm(R.string.login_password_expired, retainPassword)
    }

    private fun showPasswordRetained() {
        resetForms()
        binding.changePasswordContainer.gone()
        showDialog("Success", "Password successfully retained")
    }

    private fun showSecurityQuestionUpdated() {
        resetForms()
        binding.changeSecurityQuestionContainer.gone()
        showDialog("Success", "Security Question updated")
    }

    /**
     * Hides the login form, the logo and create-account, then detaches the keyboard observer so
     * that closing the keyboard does not show the logo over this form. The listeners are replaced
     * on every call, so the latest retainPassword value decides what the left button does.
     */
    private fun showChangePasswordForm(
        messageRes: Int,
        retainPassword: Boolean
    ) {
        binding.forgotUsernamePasswordContainer.gone()
        binding.loginFormContainer.gone()
        binding.callevexLogo.gone()
        viewModel.showCreateAccount(false)
        KeyboardVisibilityObserver.detach(this)

        // If user or username is null, toString() produces the text "null" in the field.
        binding.resetUsernameInput.setText(viewModel.user?.username.toString())
        binding.passwordChangeLabel.text = getString(messageRes)

        // With retainPassword set, the secondary button keeps the current password through the
        // view model, and the result arrives later as passwordRetained in the state. Otherwise the
        // button is a plain Cancel that returns to the login form.
        if (retainPassword) {
            binding.changePasswordCancel.text = "Retain"
            binding.changePasswordCancel.setTextColor(getColor(R.color.white, this))
            binding.changePasswordCancel.setOnClickListener {
                viewModel.retainPassword()
            }
        } else {
            binding.changePasswordCancel.text = "Cancel"
            binding.changePasswordCancel.setTextColor(getColor(R.color.white50, this))
            binding.changePasswordCancel.setOnClickListener {
                resetForms()
            }
        }

        binding.changePasswordButton.setOnClickListener {
            val oldPassword: String = binding.oldPassword.text.toString()
            val newPassword: String = binding.newPassword.text.toString()
            val confirmPassword: String = binding.confirmPassword.text.toString()

            // Only equality is checked locally. For example, "abc1" and "abc2" show the mismatch
            // dialog without calling the view model, and any other check is left to
            // changePassword.
            if (newPassword != confirmPassword) {
                showDialog("Change Password Error", "Password mismatch. Please re-enter.")
            } else {
                viewModel.changePassword(oldPassword,newPassword,confirmPassword)
            }
        }
        binding.changePasswordContainer.show()
    }

    /**
     * When has_otp_mechanism is true, the OTP screen comes next and no login analytics event is
     * logged here. Only the direct path to MainActivity logs it. finish() removes this screen from
     * the back stack.
     */
    private fun navigateAfterLogin() {
        val intent = if (resources.getBoolean(R.bool.has_otp_mechanism)) {
            Intent(this, OtpActivity::class.java)
        } else {
            AnalyticsTracker.instance.logLogin()
            Intent(this, MainActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    private fun showPasswordReset(retainPassword: Boolean) {
        showChangePasswordForm(R.string.login_password_reset, retainPassword)
    }

    /**
     * Swaps to the security-question form, fills a spinner from the given list and sends the
     * selected question text and the typed answer to the view model on update.
     */
    private fun showSecurityQuestions(securityQuestions: kotlin.collections.List<String>) {
        binding.loginFormContainer.gone()
        binding.forgotUsernamePasswordContainer.gone()
        binding.callevexLogo.gone()
        viewModel.showCreateAccount(false)
        binding.changeSecurityQuestionContainer.show()
        KeyboardVisibilityObserver.detach(this)

        binding.changeSQUsernameLabel.text = viewModel.user?.username.toString()
        val securityQuestionArray = securityQuestions.toTypedArray()
        // The adapter takes its count and items from the array snapshot taken above, and getView
        // writes each item into the standard text1 view of the dropdown layout.
        binding.securityQuestion.adapter = object : ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            securityQuestionArray) {

            override fun getCount(): Int {
                return securityQuestionArray.size
            }

            override fun getItem(position: Int): String = securityQuestionArray[position]

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val text1 = view.findViewById<TextView>(android.R.id.text1)
                text1.text = getItem(position)
                return view
            }
        }
        binding.securityQuestion.setSelection(-1)

        binding.securityQuestionCancelButton.setOnClickListener {
            resetForms()
        }

        binding.securityAnswerUpdateButton.setOnClickListener {
            viewModel.changeSecurityQuestion(
                binding.securityQuestion.selectedItem.toString(),
                binding.securityQuestionAnswer.text.toString()
            )
        }

        // The Done key on the answer field runs the same action as the update button, just as the
        // Done key on the password field runs login.
        binding.securityQuestionAnswer.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.securityAnswerUpdateButton.callOnClick()
                    true
                } else {
                    false
                }
            }
        })
    }

    /**
     * The dialog is not cancelable and has four outcomes. A forced update with a blank URL clears
     * the fields and leaves the user on this screen. A forced update with a URL offers only
     * DOWNLOAD. An optional update marks the notice acknowledged and runs login again. An optional
     * update with a URL also offers DOWNLOAD.
     */
    private fun showUpdateNotice(message: String, updateUrl: String, forceUpdate: Boolean) {
        hideProgress()
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle("Notice")
            setMessage(message)
            setCancelable(false)

            if (forceUpdate) {
                if (updateUrl.isBlank()) {
                    setPositiveButton("OK") { di, _ ->
                        clearLoginFields()
                        binding.username.requestFocus()
                        di.cancel()
                    }
                } else {
                    setNegativeButton("DOWNLOAD") { _, _ ->
                        binding.username.requestFocus()
                        openUrl(updateUrl)
                    }
                }
            } else {
                if (updateUrl.isBlank()) {
                    setPositiveButton("OK") { _, _ ->
                        viewModel.updateAcknowledged = true
                        // This reruns login with the values still in the fields, after
                        // updateAcknowledged has been set on the view model.
                        binding.loginButton.callOnClick()
                    }
                } else {
                    setPositiveButton("OK") { _, _ ->
                        viewModel.updateAcknowledged = true
                        binding.loginButton.callOnClick()
                    }
                    setNegativeButton("DOWNLOAD") { _, _ ->
                        openUrl(updateUrl)
                    }
                }
            }
        }
        builder.show()
    }

    private fun revealPassword() {
        binding.password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_on_outline, 0)
        binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
    }

    private fun showDialog(title: String, message: String) {
        hideProgress()
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton("OK") { di, _ -> di.cancel() }
        }
        builder.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Touches are blocked before the request starts. They come back when the state hides
        // progress or a dialog is shown.
        binding.loginButton.setOnClickListener {
            setTouchable(false)
            viewModel.login(binding.username.text.toString(), binding.password.text.toString())
        }

        binding.password.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.loginButton.callOnClick()
                    true
                } else {
                    false
                }
            }
        })

        // Tapping the right compound drawable toggles password visibility
        binding.password.setOnTouchListener(object : View.OnTouchListener {
            // On finger-up inside the right compound drawable, the visibility flag flips. For
            // example, with right = 1000 and an icon 60 wide, rawX ≥ 940 toggles it. Index 2 is
            // the right drawable that maskPassword and revealPassword set.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (event.rawX >= (binding.password.right
                                - binding.password.compoundDrawables[2].bounds.width())
                    ) {
                        if (viewModel.passwordVisible.value!!) {
                            viewModel.setPasswordVisible(false)
                        } else {
                            viewModel.setPasswordVisible(true)
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false
            }
        })

        binding.forgotUsernameButton.setOnClickListener { openRetrievalPage(true) }

        binding.forgotPasswordButton.setOnClickListener { openRetrievalPage(false) }

        // This runs on every resume, so playback restarts after the stopPlayback call in onPause.
        binding.video.start()
    }

    // While false, the window ignores touch input
    private fun setTouchable(value: Boolean) {
        // setFlags with the same value and mask changes only the not-touchable bit and leaves the
        // other window flags as they are.
        if (value)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        else
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * The video is read from the app's raw resources through an android.resource URI built from
     * the package name and the resource id. Once it is prepared, it loops and the view background
     * turns transparent so the frames show. When video is disabled, the view is removed from the
     * layout.
     */
    private fun setupVideo() {
        if (resources.getBoolean(R.bool.video_playback_enabled)) {
            val uri = "android.resource://" + packageName + "/" + R.raw.login_video
            binding.video.setVideoURI(Uri.parse(uri))
            binding.video.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer) {
                    mp.isLooping = true
                    binding.video.setBackgroundColor(ContextCompat.getColor(this@LoginActivity, android.R.color.transparent))
                }
            })

            binding.video.start()
        } else {
            binding.video.gone()
        }
    }

    /**
     * Returns to the plain login state: it empties every input, hides both secondary forms, shows
     * the login form, logo and create-account, and masks the password again.
     */
    private fun resetForms() {
        this.binding.username.setText("")
        this.binding.password.setText("")
        this.binding.oldPassword.setText("")
        this.binding.newPassword.setText("")
        this.binding.confirmPassword.setText("")

        binding.securityQuestion.setSelection(-1)
        binding.securityQuestionAnswer.setText("")

        this.binding.changePasswordContainer.gone()
        this.binding.changeSecurityQuestionContainer.gone()
        this.binding.loginFormContainer.show()
        this.binding.forgotUsernamePasswordContainer.show()
        this.viewModel.showCreateAccount(true)
        this.binding.callevexLogo.show()
        // Pairs with the detach calls in showChangePasswordForm and showSecurityQuestions.
        KeyboardVisibilityObserver.attach(this, this)
        this.viewModel.setPasswordVisible(false)
    }

    /**
     * Clears only the two login inputs and leaves the forms as they are. The update-notice paths
     * use it, including openUrl.
     */
    private fun clearLoginFields() {
        this.binding.username.setText("")
        this.binding.password.setText("")
    }

    private fun initScreen() {
        setupVideo()
        this.viewModel.showCreateAccount(true)
    }

    /**
     * Opens the account-opening page in a browser. If no app can handle the intent, a toast is
     * shown.
     */
    private fun openAccountForm() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://broker.example/application/Application_OpenAccount_Form_0.asp")))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "Please install a valid browser to continue.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * If nothing can open the given URL, it falls back to this package's details page on the
     * Google Play store. If that also fails, it shows a toast.
     */
    private fun openUrl(url: String) {
        clearLoginFields()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Please install a valid browser to continue.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * true selects the username-retrieval page and false the password page. The path is appended
     * directly to baseUrl, so baseUrl needs a trailing slash.
     */
    private fun openRetrievalPage(usernameType: Boolean) {
        val retrievalUrl =
            if (usernameType) "${ApiConfig.INSTANCE.baseUrl}misc/usernameretrieval.asp"
            else "${ApiConfig.INSTANCE.baseUrl}misc/passwordretrieval.asp"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(retrievalUrl)))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "Please install a valid browser to continue.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Subscribes the screen to the view model's live data with this activity as lifecycle owner,
     * so updates arrive only while the activity is active.
     */
    private fun observeViewModel() {
        viewModel.apply {
            passwordVisible.observe(
                this@LoginActivity,
                Observer { passwordVisible ->
                    if (passwordVisible) {
                        revealPassword()
                    } else {
                        maskPassword()
                    }
                })

            // Within one state, progress is applied first, then the error, update, success,
            // retained, question-updated and password-changed events in that order. Several of
            // them can act on the same state.
            state.observe(this@LoginActivity, Observer { uiState ->
                uiState.apply {
                    uiState ?: return@Observer

                    if (uiState.showProgress) {
                        showProgress()
                    } else {
                        hideProgress()
                    }

                    // takeIf and getContentIfNotHandled together let each event act only once,
                    // even when the same state object is delivered again.
                    uiState.showError?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.let {
                        showDialog(it.title, it.errorMsg)
                    }

                    uiState.showUpdate?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.let {
                        showUpdateNotice(it.errorMsg, it.updateUrl, it.forceUpdate)
                    }

                    // An expired password takes priority over a reset, and security questions are
                    // shown only when neither applies. Moving on to the next screen is not handled
                    // here; it comes from loginSignal.
                    uiState.showSuccess?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.let { loginSuccess ->
                        when {
                            loginSuccess.showExpiredPassword -> showPasswordExpired(loginSuccess.retainPassword)
                            loginSuccess.showResetPassword -> showPasswordReset(loginSuccess.retainPassword)
                            else -> loginSuccess.securityQuestions?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.let {
                                showSecurityQuestions(it)
                            }
                        }
                    }

                    // takeIf { it } acts only on true. A false value is consumed without any
                    // visible effect.
                    uiState.passwordRetained?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.takeIf { it }?.let {
                        showPasswordRetained()
                    }

                    uiState.securityQuestionUpdated?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.takeIf { it }?.let {
                        showSecurityQuestionUpdated()
                    }

                    uiState.passwordChanged?.takeIf { !it.hasBeenHandled }?.getContentIfNotHandled()?.takeIf { it }?.let {
                        showPasswordChangedSuccess()
                    }
                }
            })

            // Each emission opens the external account form.
            createAccount.observe(
                this@LoginActivity,
                Observer {
                    openAccountForm()
                })

            finishEvent.observe(
                this@LoginActivity,
                Observer { finish() }
            )

            // Each emission leaves this screen for the OTP or main screen.
            loginSignal.observe(
                this@LoginActivity,
                Observer { navigateAfterLogin() }
            )
        }
    }

    /**
     * setContentView runs before the binding is used. The observers are registered before
     * initScreen, so state emitted from then on is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_layout)
        binding.viewModel = viewModel

        observeViewModel()

        this.initScreen()
        KeyboardVisibilityObserver.attach(this, this)
    }

    /**
     * The detach call matches the attach in onCreate and in resetForms.
     */
    override fun onDestroy() {
        KeyboardVisibilityObserver.detach(this)

        super.onDestroy()
    }

    /**
     * Stopping playback here is why setupListeners starts the video again on resume.
     */
    override fun onPause() {
        super.onPause()
        binding.video.stopPlayback()
    }

    /**
     * Listeners are installed again on each resume. Calling setOnClickListener again replaces the
     * previous listener rather than adding a second one.
     */
    override fun onResume() {
        super.onResume()
        setupListeners()
    }

    /**
     * The logo is hidden while the keyboard is open and shown when it closes. This runs only while
     * the observer is attached, that is, while the login form is showing.
     */
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            binding.callevexLogo.hide()
        } else {
            binding.callevexLogo.show()
        }
    }
}
