package jp.co.valvilio.sdtd.user.auth;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Provides an adapter to perform authorization against an authentication server and
 * retrieving the easy ID for use during tracking.
 *
 * @param <T> Token type. This is a POJO class which will be used by the AuthProvider extension
 *            class to store all the necessary data.
 */
public abstract class AuthProvider<T> {

	/**
	 * Return a human readable string describing this AuthProvider's settings/configuration.
	 * @return Settings/configuration description
	 */
	public abstract String describe();

	/**
	 * Perform the actual login attempt by retrieving a valid auth token
	 *
	 * @param queue Use this queue to execute all network requests
	 * @param email Login email-address
	 * @param password Login password
	 * @throws VolleyError All parsed network errors will be thrown
	 * @return AuthResponse containing the raw auth token (will be used for requests)
	 * and the unified cookie header
	 */
	public abstract AuthResponse login(RequestQueue queue, String email, String password)
																								throws VolleyError;

	/**
	 * Attempt to refresh/exchange an auth token. The default implementation does not
	 * support refreshing.
	 *
	 * @param requestQueue Use this queue to execute all network requests
	 * @param token Auth token
	 * @throws VolleyError Any parsed network errors will be thrown
	 * @throws UnsupportedOperationException In case refresh/exchange is not supported
	 * @return AuthResponse containing the raw auth token (will be used for requests)
	 */
	public AuthResponse refreshToken(RequestQueue requestQueue, T token)
										throws VolleyError, UnsupportedOperationException {
		// The default throws instead of returning null, so callers can tell an unsupported refresh
		// apart from a failed one.
		throw new UnsupportedOperationException(getClass() + ".refreshToken() not supported");
	}

	/**
	 * Convert an instance of <T> into a String.
	 * @param token Auth token instance
	 * @return Serialized auth token represented by a String
	 */
	public abstract String serializeToken(T token);

	/**
	 * Convert the given serialized auth token representation into the native instance
	 * represented by <T>
	 * @param serializedToken Serialized auth token (coming from serializeToken())
	 * @return Deserialized auth token
	 */
	public abstract T deserializeToken(String serializedToken);

	/**
	 * Attempt to cancel/delete/invalidate an auth token.
	 * This method might be unused by the AuthProvider implementation.
	 *
	 * @param queue Use this queue to execute all network requests
	 * @param token Raw auth token
	 * @throws VolleyError All parsed network errors will be thrown
	 * @throws UnsupportedOperationException In case cancellation is not supported
	 */
	public void cancelToken(RequestQueue queue, String token) throws VolleyError,
											 UnsupportedOperationException {
		throw new UnsupportedOperationException(getClass() + ".cancelToken() not supported");
	}

	/**
	 * Retrieve the easy ID used as tracking identifier.
	 *
	 * @param queue Use this queue to execute all network requests
	 * @param token Raw auth token
	 * @return The easy ID or {@code null}
	 */
	public abstract String fetchEasyId(RequestQueue queue, String token);

	/**
	 * Call this to handle the given throwable (likely from a Future or network operation).
	 * This will usually re-throw a Volley error.
	 *
	 * @param t Throwable to handle
	 * @throws VolleyError VolleyError instance
	 */
	protected void handleError(Exception t) throws VolleyError {
		// A timed-out future.get() is turned into Volley's TimeoutError, so callers only have to
		// handle VolleyError types.
		if (t instanceof TimeoutException) {
			throw new TimeoutError();
		}

		// RequestFuture wraps the listener's error in an ExecutionException. Unwrap it so the
		// original subtype, such as AuthFailureError, reaches the caller. This check must stay
		// before the generic wrap below.
		if (t instanceof ExecutionException && t.getCause() instanceof VolleyError) {
			throw (VolleyError) t.getCause();
		}

		if (t instanceof VolleyError) {
			throw (VolleyError) t;
		}

		// Any other failure (IO, interruption, parsing) is wrapped with its message and cause
		// kept. Every path here throws, so a "return null" after a call to this method only
		// satisfies the compiler.
		throw new VolleyError(t.getMessage(), t);
	}
}
