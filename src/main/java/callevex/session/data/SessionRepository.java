package callevex.session.data;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import callevex.data.callbacks.Result;
import callevex.api.xmlmodel.LoginResponse;
import callevex.api.xmlmodel.SecurityQuestionUpdateResponse;

public final class SessionRepository {

   private final SessionRemoteDataSource remoteSource;

   public SessionRepository(SessionRemoteDataSource remoteSource) {
      Intrinsics.checkParameterIsNotNull(remoteSource, "remoteSource");
      this.remoteSource = remoteSource;
   }

   public final Object changePassword(String username, String userHandle, String oldPassword, String newPassword, String confirmPassword, String firstName, String lastName, String firstName2, String lastName2, Continuation<? super Result<Boolean>> continuation) {
      return remoteSource.changePassword(username, userHandle, oldPassword, newPassword, confirmPassword, firstName, lastName, firstName2, lastName2, continuation);
   }

   public final Object changeSecurityQuestion(String username, String question, String answer, String sessionId, Continuation<? super Result<SecurityQuestionUpdateResponse>> continuation) {
      return remoteSource.changeSecurityQuestion(username, question, answer, sessionId, continuation);
   }

   public final Object login(String username, String password, Continuation<? super Result<LoginResponse>> continuation) {
      return remoteSource.login(username, password, continuation);
   }

   public final Object retainPassword(String username, String userHandle, Continuation<? super Result<Boolean>> continuation) {
      return remoteSource.retainPassword(username, userHandle, continuation);
   }
}
