/*
 * Validates a password change request off the main thread and reports progress and errors to the
 * UI through a LiveData of ChangePasswordUiModel. Each check or outcome posts a fresh model after
 * switching to the main dispatcher, since LiveData.value must be set on the main thread. The
 * checks run in order: all three fields non-empty, new equal to confirm, then a signed-in user
 * present. Only after that is the repository called, and success ends the session.
 */
package callevex.changepassword.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callevex.data.callbacks.Result
import callevex.session.data.SessionRepository
import callevex.session.SessionManager
import callevex.app.support.CoroutinesDispatcherProvider
import callevex.app.livedata.Event
import callevex.mobile.views.login.ErrorUiModel

class ChangePasswordViewModel(
    private val mSession: SessionManager,
    private val sessionRepository: SessionRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val mutableResult = MutableLiveData<ChangePasswordUiModel>()
    val result: LiveData<ChangePasswordUiModel> = mutableResult

    /**
     * Each call replaces the whole model, so a post with only showError leaves showProgress null
     * and the observer leaves the spinner alone for it.
     */
    private fun postResult(showProgress: Event<Boolean>? = null, showError: Event<ErrorUiModel>? = null) {
        mutableResult.value = ChangePasswordUiModel(showProgress, showError)
    }

    fun changePassword(oldPasswordVal: String, newPasswordVal: String, confirmVal: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            withContext(dispatcherProvider.main) { postResult(showProgress = Event(true)) }

            // Example: old filled, new empty and confirm filled gives the fill-up error, and the
            // mismatch check is never reached.
            if (oldPasswordVal.isEmpty() || newPasswordVal.isEmpty() || confirmVal.isEmpty()) {
                withContext(dispatcherProvider.main) {
                    postResult(showError = Event(ErrorUiModel("Change Password Error", "Please fill up the fields")))
                }

                return@launch
            }

            if (newPasswordVal != confirmVal) {
                withContext(dispatcherProvider.main) {
                    postResult(showError = Event(ErrorUiModel("Change Password Error", "Password mismatch. Please re-enter.")))
                }

                return@launch
            }

            // No signed-in user: nothing to change
            val userInfo = mSession.getCurrentUser() ?: return@launch

            // The user's handle and name fields are sent along with all three password values,
            // including the confirmation already checked equal above.
            when (val response =
                sessionRepository.changePassword(
                    userInfo.username,
                    userInfo.userHandle,
                    oldPasswordVal,
                    newPasswordVal,
                    confirmVal,
                    userInfo.firstName,
                    userInfo.lastName,
                    userInfo.firstName2,
                    userInfo.lastName2
                )) {
                is Result.Success -> {
                    withContext(dispatcherProvider.main) {
                        // On success the spinner is hidden and the session is stopped with this message.
                        postResult(showProgress = Event(false))
                        mSession.stopSession("You have logged out due to password changed.")
                    }
                }
                is Result.Failure -> {
                    withContext(dispatcherProvider.main) {
                        // Falls back to a generic message when the exception has no localized
                        // message.
                        postResult(showError = Event(ErrorUiModel("Change Password Error", response.exception.localizedMessage ?: "An unknown error has occurred.")))
                    }
                }
            }
        }
    }
}
