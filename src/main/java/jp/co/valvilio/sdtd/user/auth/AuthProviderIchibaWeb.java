/*
 * Logs in by posting form-encoded credentials to a fixed login path under the configured domain,
 * then turns the response's Set-Cookie headers into a CookieHolder token. login takes the named
 * cookie from that holder, builds a name=value header string and an expiry time, and returns both
 * with the holder in an AuthResponse. The holder round-trips through Gson JSON via serializeToken
 * and deserializeToken. fetchEasyId separately queries the ID information client with a raw token
 * on the given Volley queue. Settings are copied once from a Builder and never change afterwards.
 */
package jp.co.valvilio.sdtd.user.auth;

import android.net.Uri;
import android.util.Log;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.api.rae.idinformation.IdInformationClient;
import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;

@Deprecated
public class AuthProviderIchibaWeb extends AuthProvider<AuthProviderIchibaWeb.CookieHolder> {

	/**
	 * Log tag for the warning fetchEasyId writes when its request fails.
	 */
	private final String tag = AuthProviderIchibaWeb.class.getSimpleName();

	private final String cookieName;
	private final String lang;
	private final String domain;
	private final boolean useExpiry;
	private final int expiryMarginSeconds;

	private AuthProviderIchibaWeb(Builder builder) {
		cookieName = builder.cookieName;
		lang = builder.language;
		domain = builder.domain;
		useExpiry = builder.useExpiry;
		expiryMarginSeconds = builder.expiryMarginSeconds;
	}

	// Public entry point to create an instance from a configured builder
	public AuthProviderIchibaWeb(Builder builder, byte marker) {
		// Delegates to the private constructor, which copies every builder field into the final
		// fields.
		this(builder);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public final String describe() {
		return "domain=" + domain + ",cookie=" + cookieName + ",lang=" + lang;
	}

	@Override
	public final AuthResponse login(RequestQueue queue, String email, String password)
		throws VolleyError {
		try {
			// The form body is u, p and lang, each URL-encoded as UTF-8; its byte length later
			// sets both Content-Length and the streaming size, so both must come from this same
			// array.
			byte[] data = ("u=" + URLEncoder.encode(email, "UTF-8")
					+ "&p=" + URLEncoder.encode(password, "UTF-8")
					+ "&lang=" + URLEncoder.encode(lang, "UTF-8")).getBytes("UTF-8");

			// path() replaces any path already on the domain URI rather than appending to it.
			Uri uri = Uri.parse(domain).buildUpon().path("rms/nid/login").build();

			URL url = new URL(uri.toString());

			HttpURLConnection connection =
					(HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			connection.setDoInput(true);
			connection.setDoOutput(true);

			connection.setReadTimeout(10000);
			connection.setConnectTimeout(15000);

			// Redirects are not followed, so the Set-Cookie headers of the login response itself
			// are read rather than those of the page it redirects to.
			connection.setInstanceFollowRedirects(false);

			connection.setRequestMethod("POST");

			connection.setRequestProperty(
					"Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("charset", "utf-8");
			connection.setRequestProperty("Content-Length", Integer.toString(data.length));
			connection.setRequestProperty(
					"Accept",
					"text/html,application/xhtml+xml,application/xml");
			connection.setRequestProperty("Origin", domain);
			connection.setRequestProperty("Referer", url.toString());

			connection.setUseCaches(false);
			// Fixed-length mode sends the body without buffering and requires exactly data.length
			// bytes to be written.
			connection.setFixedLengthStreamingMode(data.length);

			CookieHolder cookieHolder;
			try (OutputStream out = connection.getOutputStream()) {

				out.write(data);

				// Asking for the header fields after the write completes the request and waits for
				// the response; a response without any Set-Cookie header makes parseCookies throw
				// a VolleyError.
				cookieHolder =
						parseCookies(connection.getHeaderFields());
			} finally {
				// The connection is closed whether the write or the header parse fails.
				connection.disconnect();
			}

			HttpCookie cookie = cookieHolder.findCookie(cookieName);
			// A response without the configured cookie counts as a failed login; this
			// AuthFailureError is caught below and rethrown unchanged by handleError because it is
			// a VolleyError.
			if (cookie == null) {
				throw new AuthFailureError(cookieName + "-Cookie not defined in response. "
					+ "Login attempt failed!");

			} else {
				String value = cookie.getName() + "=" + cookie.getValue();
				// A max age of -1 marks a cookie sent without Max-Age, which is given one year,
				// 31,536,000 seconds.
				long maxAge = cookie.getMaxAge() != -1 ? cookie.getMaxAge() : 365 * 24 * 60 * 60;

				long expiresAt = 0;
				// The margin moves the expiry earlier: a max age of 3600 and a margin of 60 give
				// now plus 3,540,000 ms. With expiry off, expiresAt stays 0.
				if (useExpiry) {
					expiresAt = System.currentTimeMillis()
						+ ((maxAge - expiryMarginSeconds) * 1000);
				}

				return new AuthResponse(value, expiresAt, cookieHolder);
			}
		} catch (Exception e) {
			// handleError throws on every path, so this return only satisfies the compiler.
			handleError(e);
			return null;
		}
	}

	@Override
	public final String serializeToken(CookieHolder token) {
		return new Gson().toJson(token);
	}

	@Override
	public final CookieHolder deserializeToken(String serializedToken) {
		// Reads the JSON produced by serializeToken back into a holder.
		return new Gson().fromJson(serializedToken, CookieHolder.class);
	}

	@Override
	public final String fetchEasyId(RequestQueue queue, String token)
		throws RuntimeException {

		// Invalid arguments throw before any request is queued; request failures below are logged
		// and turned into null instead.
		if (queue == null) {
			throw new IllegalArgumentException("RequestQueue is null");
		}

		if (TextUtils.isEmpty(token)) {
			throw new IllegalArgumentException("Token is empty");
		}

		RequestFuture<GetEncryptedEasyIdResult> future =
				RequestFuture.newFuture();

		IdInformationClient.Builder builder = IdInformationClient.newBuilder();
		builder.accessToken = token;
		builder.domain = domain;

		IdInformationClient client = builder.build();

		// The future is both the success and the error listener, so get() either returns the
		// result or throws an ExecutionException wrapping the request's error.
		queue.add(client.getEncryptedEasyId(future, future));
		try {
			GetEncryptedEasyIdResult result = future.get(10, TimeUnit.SECONDS);
			return result.getEasyId();
		} catch (InterruptedException | ExecutionException | TimeoutException e) {
			if (e instanceof InterruptedException) {
				// Restores the interrupt flag that the interrupted wait cleared.
				Thread.currentThread().interrupt();
			}
			Log.w(tag, "Easy ID request failed", e);
		}
		return null;
	}

	private static CookieHolder parseCookies(Map<String, List<String>> headers)
		throws VolleyError {

		// One Set-Cookie value can hold more than one cookie, so every parsed cookie is flattened
		// into a single list in header order.
		List<String> cookies = headers.get("Set-Cookie");
		if (cookies == null) {
			throw new VolleyError("Cookies not set");
		}

		List<HttpCookie> httpCookies = new ArrayList<>(cookies.size());
		for (String cookie : cookies) {
			List<HttpCookie> parsedCookies =
					HttpCookie.parse(cookie);
			httpCookies.addAll(parsedCookies);
		}

		return new CookieHolder(httpCookies);
	}

	@Deprecated
	public static class Builder {
		public String cookieName = "Rz";
		/**
		 * Taken from the default locale when the builder is created, not when login runs.
		 */
		private String language = Locale.getDefault().getLanguage();
		public String domain = "https://login.example";
		private boolean useExpiry = true;
		private int expiryMarginSeconds = 60;

		public Builder(){}
	}

	@Deprecated
	public static class CookieHolder {

		@SerializedName("cookies")
		private final List<HttpCookie> cookies;

		public CookieHolder(List<HttpCookie> cookies) {
			// Copies the list so later changes to the caller's list do not affect the holder.
			this.cookies = new ArrayList<>(cookies);
		}

		public final HttpCookie findCookie(String cookieName) {
			for (HttpCookie cookie : cookies) {
				// Names match case-insensitively and the first matching cookie in list order wins;
				// null means none matched.
				if (cookieName.equalsIgnoreCase(cookie.getName())) {
					return cookie;
				}
			}
			return null;
		}
	}
}
