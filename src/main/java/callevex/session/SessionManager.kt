/*
 * Tracks the login session and publishes each outcome as a SessionResult on a BehaviorSubject,
 * which starts as a non-success with no error. validateSession checks the network, then the
 * stored, valid and expired state in UserSessionStore. It then either emits success and restarts
 * the inactivity timer, or emits a failure that carries an ErrorInfo. fail, stopSession and the
 * timer's timeout clear the stored session, while login and updateUser write to the store. The
 * single timeoutTimer field is shared by startTimeoutTimer, restartTimer and cancelTimer, and a
 * created timer only counts down once restartTimer starts it.
 */
package callevex.session

import android.content.Context
import android.net.ConnectivityManager
import android.os.CountDownTimer
import io.reactivex.subjects.BehaviorSubject
import callevex.logging.Logger
import callevex.model.UserInfo
import callevex.settings.SessionSettings

class SessionManager(
    private val userSessionStore: UserSessionStore,
    private val context: Context,
    private val logger: Logger,
    private val settings: SessionSettings
) : SessionAccessor {

    /**
     * Seeded so getValue() is never null before the first emission, which checkSession's !! relies
     * on; new subscribers receive the latest result at once.
     */
    private val stateSubject: BehaviorSubject<SessionResult> = BehaviorSubject.createDefault(SessionResult(false, null))
    val state: BehaviorSubject<SessionResult> get() = stateSubject
    private var timeoutTimer: TimeoutTimer? = null

    /**
     * Returns the stored user when the store reports a session that is both valid and stored, or
     * whenever fromCache is true regardless of session state; otherwise null.
     */
    override fun getCurrentUser(fromCache: Boolean): UserInfo? {
        return if ((userSessionStore.isSessionValid() && userSessionStore.isSessionStored()) || fromCache) {
            return userSessionStore.loadUser()
        } else {
            null
        }
    }

    /**
     * No active network gives null info and so false; a network that exists but is not connected
     * also gives false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Emits with the first flag true, as validateSession's success branch does, but carrying
     * ERR_NO_TRADING and the message; storage and timer are left untouched.
     */
    fun reportError(title: String, message: String): Unit {
        stateSubject.onNext(SessionResult(true, buildError(SessionError.ERR_NO_TRADING, message)))
    }

    /**
     * Decides from the latest emitted state: a success refreshes the stored timestamp, and
     * anything else, including the initial seed, wipes the stored session.
     */
    fun checkSession() {
        if (stateSubject.getValue()!!.isSuccess) {
            userSessionStore.saveTimestamp()
        } else {
            userSessionStore.clearSession()
        }
    }

    /**
     * Creates but does not start a timer; a 15-minute setting gives 15 * 60 * 1000 = 900000 ms.
     * The 60000 ms tick has no effect because onTick is empty.
     */
    fun startTimeoutTimer() {
        val sessionTimeoutMinutes = settings.getSessionTimeout()
        val millisInFuture = sessionTimeoutMinutes * 60 * 1000 // Convert minutes to milliseconds
        timeoutTimer = TimeoutTimer(millisInFuture.toLong(), 60000, object : TimeoutListener {
            override fun onTimeout(message: String) {
                // On expiry the failure is published before the stored session is cleared.
                state.onNext(SessionResult(false, buildError(SessionError.ERR_TIMEOUT, message)))
                userSessionStore.clearSession()
            }
        })
    }

    fun login(user: UserInfo, rememberMe: Boolean) {
        userSessionStore.saveUser(user)
        userSessionStore.syncUser(user)
        // an invalid session is only kept when the user chose to be remembered
        if (!userSessionStore.isSessionValid()) {
            if (!rememberMe) {
                userSessionStore.clearSession()
            }
        }
    }

    /**
     * The old timer is cancelled before it is replaced, or its countdown would keep running and
     * fire onTimeout later; the new timer is then started, so every call restarts the full
     * timeout.
     */
    fun restartTimer() {
        if (timeoutTimer == null) {
            startTimeoutTimer()
        }
        timeoutTimer?.cancel()
        startTimeoutTimer()
        timeoutTimer?.start()
    }

    /**
     * Only the stored-but-invalid and expired branches clear storage and cancel the timer; the
     * no-network and no-session branches only emit a failure.
     */
    fun validateSession() {
        logger.logMessage(
            SessionManager::class.java,
            "Is Network Available: ${isNetworkAvailable()}"
        )
        if (isNetworkAvailable()) { //Network Available?
            // check session storage
            if (userSessionStore.isSessionStored()) {
                if (userSessionStore.isSessionValid()) {
                    if (userSessionStore.isSessionExpired()) { // Expired?
                        // Fail
                        stateSubject.onNext(
                            SessionResult(
                                false, buildError(
                                    SessionError.ERR_TIMEOUT, "Your session has timed out."
                                )
                            )
                        )
                        userSessionStore.clearSession()
                        cancelTimer()
                    } else {
                        stateSubject.onNext(
                            SessionResult(true, null)
                        )
                        // A valid, unexpired session resets the inactivity countdown each time it
                        // is validated.
                        restartTimer()
                    }
                } else {
                    // Stored but not valid, e.g. left before the OTP was verified
                    fail(SessionError.ERR_NO_SESSION, null)
                }
            } else {
                // No session
                stateSubject.onNext(
                    SessionResult(false, buildError(SessionError.ERR_NO_SESSION, null))
                )
            }
        } else {
            // no network
            stateSubject.onNext(
                SessionResult(false, buildError(SessionError.ERR_NO_NETWORK, "Internet connectivity is required."))
            )
        }
    }

    fun cancelTimer() {
        timeoutTimer?.cancel()
    }

    /**
     * Same teardown as fail, but always with ERR_STOPPED.
     */
    fun stopSession(message: String) {
        stateSubject.onNext(
            SessionResult(false, buildError(SessionError.ERR_STOPPED, message))
        )
        userSessionStore.clearSession()
        cancelTimer()
    }

    /**
     * Emits first, then clears storage and cancels the timer, so subscribers are notified before
     * the session data is removed.
     */
    fun fail(errorCode: SessionError, message: String?) {
        stateSubject.onNext(
            SessionResult(false, buildError(errorCode, message))
        )
        userSessionStore.clearSession()
        cancelTimer()
    }

    /**
     * Persists only account settings; session state and timer are unaffected.
     */
    fun updateUser(user: UserInfo) {
        userSessionStore.saveAccountSettings(user)
    }

    private fun buildError(errorCode: SessionError, message: String?): ErrorInfo {
        return ErrorInfo(errorCode, message)
    }

    interface TimeoutListener {
        fun onTimeout(message: String)
    }

    /**
     * Reports only completion, passing a fixed timeout message; a null listener makes finishing a
     * no-op.
     */
    class TimeoutTimer(millisInFuture: Long, countDownInterval: Long, private val listener: TimeoutListener?) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Not used
        }

        override fun onFinish() {
            listener?.onTimeout("Your session has timed out.")
        }
    }
}
