/*
 * Static helpers shared by the login and account code. They build a LoginServiceImpl, and create
 * and start a Volley request queue that caches no responses. They also guard blocking calls
 * against the main thread and build cache keys from slash-separated segments. Finally, they
 * convert between cached TokenData and AuthResponse, with an AuthProvider turning the
 * provider-specific token into its stored form and back.
 */
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.Locale;

import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.auth.AuthProvider;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;
import jp.co.valvilio.sdtd.user.tokencache.TokenCache;
import jp.co.valvilio.sdtd.user.tokencache.TokenData;

@Deprecated
public class LoginUtils {
	/**
	 * When true, assertNotOnMainThread lets blocking calls run on the main thread instead of
	 * throwing.
	 */
	public static boolean allowMainThread;

	public static LoginService createLoginService(Context context, RequestQueue requestQueue,
			AccountService accountService, TokenCache tokenCache)
	{
		return new LoginServiceImpl(context, requestQueue, accountService, tokenCache);
	}

	public static RequestQueue createRequestQueue() {
		RequestQueue queue = new RequestQueue(
				new NoCache(),
				new BasicNetwork(new HurlStack()));
		// Started here, so callers get a queue whose dispatchers are already running.
		queue.start();
		return queue;
	}

	public static void assertNotOnMainThread() {
		if (Looper.getMainLooper().getThread() == Thread.currentThread() && !allowMainThread) {
			throw new BlockingOperationOnMainThreadException();
		}
	}

	static String buildKey(String clientId, AuthProvider<?> authProviderImpl, String url) {
		// Example: clientId "c", describe() "p" and url "a/b" give "c/p/a/b", so the url part may
		// itself contain slashes.
		return String.format(Locale.ENGLISH, "%s/%s/%s", clientId, authProviderImpl.describe(), url);
	}

	static boolean isValidSegment(String segment) {
		return segment.length() > 0 && segment.indexOf('/') == -1;
	}

	static String getFirstSegment(String url) {
		// For "a/b" this returns "a"; a url starting with a slash yields an empty first segment.
		return url.split("/")[0];
	}

	static AuthResponse toAuthResponse(TokenData tokenData, AuthProvider<?> auth) {
		return new AuthResponse(
				tokenData.token,
				tokenData.validUntil,
				auth.deserializeToken(tokenData.tokenData)
		);
	}

	static <T> TokenData toTokenData(String url, AuthResponse authResponse, AuthProvider<T> auth) {
		// The unchecked cast to T relies on authResponse.token coming from this same provider.
		return new TokenData(url, authResponse.cookieHeader, auth.serializeToken((T)authResponse.token), authResponse.expiresAt);
	}
}
