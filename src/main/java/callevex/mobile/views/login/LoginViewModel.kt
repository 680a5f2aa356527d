/*
 * Drives a login screen and its follow-up account steps. `login` validates the input and calls the
 * session repository, then branches on flags in the returned user info. The outcome is an update
 * prompt, a success model, a security-question fetch, or a completed session login. Every outcome
 * is published as a whole new `LoginUiModel` on `state` through `postState`. Repository calls run
 * on the computation dispatcher and switch to main before posting. `retainPassword`,
 * `changeSecurityQuestion` and `changePassword` need `user`, which only `handleLogin` sets, so
 * they do nothing until a login has reached it.
 */
package callevex.mobile.views.login

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callevex.data.callbacks.Result
import callevex.mobile.data.source.otp.RemoteRepository
import callevex.session.data.SessionRepository
import callevex.app.extensions.toTimeoutMessage
import callevex.model.UserInfo
import callevex.session.SessionManager
import callevex.app.support.CoroutinesDispatcherProvider
import callevex.app.livedata.Event
import callevex.app.livedata.MutableSignal

/**
 * The repositories do the network work, `session` records the logged-in user, and
 * `sharedPreferences` holds the OTP processing flag cleared on login.
 */
class LoginViewModel(
    private val sessionRepository: SessionRepository,
    private val accountRepository: RemoteRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val session: SessionManager,
    private val sharedPreferences: SharedPreferences,
) : ViewModel() {

    /// Store user info for use by other methods.
    var user: UserInfo? = null
        /**
         * Only `handleLogin` assigns this, and it does so before choosing a branch, so `user` is
         * set even when login stops at a password or security-question reset.
         */
        private set

    /**
     * Separate from `showProgress` inside `state`; only `init` and `updateProgress` write it.
     */
    private val _progress = MutableSignal<Boolean>()
    /**
     * The `Void` signals carry no payload and only mark that something happened.
     */
    private val _createAccount = MutableSignal<Void>()
    private val _resetSignal = MutableSignal<Void>()
    private val _loginSignal = MutableSignal<Void>()
    private val _finishEvent = MutableSignal<Void>()
    private val _passwordVisible = MutableLiveData(false)
    /**
     * Has no value until the first `postState`, so observers get nothing before then.
     */
    private val _state = MutableLiveData<LoginUiModel>()

    val progress: LiveData<Boolean> = _progress
    val createAccount: LiveData<Void> = _createAccount
    val resetSignal: LiveData<Void> = _resetSignal
    val loginSignal: LiveData<Void> = _loginSignal
    val finishEvent: LiveData<Void> = _finishEvent
    val passwordVisible: LiveData<Boolean> = _passwordVisible
    val state: LiveData<LoginUiModel> = _state

    /**
     * Kept so `login` can tell whether an attempt is still running.
     */
    private var loginJob: Job? = null

    /**
     * While false, a login whose user info reports the app as not updated stops at the update
     * prompt. Once set true, the next login skips that check and goes on to `handleLogin`.
     */
    var updateAcknowledged: Boolean = false

    /**
     * Reached only from `handleLogin` when the user must reset the security question. On success
     * it posts a success model with all three flags false and the fetched questions wrapped in an
     * `Event`.
     */
    private fun loadSecurityQuestions() {
        viewModelScope.launch(dispatcherProvider.computation) {
            val questionsResult = accountRepository.fetchSecurityQuestions()
            // The switch to main is needed because `postState` sets `_state.value` directly.
            withContext(dispatcherProvider.main) {
                when (questionsResult) {
                    is Result.Success -> {
                        postState(
                            showSuccess = Event(
                                LoginSuccessUiModel(
                                    false, false, false, Event(questionsResult.data)
                                )
                            )
                        )
                    }
                    is Result.Failure -> {
                        // Used when the exception has no localized message.
                        val errorMessage = questionsResult.exception.localizedMessage ?: "An unknown error has occurred."
                        postState(showError = Event(ErrorUiModel("Login Error", errorMessage)))
                    }
                }
            }
        }
    }

    /**
     * Returns the launched `Job` so `login` can store it in `loginJob`.
     */
    private fun launchLogin(username: String, password: String) = viewModelScope.launch(
        dispatcherProvider.computation
    ) {
        // Progress is shown before validation runs. The empty-field error that may follow replaces
        // it, since `showProgress` defaults to false.
        withContext(dispatcherProvider.main) {
            postState(showProgress = true)
        }

        if (username.isEmpty() || password.isEmpty()) {
            withContext(dispatcherProvider.main) {
                postState(
                    showError = Event(
                        ErrorUiModel(
                            "Login Error",
                            "Please fill up the fields"
                        )
                    )
                )
            }
            return@launch
        }

        // This call runs on the computation dispatcher and suspends until the repository answers.
        when (val loginResult = sessionRepository.login(username, password)) {
            is Result.Success -> {
                withContext(dispatcherProvider.main) {
                    // Clears progress and any error first. The update prompt or `handleLogin` then
                    // posts a second state on top of it.
                    postState()
                    // Example: `updateAcknowledged` false and `isAppUpdated` false gives the
                    // update prompt only; `handleLogin` is not called and `user` stays unset. With
                    // `updateAcknowledged` true, `isAppUpdated` is not checked.
                    if (!updateAcknowledged && !loginResult.data.userInfo.isAppUpdated) {
                        postState(
                            showUpdate = Event(
                                UpdatePromptModel(
                                    loginResult.data.userInfo.appUpdateMessage,
                                    loginResult.data.userInfo.appUpdateUrl,
                                    loginResult.data.userInfo.isForceAppUpdate
                                )
                            )
                        )
                    }else {
                        handleLogin(loginResult.data.userInfo,loginResult.data.retainPasswordEnabled)
                    }
                }
            }

            is Result.Failure -> {
                val message = loginResult.exception.localizedMessage ?: "An unknown error has occurred."
                withContext(dispatcherProvider.main) {
                    postState(showError = Event(ErrorUiModel("Login Error", message)))
                }
            }
        }
    }

    /**
     * The flags are checked in a fixed order: `isSessionActive`, then `isResetPassword`, then
     * `isResetSecurityQuestion`. A user with both `isSessionActive` and `isResetPassword` gets
     * only the session-active result. Only the final branch logs the user into the session.
     */
    private fun handleLogin(userInfo: UserInfo,retainPassword: Boolean) {
        /// Save the user info for later use.
        this.user = userInfo
        if (userInfo.isSessionActive) {
            postState(
                showSuccess = Event(
                    LoginSuccessUiModel(
                        userInfo.isSessionActive, false,
                        retainPassword, null,
                    )
                )
            )
        } else if (userInfo.isResetPassword) {
            postState(
                showSuccess = Event(
                    LoginSuccessUiModel(
                        false, userInfo.isResetPassword,
                        retainPassword, null,
                    )
                )
            )
        } else if (userInfo.isResetSecurityQuestion) {
            // Runs asynchronously; its result is posted later through `state`, not here.
            loadSecurityQuestions()
        } else {
            // `apply` writes the preference asynchronously, and the code goes on without waiting
            // for it.
            sharedPreferences.edit().putBoolean("_otpProcessing", false).apply()
            session.login(userInfo, true)
            // Fired after `session.login`, so observers see the session already holding the user.
            _loginSignal.fire()
        }
    }

    /**
     * Every parameter has a default, so each call rebuilds the whole model rather than merging.
     * Omitted fields reset to no progress, create account shown, and null events. Example: after
     * `showCreateAccount(false)`, any later post such as an error sets `showCreateAccount` back to
     * true.
     */
    private fun postState(
        showProgress: Boolean = false,
        showCreateAccount: Boolean = true,
        showError: Event<ErrorUiModel>? = null,
        showUpdate: Event<UpdatePromptModel>? = null,
        showSuccess: Event<LoginSuccessUiModel>? = null,
        passwordRetained: Event<Boolean>? = null,
        securityQuestionUpdated: Event<Boolean>? = null,
        passwordChanged: Event<Boolean>? = null,
    ) {
        // Setting `value` rather than posting, so callers must be on the main thread, which every
        // caller here arranges.
        _state.value = LoginUiModel(
            showProgress,
            showCreateAccount,
            showError,
            showUpdate,
            showSuccess,
            passwordRetained,
            securityQuestionUpdated,
            passwordChanged,
        )
    }

    init {
        // Gives `progress` an initial value before any observer attaches.
        _progress.value = false
    }

    fun login(username: String, password: String) {
        // A new attempt starts only when there is no job or the previous one is no longer active.
        // Calls made during a running login are dropped, not queued.
        if (loginJob == null || loginJob?.isActive == false) {
            loginJob = launchLogin(username, password)
        }
    }

    fun retainPassword() {
        // Without a stored user nothing is posted, so the screen gets no feedback.
        val userInfo = user ?: return
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) {
                postState(showProgress = true)
            }
            when (val result = sessionRepository.retainPassword(
                username = userInfo.username,
                userHandle = userInfo.userHandle
            )) {
                is Result.Success -> {
                    withContext(dispatcherProvider.main) {
                        // Clears progress first. A `true` result then posts `passwordRetained`; a
                        // `false` result leaves the cleared state.
                        postState()
                        if (result.data) {
                            postState(passwordRetained = Event(true))
                        }
                    }
                }

                is Result.Failure -> {
                    val error = result.exception.localizedMessage ?: "An unknown error has occurred."
                    withContext(dispatcherProvider.main) {
                        // Unlike the login path, this message passes through `toTimeoutMessage`
                        // before display.
                        postState(
                            showError = Event(ErrorUiModel("Change Password Error", error.toTimeoutMessage()))
                        )
                    }
                }
            }
        }
    }

    fun changeSecurityQuestion(question: String, answer: String) {
        // Returns silently when no login has stored a user.
        val userInfo = user ?: return
        viewModelScope.launch(dispatcherProvider.computation) {

            withContext(dispatcherProvider.main) {
                postState(showProgress = true)
            }

            // This request sends sessionId, while the other requests send userHandle.
            when (val result = sessionRepository.changeSecurityQuestion(
                    username = userInfo.username,
                    sessionId = userInfo.sessionId,
                    question = question,
                    answer = answer
                )) {
                    is Result.Success -> {
                        withContext(dispatcherProvider.main) {
                            // No separate clear is needed here, because this post already resets
                            // progress to false.
                            postState(securityQuestionUpdated = Event(true))
                        }
                    }
                    is Result.Failure -> {
                        val error = result.exception.localizedMessage ?: "An unknown error has occurred."
                        withContext(dispatcherProvider.main) {
                            postState(
                                showError = Event(ErrorUiModel("Change Security Question Error", error.toTimeoutMessage()))
                            )
                        }
                    }
                }
            }
        }

    /**
     * The checks run in order: all three fields non-empty, then new password equal to
     * confirmation, then a stored user. Example: "old", "a1", "a2" gives the mismatch error with
     * no request sent. These checks run on the caller's thread before any coroutine starts, and
     * this flow posts no progress state.
     */
    fun changePassword(oldPasswordVal: String, newPasswordVal: String, confirmVal: String) {
        if(oldPasswordVal.isNotEmpty() &&  newPasswordVal.isNotEmpty() && confirmVal.isNotEmpty()) {
            if (newPasswordVal == confirmVal) {
                // Even after the input passes, a missing user ends the call without any state
                // update.
                val userInfo = user ?: return
                viewModelScope.launch(dispatcherProvider.computation) {

                    val result = sessionRepository.changePassword(
                        username = userInfo.username,
                        userHandle = userInfo.userHandle,
                        oldPassword = oldPasswordVal,
                        newPassword = newPasswordVal,
                        confirmPassword = confirmVal,
                        firstName = userInfo.firstName,
                        lastName = userInfo.lastName,
                        firstName2 = userInfo.firstName2,
                        lastName2 = userInfo.lastName2
                    )

                    withContext(dispatcherProvider.main) {
                        when (result) {
                            is Result.Success -> {
                                // A `false` result posts nothing, so `state` keeps whatever it
                                // held before.
                                if (result.data) {
                                    postState(passwordChanged = Event(true))
                                }
                            }

                            is Result.Failure -> {
                                val error = result.exception.localizedMessage ?: "An unknown error has occurred."
                                postState(
                                    showError = Event(
                                        ErrorUiModel(
                                            "Change Password Error",
                                            error.toTimeoutMessage()
                                        )
                                    )
                                )
                            }
                        }

                    }
                }
            }
            else
            {
                postState(
                    showError = Event(
                        ErrorUiModel(
                            "Change Password Error",
                            "Password mismatch. Please re-enter."
                        )
                    )
                )
            }
        } else {
            postState(
                showError = Event(
                    ErrorUiModel(
                        "Change Password Error",
                        "Please fill up the fields"
                    )
                )
            )
        }

    }

    fun showCreateAccount(visible: Boolean) {
        // Because `postState` rebuilds the model, this also clears progress and any pending
        // events.
        postState(showCreateAccount = visible)
    }

    fun setPasswordVisible(visible: Boolean) {
        // Kept outside `state`, so it survives `postState` calls.
        _passwordVisible.value = visible
    }

    fun updateProgress(value: Boolean) {
        // Only touches `progress`, not the `showProgress` flag inside `state`.
        _progress.value = value
    }

    fun onResetRequested() {
        // Fire-only signals with no state change; the observer decides what to do.
        _resetSignal.fire()
    }

    fun onCreateAccountRequested() {
        _createAccount.fire()
    }
}
