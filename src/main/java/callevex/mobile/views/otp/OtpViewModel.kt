/*
 * Drives an OTP screen in three steps. getOtpDetails fetches OTP settings off the main thread,
 * then on the main dispatcher either records that OTP is off and fires completion, or marks OTP as
 * processing in shared preferences and chains into generateOtp to send a code. verifyOtp checks a
 * code the user entered and, when the error code is zero, sets the stored flags to finished and
 * fires completion. Every outcome other than completion goes through postState, which publishes
 * one OtpUiModel whose three Event slots hold a load error, the sent-code details or a
 * verification error, with only one slot set per post. The send and verify calls do nothing when
 * the session has no current user.
 */
package callevex.mobile.views.otp

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callevex.data.callbacks.Result
import callevex.api.xmlmodel.OtpSettingsResponse
import callevex.mobile.data.source.otp.RemoteRepository
import callevex.session.SessionManager
import callevex.app.support.CoroutinesDispatcherProvider
import callevex.app.livedata.Event
import callevex.app.livedata.MutableSignal

class OtpViewModel(
    private val accountRepository: RemoteRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val session: SessionManager,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    // region Properties

    private val completionEvent = MutableSignal<Void>()
    /**
     * Carries no payload (Void): observers react only to the firing, which happens solely through
     * signalCompletion.
     */
    val completion: LiveData<Void> = completionEvent

    /**
     * Holds the latest OtpUiModel. Each post replaces the whole model, so a null slot means that
     * kind of message is absent from this post.
     */
    private val detailsState = MutableLiveData<OtpUiModel>()
    val details: LiveData<OtpUiModel> = detailsState

    // endregion

    // region Public methods

    /**
     * Gets the current OTP settings and, if OTP is enabled, requests a new OTP.
     */
    fun getOtpDetails() {
        viewModelScope.launch(dispatcherProvider.computation) {

            val result = accountRepository.fetchOtpSettings()

            // Results are handled on the main dispatcher because postState assigns LiveData.value,
            // which must be done on the main thread.
            withContext(dispatcherProvider.main) {

                when (result) {

                    is Result.Success -> {
                        if (result.data.otpEnabled)
                        {
                            // The flags are set to processing and not finished before any code is
                            // sent, and they stay that way if sending fails later.
                            sharedPreferences.edit()
                                .putBoolean("_otpEnabled", result.data.otpEnabled)
                                .putBoolean("_otpProcessing", true)
                                .putBoolean("_otpFinished", false)
                                .apply()

                            generateOtp(result.data)
                        }
                        else {
                            // Only the enabled flag is cleared here; _otpProcessing and
                            // _otpFinished keep whatever values they had before.
                            sharedPreferences.edit()
                                .putBoolean("_otpEnabled", false)
                                .apply()

                            signalCompletion()
                        }
                    }

                    is Result.Failure ->
                        postState(
                            Event(result.exception.localizedMessage ?: "An unknown error has occurred."),
                            null,
                            null
                        )
                }
            }
        }
    }

    /**
     * Verifies the given OTP
     */
    fun verifyOtp(otp: String) {

        // With no current user the call does nothing: no state is posted and completion never
        // fires, so the screen gets no feedback.
        session.getCurrentUser(true)?.let { userInfo ->

            viewModelScope.launch(dispatcherProvider.computation) {

                val result = accountRepository.verifyOtp(userInfo, otp)

                withContext(dispatcherProvider.main) {

                    when (result) {

                        is Result.Success -> {
                            // A successful call can still reject the code. For example, errorCode
                            // 3 posts ErrorUiModel(3, message) in the otpError slot and leaves the
                            // stored flags untouched.
                            if (result.data.errorCode != 0)
                                postState(
                                    null,
                                    null,
                                    Event(ErrorUiModel(result.data.errorCode, result.data.errorMessage))
                                )
                            else
                            {
                                // A zero errorCode counts as verified. The flags switch to
                                // finished and not processing before completion fires.
                                sharedPreferences.edit()
                                    .putBoolean("_otpFinished", true)
                                    .putBoolean("_otpProcessing", false)
                                    .apply()

                                signalCompletion()
                            }
                        }

                        is Result.Failure ->
                            postState(
                                Event(result.exception.localizedMessage ?: "An unknown error has occurred."),
                                null,
                                null
                            )
                    }
                }
            }
        }
    }

    // endregion

    // region Private methods

    private fun signalCompletion() = completionEvent.fire()

    /**
     * Requests a new OTP for the given settings.
     */
    private fun generateOtp(otpSettings: OtpSettingsResponse) {
        session.getCurrentUser(true)?.let { userInfo ->
            viewModelScope.launch(dispatcherProvider.computation) {

                val result = accountRepository.sendOtp(userInfo, otpSettings)

                withContext(dispatcherProvider.main) {
                    when (result) {
                        is Result.Success -> {
                            // The message is trimmed before the check, so a message of only spaces
                            // becomes empty and takes the success path. Any other message is shown
                            // as a load error.
                            if (!result.data.errorMessage?.trim().isNullOrEmpty())
                                // The !! cannot fail here because the check above has already
                                // shown that the message is non-null.
                                postState(Event(result.data.errorMessage!!), null, null)
                            else
                                postState(null, Event(OtpSettingsModel(otpSettings, result.data)), null)
                        }
                        is Result.Failure ->
                            postState(Event(result.exception.localizedMessage ?: "An unknown error has occurred."), null, null)
                    }
                }
            }
        }
    }

    /**
     * Builds a new OtpUiModel from the three slots and sets it synchronously, so callers must
     * already be on the main thread.
     */
    internal fun postState(
        loadError: Event<String>?,
        details: Event<OtpSettingsModel>?,
        otpError: Event<ErrorUiModel>?
    ) {
        val state = OtpUiModel(loadError, details, otpError)
        detailsState.value = state
    }

    // endregion
}
