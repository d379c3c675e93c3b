package com.valvilio.room.services.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.annimon.stream.function.Consumer;
import com.valvilio.baas.sdk.rae.AccessToken;
import com.valvilio.room.utils.io.SUIDReconcilingObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Manages storage of RakutenAccessToken access token with different storage depending on the grant type
 *
 * Key :
 *    Actual token :  RAKUTEN_ACCESS_TOKEN
 *    Client credential token : CLIENT_CREDENTIAL_PREFIX + RAKUTEN_ACCESS_TOKEN
 */
public class AccessTokenStorage {

	/**
	 * Rakuten access token key
	 */
	private final static String RAKUTEN_ACCESS_TOKEN = "rakuten_accessToken";

	/**
	 * Prefix of client credential token keys in preferences
	 */
	private final static String CLIENT_CREDENTIAL_PREFIX = "client_credentials_";

	/**
	 * Account manager
	 */
	private final AccountManager accountManager;

	/**
	 * Client credential token stored in preferences
	 */
	private final SharedPreferences preferences;

	/**
	 * Access token cache
	 */
	private final Map<String, AccessToken> tokenCache;

	/**
	 * Constructor
	 * @param context Context
	 */
	public AccessTokenStorage(Context context) {
		// This file holds only client-credential tokens, under CLIENT_CREDENTIAL_PREFIX + key.
		// Password tokens live in AccountManager.
		preferences = context.getSharedPreferences("RBaaS_RAE_Token", Context.MODE_PRIVATE);
		accountManager = AccountManager.get(context);
		tokenCache = new HashMap<>();
	}

	/**
	 * Deserialize access token object
	 * @param serializedToken serialized token
	 * @return Token object
	 */
	private AccessToken deserializeToken(String serializedToken) {
		// Returns null when reading fails. If the class is not found, every stored token is also
		// wiped so the stale entry is not read again.
		byte[] data = Base64.decode(serializedToken, Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
		ObjectInputStream objectInputStream = null;
		AccessToken accessToken = null;
		try {
			objectInputStream = new SUIDReconcilingObjectInputStream(byteArrayInputStream);
			accessToken = (AccessToken) objectInputStream.readObject();
			objectInputStream.close();
		}
		catch (IOException e) {
			Timber.e(e, "IO error reading access token object from bytes");
		} catch (ClassNotFoundException e) {
			Timber.e(e, "Access token class not found");
			// Clears preferences, all app accounts and the memory cache, not just this one entry.
			clearTokens();
		}
		finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return accessToken;
	}

	/**
	 * Handle the fetching of the auth token
	 * @param errorHandler Error handler
	 * @param accessTokenReceiver Callback handler for current user
	 * @param future AccountManager result
	 */
	private void handleAuthTokenResult(final Consumer<Throwable> errorHandler, final Consumer<AccessToken> accessTokenReceiver, AccountManagerFuture<Bundle> future) {
		try {
			// This runs inside the AccountManager callback, so the future has already finished and
			// getResult() does not wait.
			final Bundle result = future.getResult();
			// A missing bundle, a missing token string or an unreadable token all report null as
			// "no token" rather than as an error.
			if (result == null) {
				accessTokenReceiver.accept(null);
				return;
			}

			final String serializedToken = result.getString(AccountManager.KEY_AUTHTOKEN);
			if (serializedToken == null) {
				accessTokenReceiver.accept(null);
				return;
			}

			final AccessToken accessToken = deserializeToken(serializedToken);
			if (accessToken == null) {
				accessTokenReceiver.accept(null);
				return;
			}

			tokenCache.put(RAKUTEN_ACCESS_TOKEN, accessToken);
			accessTokenReceiver.accept(accessToken);
		}
		catch (OperationCanceledException | IOException | AuthenticatorException e) {
			// Only a cancelled request, an I/O failure or an authenticator failure reaches the
			// error handler.
			errorHandler.accept(e);
		}
	}

	/**
	 * Get current RAE token from memory
	 * @return RakutenAccessToken
	 */
	public final AccessToken getAccessToken() {
		// Reads memory only. This is null until requestAccessToken or saveToken has filled the
		// cache.
		return tokenCache.get(RAKUTEN_ACCESS_TOKEN);
	}

	/**
	 * Request access token
	 * @param accessTokenReceiver Callback handler for current user
	 */
	public final void requestAccessToken(final com.annimon.stream.function.Consumer<AccessToken> accessTokenReceiver) {
		requestAccessToken(accessTokenReceiver, null);
	}

	/**
	 * Request access token
	 * @param accessTokenReceiver Callback handler for current user
	 * @param errorHandler Error handler
	 */
	public final void requestAccessToken(final com.annimon.stream.function.Consumer<AccessToken> accessTokenReceiver, final com.annimon.stream.function.Consumer<Throwable> errorHandler) {
		// A null callback is replaced by a no-op, so callers may pass either one as null.
		com.annimon.stream.function.Consumer<AccessToken> onTokenReceived = accessTokenReceiver != null ? accessTokenReceiver : IGNORE_TOKEN_RECEIVED;
		final com.annimon.stream.function.Consumer<Throwable> onError = errorHandler != null ? errorHandler : IGNORE_ERROR;

		// Looks in the cache and preferences first, which answers synchronously without touching
		// AccountManager.
		AccessToken accessToken = getCachedToken(RAKUTEN_ACCESS_TOKEN);
		if(accessToken != null) {
			onTokenReceived.accept(accessToken);
			return;
		}

		final Account[] accounts = accountManager.getAccountsByType("com.valvilio.room.account");
		// AccountManager is only asked when there is exactly one app account. With zero or several
		// accounts the receiver gets null and no error.
		if(accounts.length == 1) {
			accountManager.getAuthToken(accounts[0], RAKUTEN_ACCESS_TOKEN, null, null, future -> handleAuthTokenResult(onError, onTokenReceived, future), null);
		}
		else {
			onTokenReceived.accept(null);
		}
	}

	private static final com.annimon.stream.function.Consumer<Throwable> IGNORE_ERROR = error -> {
	};
	private static final com.annimon.stream.function.Consumer<AccessToken> IGNORE_TOKEN_RECEIVED = token -> {
	};

	/**
	 * Get a cached token
	 * @param key Token key
	 * @return Cached access token
	 */
	private AccessToken getCachedToken(String key) {
		AccessToken accessToken = tokenCache.get(key);
		if(accessToken != null) {
			return accessToken;
		}

		String serializedToken = preferences.getString(CLIENT_CREDENTIAL_PREFIX + key, null);
		if (serializedToken != null) {
			accessToken = deserializeToken(serializedToken);
			// A failed deserialization stores null. The next lookup treats it as a miss and reads
			// preferences again.
			tokenCache.put(key, accessToken);
			return accessToken;
		}

		return null;
	}

	/**
	 * Initialize access token using Rakuten Access Objects
	 * @param token User type RakutenAccessToken object
	 */
	public final boolean saveToken(AccessToken token) {
		// Any grant type other than the two handled below, including null, throws. A token that
		// cannot be serialized returns false before anything is written.
		// The token type names the grant that issued it.
		String grantType = token.tokenType;
		String serializedToken = AccessTokenStorage.serializeToken(token);
		if(serializedToken == null) {
			return false;
		}
		if("client_credentials".equals(grantType)) {
			preferences.edit().putString(CLIENT_CREDENTIAL_PREFIX + RAKUTEN_ACCESS_TOKEN, serializedToken).apply();
		}
		else if("password".equals(grantType)) {
			Account account = null;
			Account[] accounts = accountManager.getAccountsByType("com.valvilio.room.account");
			// The account is named after the user, as RakutenSDKManager.storeSession puts it in the
			// token's parameters.
			String accountName = token.getAdditionalParameters().get("room_userName");
			if(accounts.length == 1) {
				account = accounts[0];
				// An existing account whose name differs from accountName is removed and recreated,
				// so only one app account remains.
				if(!account.name.equals(accountName)) {
					accountManager.removeAccount(account, null, null);
					account = null;
				}
			}
			else {
				// With zero or several accounts, all of them are removed before a fresh one is
				// created.
				for (Account tmpAccount : accounts) {
					accountManager.removeAccount(tmpAccount, null, null);
				}
			}
			// An empty or null accountName leaves no account to store into, so the save returns
			// false and the cache is not updated.
			if(account == null && !TextUtils.isEmpty(accountName)) {
				account = new Account(accountName, "com.valvilio.room.account");
			}
			if(account != null) {
				// If the account already exists, addAccountExplicitly changes nothing, and
				// setAuthToken still overwrites the stored token.
				accountManager.addAccountExplicitly(account, null, null);
				accountManager.setAuthToken(account, RAKUTEN_ACCESS_TOKEN, serializedToken);
			}
			else {
				return false;
			}
		}
		else
			throw new RuntimeException("unknown grant type");

		// The cache is updated only after the token has been written to storage.
		tokenCache.put(RAKUTEN_ACCESS_TOKEN, token);

		return true;
	}

	/**
	 * Serialize an access token
	 * @param accessToken Access token
	 * @return Serialized access token
	 */
	private static String serializeToken(AccessToken accessToken) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		String serializedToken = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(accessToken);
			// Closing flushes the ObjectOutputStream's buffered data. Reading the bytes before
			// closing could give an incomplete stream.
			objectOutputStream.close();
			byte[] data = byteArrayOutputStream.toByteArray();
			serializedToken = Base64.encodeToString(data, Base64.DEFAULT);
		}
		catch (IOException e) {
			serializedToken = null;
		}
		finally {
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return serializedToken;
	}

	/**
	 * Clear the tokens store in preferences and memory
	 */
	private void clearTokens() {
		preferences.edit().clear().apply();
		Account[] accounts = accountManager.getAccountsByType("com.valvilio.room.account");
		for (Account account : accounts) {
			accountManager.removeAccount(account, null, null);
		}
		tokenCache.clear();
	}
}
