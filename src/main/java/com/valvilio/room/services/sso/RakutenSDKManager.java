/*
 * Keeps login state on top of the token store: login and the user and room-token saves go through
 * AccessTokenStorage.requestAccessToken, and storeSession writes user fields into the token's
 * parameters, emits a Session and saves the token. The session field follows the last non-null
 * Session emitted by the session service. Getters read from the cached token only while the SSO
 * manager reports a login, and logout makes its network call on an IO thread before clearing the
 * session on the main thread.
 */
package com.valvilio.room.services.sso;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvilio.baas.sdk.rae.AccessToken;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.login.LoginActivity;
import com.valvilio.room.model.UserModel;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;

import timber.log.Timber;

public class RakutenSDKManager {
	/**
	 * Together with loginFinished this drives isReady; both start false, so isReady is true until
	 * a first login completes or fails.
	 */
	private boolean loginInProgress = false;
	private boolean loginFinished = false;
	public AccessTokenStorage tokenStorage;
	private SessionService sessionService;
	private SSOManager ssoManager;
	private Session session = Session.EMPTY;
	private LoginService loginService;
	private Context context;

	public RakutenSDKManager(Context context, AccessTokenStorage tokenStorage, SessionService sessionService, LoginManager loginManager, SSOManager ssoManager) {
		this.context = context;
		this.tokenStorage = tokenStorage;
		this.sessionService = sessionService;
		this.ssoManager = ssoManager;
		sessionService.sessionObservable.doOnNext((Consumer<? super Session>) this::setSession).subscribe();
		loginService = loginManager.getLoginService();
	}

	public static Intent createLoginIntent(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		return intent;
	}

	/**
	 * The token is ignored; the user comes from the current session, and only while the SSO
	 * manager reports a login, otherwise null is passed on.
	 */
	private void deliverUser(com.annimon.stream.function.Consumer<UserModel> consumer, AccessToken ignore) {
		if (ssoManager.isLoggedIn()) {
			if(session.user != null) {
				consumer.accept(session.user);
			} else {
				consumer.accept(null);
			}
		} else {
			consumer.accept(null);
		}
	}

	private static void deliverError(com.annimon.stream.function.Consumer<UserModel> consumer, Throwable ignore) {
		consumer.accept(null);
	}

	private void applyUser(UserModel user, AccessToken accessToken) {
		// Keeps the app token the session already holds; only the user changes.
		storeSession(accessToken == null ? null : accessToken.getAdditionalParameters().get(Session.ROOM_TOKEN_KEY), user, accessToken);
	}

	private void setSession(Session session) throws Exception {
		if(session != null) {
			this.session = session;
		}
	}

	private void onTokenReady(final Runnable onReady, final AccessToken token) {
		logout(onReady);
	}

	private void applyRoomToken(String roomToken, final AccessToken token) {
		storeSession(roomToken, session.user, token);
	}

	public static Intent createMainIntent(Context context) {
		Intent intent = new Intent(context, MainNaviActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Flags are reset before the callback so that isReady already reads false inside it. A null
	 * result, which the token store gives when there is no cached token and not exactly one app
	 * account, still counts as success.
	 */
	private void completeLogin(final com.annimon.stream.function.Consumer<AccessToken> onSuccess, AccessToken result) {
		loginFinished = true;
		loginInProgress = false;

		if(onSuccess != null) {
			onSuccess.accept(result);
		}
	}

	private void failLogin(final com.annimon.stream.function.Consumer<Throwable> onError, Throwable error) {
		loginFinished = true;
		loginInProgress = false;

		if(onError != null) {
			onError.accept(error);
		}
	}

	/**
	 * The empty session is emitted before onLoggedOut runs, so the callback never runs ahead of
	 * the reset.
	 */
	private void clearSessionAndRun(Runnable onLoggedOut) throws Exception {
		sessionService.emit(Session.EMPTY);

		if (onLoggedOut != null) {
			onLoggedOut.run();
		}
	}

	private void navigateToLogout() {
		if (context != null) {
			// FLAG_ACTIVITY_NEW_TASK from createMainIntent lets this start from a non-activity
			// context; the log_out extra is set to true.
			context.startActivity(createMainIntent(context)
					.putExtra("log_out", true));
		}
	}

	/**
	 * Auth and Volley errors are logged and swallowed, so the Completable still completes and the
	 * session is still cleared.
	 */
	private void performLogout() {
		try {
			loginService.logout();
		} catch (AuthException e) {
			Timber.e(e, "Auth exception on logout");
		} catch (VolleyError e) {
			Timber.e(e, "Volley Error on logout");
		}
	}

	public final void fetchUser(final com.annimon.stream.function.Consumer<UserModel> onReceived) {
		login(result -> deliverUser(onReceived, result), error -> deliverError(onReceived, error));
	}

	/**
	 * In-progress is set before the request because the token store may call back synchronously
	 * from its cache, and completeLogin then clears it.
	 */
	public final void login(final com.annimon.stream.function.Consumer<AccessToken> onSuccess, final com.annimon.stream.function.Consumer<Throwable> onError) {
		loginInProgress = true;
		tokenStorage.requestAccessToken(result -> completeLogin(onSuccess, result), error -> failLogin(onError, error));
	}

	public final void saveUser(UserModel user) {
		tokenStorage.requestAccessToken(accessToken -> applyUser(user, accessToken));
	}

	public final void runWhenLoggedIn(Runnable runnable) {
		runWhenLoggedIn(runnable, (com.annimon.stream.function.Consumer<Throwable>) null);
	}

	/**
	 * Both branches end in logout(runnable): with no cached token a login is requested first and
	 * its result leads to the same logout; errFun only sees errors from that login.
	 */
	public final void runWhenLoggedIn(final Runnable runnable, com.annimon.stream.function.Consumer<Throwable> errFun) {
		if (tokenStorage.getAccessToken() == null) {
			login(token -> onTokenReady(runnable, token), errFun);
		} else {
			logout(runnable);
		}
	}

	public final void saveRoomToken(String roomToken) {
		tokenStorage.requestAccessToken(token -> applyRoomToken(roomToken, token));
	}

	/**
	 * Example: before any login, finished=false gives true; after completeLogin, finished=true and
	 * inProgress=false give false; a new login sets inProgress and makes it true again.
	 */
	public final boolean isReady() {
		return !loginFinished || loginInProgress;
	}

	public final void refresh() {
		runWhenLoggedIn(null, null);
	}

	public final void logout(final Runnable onLoggedOut) {
		// performLogout runs on an IO thread; clearing the session and running the callback happen
		// on the main thread once it completes.
		Completable.fromRunnable(this::performLogout)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(() -> clearSessionAndRun(onLoggedOut))
				.subscribe();
	}

	public final void storeSession(String roomToken, UserModel user, AccessToken accessToken) {
		if (accessToken == null) {
			logout(this::navigateToLogout);
			return;
		}

		ssoManager.setRzCookie();
		Map<String, String> params = accessToken.getAdditionalParameters();
		params.put("room_accessToken", roomToken);

		if (user != null) {
			// A null username is stored as an empty string; the user id and type are written only
			// when present, so earlier entries for them stay in the map.
			final String username = user.getUsername() == null ? "" : user.getUsername();
			final String fullname = user.getFullname();
			if(user.getId() != null) {
				params.put("room_userId", String.valueOf(user.getId()));
			}
			params.put("room_userName", username);
			params.put("room_userFullName", fullname);
			if(user.getType() != null) {
				params.put("room_userType", user.getType().name());
			}

			if(user.getProfile() != null && user.getProfile().getImageAvatar() != null) {
				params.put("room_userImageAvatarUrl", user.getProfile().getImageAvatar().getUrl());
			}

			if (!username.equals(params.get("room_userName"))) {
				// saveToken uses this entry as the account name, so changing the username replaces
				// the stored account.
				params.put("room_userName", username);
			}

			// A JSON failure is only logged; the session is still emitted and the token saved
			// without a new serialized user.
			try {
				ObjectMapper mapper = new ObjectMapper();
				String serialized = mapper.writeValueAsString(user);
				params.put("room_user_model_key", serialized);
			} catch (JsonProcessingException e) {
				Timber.e(e, e.getMessage());
			}
		}

		SessionBuilder builder = SessionBuilder.create();
		builder.user = user;
		builder.accessToken = accessToken;
		// The session is emitted before saveToken; a failed save, such as an empty username under
		// the password grant, triggers a logout with no callback.
		sessionService.emit(builder.build());

		if (!tokenStorage.saveToken(accessToken)) {
			logout(null);
		}
	}
	/**
	 * Get UserId
	 * @return User id
	 */
	@Deprecated
	public final long getUserId() {
		if (ssoManager.isLoggedIn()) {
			AccessToken accessToken = tokenStorage.getAccessToken();
			if (accessToken != null) {
				String v = accessToken.getAdditionalParameters().get("room_userId");
				// The literal string "null" counts as absent. Example: "42" returns 42L, while a
				// non-numeric value makes Long.valueOf throw NumberFormatException.
				if(v != null && !v.equals("null")) {
					return Long.valueOf(v);
				}
			}
		}
		return 0L;
	}

	public final String getRoomAccessToken() {
		if (ssoManager.isLoggedIn()) {
			AccessToken accessToken = tokenStorage.getAccessToken();
			if (accessToken != null) {
				return accessToken.getAdditionalParameters().get("room_accessToken");
			}
		}
		return null;
	}

	/**
	 * Get FullName
	 * @return FullName
	 * :note: Deprecated.
	 */
	@Deprecated
	public final String getUserFullName() {
		if (ssoManager.isLoggedIn()) {
			AccessToken accessToken = tokenStorage.getAccessToken();
			if (accessToken != null) {
				return accessToken.getAdditionalParameters().get("room_userFullName");
			}
		}
		return null;
	}

	public final long getTokenExpiry() {
		if (ssoManager.isLoggedIn()) {
			AccessToken accessToken = tokenStorage.getAccessToken();
			if (accessToken != null) {
				// Returns expiresAt.getTime(), or 0 when the token has no expiry, no token is
				// cached or no login is reported.
				return accessToken.expiresAt != null ? accessToken.expiresAt.getTime() : 0L;
			}
		}
		return 0L;
	}

}
