/*
 * Wraps each OkHttp call so that network-level failures reach callers as the app's own
 * NoConnectionException rather than raw I/O exceptions.
 */
package callevex.di;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import callevex.app.exceptions.NoConnectionException;

// Turns timeouts and other I/O failures into NoConnectionException.
public final class NetworkErrorInterceptor implements Interceptor {
	@Override
	public final Response intercept(Interceptor.Chain chain) throws NoConnectionException {
		Request request = chain.request();
		try {
			// Only exceptions thrown while proceeding are mapped; a response carrying an error
			// HTTP status is still returned normally.
			return chain.proceed(request);
		} catch (final SocketTimeoutException exception) {
			throw new NoConnectionException();
		} catch (final IOException exception) {
			throw new NoConnectionException();
		}
	}
}
