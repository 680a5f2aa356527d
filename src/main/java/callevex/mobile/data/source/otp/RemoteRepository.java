package callevex.mobile.data.source.otp;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import callevex.data.callbacks.Result;
import callevex.api.xmlmodel.OtpGeneratedResponse;
import callevex.api.xmlmodel.OtpSettingsResponse;
import callevex.api.xmlmodel.OtpVerificationResponse;
import callevex.model.UserInfo;

/**
 * Pass-through to AccountRemoteDataSource. It adds no caching, retry or error mapping, so each
 * Result reaches the caller exactly as the data source produced it.
 */
public final class RemoteRepository {

    private final AccountRemoteDataSource remoteSource;

    public RemoteRepository(AccountRemoteDataSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    /**
     * Continuation-passing form: the Object returned is either the Result or the coroutine
     * suspension marker, so callers must not cast it directly.
     */
    public final Object sendOtp(UserInfo userInfo, @NotNull OtpSettingsResponse otpSettings, @NotNull Continuation<? super Result<OtpGeneratedResponse>> continuation) {
        return this.remoteSource.sendOtp(userInfo, otpSettings, continuation);
    }

    public final Object fetchOtpSettings(@NotNull Continuation<? super Result<OtpSettingsResponse>> continuation) {
        return this.remoteSource.fetchOtpSettings(continuation);
    }

    public final Object fetchMarketList(@NotNull Continuation<? super Result<? extends List<String>>> continuation) {
        return this.remoteSource.fetchMarketList(continuation);
    }

    public final Object verifyOtp(UserInfo userInfo, @NotNull String otp, @NotNull Continuation<? super Result<OtpVerificationResponse>> continuation) {
        return this.remoteSource.verifyOtp(userInfo, otp, continuation);
    }
}
