/*
 * Forwards login, changePassword, retainPassword and changeSecurityQuestion to one remote data
 * source and returns that source's Result unchanged.
 */
package callevex.session.data

import callevex.data.callbacks.Result
import callevex.api.xmlmodel.LoginResponse
import callevex.api.xmlmodel.SecurityQuestionUpdateResponse

class SessionRepository(private val remoteSource: SessionRemoteDataSource) {

   suspend fun changePassword(username: String, userHandle: String, oldPassword: String, newPassword: String, confirmPassword: String, firstName: String, lastName: String, firstName2: String, lastName2: String): Result<Boolean> {
      return remoteSource.changePassword(username, userHandle, oldPassword, newPassword, confirmPassword, firstName, lastName, firstName2, lastName2)
   }

   suspend fun changeSecurityQuestion(username: String, question: String, answer: String, sessionId: String): Result<SecurityQuestionUpdateResponse> {
      // The data source takes sessionId second, before question and answer, while this method
      // takes it last, so callers of this method and callers of the data source pass the arguments
      // in different orders.
      return remoteSource.changeSecurityQuestion(username, sessionId, question, answer)
   }

   suspend fun login(username: String, password: String): Result<LoginResponse> {
      return remoteSource.login(username, password)
   }

   suspend fun retainPassword(username: String, userHandle: String): Result<Boolean> {
      return remoteSource.retainPassword(username, userHandle)
   }
}
