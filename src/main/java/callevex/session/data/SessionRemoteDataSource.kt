/*
 * Sends session requests (login, password change, password retention, security question change) to
 * SessionService and turns each reply into a Result. Every method encrypts each string argument
 * and the device map with one shared AesEncryptor, calls the service, then maps the reply: an
 * unsuccessful response or null body gives UnknownErrorException, a body flagged as an error gives
 * an Exception with the server's message, and anything else gives Success. Exceptions thrown along
 * the way are caught and returned as Failure.
 */
package callevex.session.data

import callevex.app.exceptions.UnknownErrorException
import callevex.app.support.safeApiCall
import callevex.data.callbacks.Result
import callevex.api.xmlmodel.LoginResponse
import callevex.api.xmlmodel.SecurityQuestionUpdateResponse
import callevex.util.AesEncryptor

/**
 * phoneInfo stays in plain text; each call encrypts its own copy for the request.
 */
class SessionRemoteDataSource(private val service: SessionService, private val phoneInfo: Map<String, String>) {
    private val encryptor = AesEncryptor()

    suspend fun changePassword(userId: String, userHandle: String, oldPassword: String,
                               newPassword: String, confirmPassword: String,
                               firstName: String, lastName: String,
                               firstName2: String, lastName2: String): Result<Boolean> = safeApiCall({
        // An exception thrown while encrypting, calling the service or reading the body is caught
        // below and returned as Result.Failure holding that same exception.
        try {
            val encryptedUserId = encryptor.encrypt(userId)
            val encryptedUserHandle = encryptor.encrypt(userHandle)
            val encryptedOldPassword = encryptor.encrypt(oldPassword)
            val encryptedNewPassword = encryptor.encrypt(newPassword)
            val encryptedConfirmPassword = encryptor.encrypt(confirmPassword)
            val encryptedFirstName = encryptor.encrypt(firstName)
            val encryptedLastName = encryptor.encrypt(lastName)
            val encryptedFirstName2 = encryptor.encrypt(firstName2)
            val encryptedLastName2 = encryptor.encrypt(lastName2)
            // The local name shadows the constructor map, so only this request carries the
            // encrypted version.
            val phoneInfo = encryptor.encryptAllFiltered(phoneInfo, false)
            // All the arguments are encrypted strings apart from the map, so swapping two of them
            // would still compile; keep them in this order.
            val response = service.changePassword(encryptedUserId, encryptedUserHandle, encryptedOldPassword, encryptedNewPassword, encryptedConfirmPassword, encryptedFirstName, encryptedLastName, encryptedFirstName2, encryptedLastName2, phoneInfo)
            if (response.isSuccessful) {
                val status = response.body()
                if (status != null) {
                    if (status.error.isError) {
                        // A server-reported error keeps the server's message in a plain Exception,
                        // while an unsuccessful response or empty body below uses
                        // UnknownErrorException, so callers can tell the two apart by type.
                        Result.Failure(Exception(status.error.errorMessage))
                    } else {
                        // The server's successful flag is passed through, so a reply without an
                        // error can still yield Success(false).
                        Result.Success(status.successful)
                    }
                } else {
                    Result.Failure(UnknownErrorException())
                }
            } else {
                // Any unsuccessful response, such as a 500, maps to UnknownErrorException, and its
                // status is not kept.
                Result.Failure(UnknownErrorException())
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    })

    suspend fun changeSecurityQuestion(userId: String, sessionId: String, question: String,
                                       answer: String): Result<SecurityQuestionUpdateResponse> = safeApiCall({
        try {
            val encryptedUserId = encryptor.encrypt(userId)
            val encryptedNewQuestion = encryptor.encrypt(question)
            val encryptedAnswer = encryptor.encrypt(answer)
            val encryptedSessionId = encryptor.encrypt(sessionId)
            val phoneInfo = encryptor.encryptAllFiltered(phoneInfo, false)
            // The service takes the question and answer before the session id, unlike this method's
            // parameter order, so keep the arguments in this sequence.
            val response = service.editSecurityQuestion(encryptedUserId, encryptedNewQuestion, encryptedAnswer, encryptedSessionId, phoneInfo)
            if (response.isSuccessful) {
                val status = response.body()
                if (status != null) {
                    if (status.error.isError) {
                        Result.Failure(Exception(status.error.errorMessage))
                    } else {
                        // The whole reply is returned rather than a flag, so the caller gets every
                        // field it holds.
                        Result.Success(status)
                    }
                } else {
                    Result.Failure(UnknownErrorException())
                }
            } else {
                Result.Failure(UnknownErrorException())
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    })

    suspend fun login(userId: String, password: String): Result<LoginResponse> = safeApiCall({
        try {
            val encryptedUserId = encryptor.encrypt(userId)
            val encryptedPassword = encryptor.encrypt(password)
            // Login passes the device map through encryptAll, whereas the other three methods use
            // encryptAllFiltered with false.
            val encryptedInfo = encryptor.encryptAll(phoneInfo)
            val response = service.login(encryptedUserId, encryptedPassword, encryptedInfo)
            if (response.isSuccessful) {
                val loginResponse = response.body()
                if (loginResponse != null) {
                    // The error flag is checked first, so code 1219 only matters on a reply that
                    // is not an error: isError false with 1219 gives Success with isSessionActive
                    // set to true on the parsed body, while isError true with 1219 gives Failure
                    // and leaves the flag alone.
                    if (loginResponse.error.isError) {
                        Result.Failure(Exception(loginResponse.error.errorMessage))
                    } else {
                        // Code "1219" flags the user for password retention
                        if (loginResponse.error.errorCode == "1219") {
                            loginResponse.userInfo.isSessionActive = true
                        }
                        Result.Success(loginResponse)
                    }
                } else {
                    Result.Failure(UnknownErrorException())
                }
            } else {
                Result.Failure(UnknownErrorException())
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    })

    suspend fun retainPassword(userId: String, userHandle: String): Result<Boolean> = safeApiCall({
        try {
            val encryptedUserId = encryptor.encrypt(userId)
            val encryptedUserHandle = encryptor.encrypt(userHandle)
            val encryptedPhoneInfo = encryptor.encryptAllFiltered(phoneInfo, false)
            val response = service.retainPassword(encryptedUserId, encryptedUserHandle, encryptedPhoneInfo)
            if (response.isSuccessful) {
                val status = response.body()
                if (status != null) {
                    if (status.error.isError) {
                        Result.Failure(Exception(status.error.errorMessage))
                    } else {
                        // As in changePassword, Success(false) is possible when the server reports
                        // no error but an unsuccessful result.
                        Result.Success(status.successful)
                    }
                } else {
                    Result.Failure(UnknownErrorException())
                }
            } else {
                Result.Failure(UnknownErrorException())
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    })
}
