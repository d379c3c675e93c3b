package com.valvilio.room.services.sso;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator of the app's account type "com.valvilio.room.account". The account and its token
 * are only ever written by the app itself after a sign-in (AccessTokenStorage.saveToken, through
 * addAccountExplicitly and setAuthToken), so this authenticator creates nothing: AccountManager
 * answers getAuthToken from the token the app stored, and only asks here when none is stored.
 */
public class Authenticator extends AbstractAccountAuthenticator {

	private final Context context;

	public Authenticator(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Reached only when no token is stored for the account: there is nothing to refresh it from
	 * here, so the caller gets an error (AccessTokenStorage hands it to its error handler) and the
	 * user signs in again in the app.
	 */
	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
							   String authTokenType, Bundle options) throws NetworkErrorException {
		return error(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
				"No " + authTokenType + " stored for " + account.name + ": sign in again in the app");
	}

	/**
	 * Accounts are added by the app's own sign-in, not from the system's account settings.
	 */
	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
							 String authTokenType, String[] requiredFeatures, Bundle options) {
		return error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
				"Sign in from " + context.getPackageName() + " to add an account");
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "confirmCredentials is not supported");
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
									String authTokenType, Bundle options) {
		return error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "updateCredentials is not supported");
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		throw new UnsupportedOperationException("The account has no properties to edit");
	}

	// The token type is shown as it is: the app stores one type only.
	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return authTokenType;
	}

	// The account offers no optional features.
	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		final Bundle result = new Bundle();
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
		return result;
	}

	private static Bundle error(int code, String message) {
		final Bundle result = new Bundle();
		result.putInt(AccountManager.KEY_ERROR_CODE, code);
		result.putString(AccountManager.KEY_ERROR_MESSAGE, message);
		return result;
	}
}
