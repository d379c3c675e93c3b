/*
 * Implements AccountService on top of Android's AccountManager, using accounts of type
 * "jp.co.valvilio.sdtd.federated" whose authenticator keeps a password and named user fields.
 * Reads go through getAuthToken with the requested field names in the options, and writes go
 * through updateCredentials or addAccount with a userFields bundle stamped with the current time.
 * Each AccountManager response passes through checkResponse, and caught failures become
 * AuthException subtypes in wrapException, which first tries to parse the message as an
 * authenticator error. Most public methods assert they are off the main thread, and login,
 * removeAccount and getPassword are synchronized on the instance.
 */
package jp.co.valvilio.sdtd.user.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;
import jp.co.valvilio.sdtd.user.LoginUtils;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.authenticator.AuthenticatorError;
import jp.co.valvilio.sdtd.user.internal.Analytics;
import jp.co.valvilio.sdtd.user.internal.Logger;
import jp.co.valvilio.sdtd.user.internal.Utils;

final class AccountServiceFederated implements AccountService {

	/**
	 * Lets login, isLoggedIn and getPassword see the stored password, while getAccounts and
	 * getInfo hand the same object out typed as AccountInfo.
	 */
	static class AccountInfoWithPassword extends AccountInfo {
		final String password;

		AccountInfoWithPassword(String userId, String password, Map<String, String> infoFields, long lastModified) {
			super(userId, infoFields, lastModified);
			this.password = password;
		}
	}

	private static final Logger logger = new Logger("Account");

	private final Context context;
	private final AccountManager accountManager;
	/**
	 * Read once at construction and used only in debug log lines.
	 */
	private final String packageName;

	AccountServiceFederated(Context context) {
		this(context, AccountManager.get(context));
	}

	private AccountServiceFederated(Context context, AccountManager accountManager) {
		this.context = context;
		this.accountManager = accountManager;
		this.packageName = context.getPackageName();
	}

	/**
	 * The authTokenType argument is only logged; the request always asks for the "password" token
	 * type. Any exception, including one thrown by checkResponse, is reported to Analytics and
	 * then converted by wrapException.
	 */
	private Bundle getAuthToken(Account account, String authTokenType, Bundle options) throws AuthException {
		logger.log(Log.DEBUG, "#getAuthToken(client:", packageName, ", version:", "4.9.6",
				", account:", account, ", tokenType:", authTokenType,
				", params:", options, ")");
		try {
			// getResult() blocks until the authenticator answers, which is why the public callers
			// assert they are off the main thread.
			Bundle result = accountManager.getAuthToken(account, "password", options, null, null, null).getResult();
			logger.log(Log.DEBUG, "#getAuthToken() \u2192 response:", maskPassword(result));
			checkResponse(result);
			return result;
		} catch (Exception e) {
			logger.log(Log.DEBUG, "#getAuthToken() \u2192 error:", e.toString());
			Analytics.reportError(context, "Account: getAuthToken", null, e);
			throw wrapException(e);
		}
	}

	// Copy of the bundle with the password masked, for logging
	private static Bundle maskPassword(Bundle bundle) {
		// Returns the same bundle when there is nothing to mask, so a copy is made only when a
		// password is present.
		if (bundle == null || !bundle.containsKey(AccountManager.KEY_PASSWORD)) {
			return bundle;
		}
		// Masks a copy, so the caller's bundle still holds the real password.
		Bundle masked = new Bundle(bundle);
		masked.putString(AccountManager.KEY_PASSWORD, "#########");
		return masked;
	}

	/**
	 * Each field name is validated before it is added, and one bad name throws
	 * IllegalArgumentException. updateCredentials calls this outside its try, so that exception
	 * reaches the caller unwrapped.
	 */
	private static Bundle toBundle(Map<String, String> infoFields) throws IllegalArgumentException {
		Bundle b = new Bundle();
		for (Map.Entry<String, String> entry : infoFields.entrySet()) {
			final String fieldName = entry.getKey();
			// Checked against the pattern in AccountUtils: "nick_name" passes, while "nick name"
			// throws before any request is built.
			AccountUtils.validateField(fieldName);
			b.putString(fieldName, entry.getValue());
		}
		return b;
	}

	/**
	 * Only the requested names are copied, and a requested name absent from extras is stored with
	 * a null value. Null extras or null fields give an empty map.
	 */
	private static Map<String, String> extractFields(Bundle extras, Set<String> fields) {
		if (extras == null || fields == null) {
			return Collections.emptyMap();
		}
		Map<String, String> infoFields = new HashMap<>();
		for (String key : fields) {
			infoFields.put(key, extras.getString(key));
		}
		return infoFields;
	}

	/**
	 * Unboxes the worst of all exception anti-pattern.
	 * If we think that the exception is an {@link AuthenticatorError}, we try to unbox it
	 * and return the correct type of object.
	 * @param e the exception to unbox.
	 * @return an {@link AuthException}, never null.
	 */
	private static AuthException wrapException(Exception e) {
		// The exception message is offered to AuthenticatorError.fromJson, and a non-null result
		// is handled as a structured authenticator error.
		final AuthenticatorError authError = AuthenticatorError.fromJson(e.getMessage());
		if (authError != null) {
			final AuthenticatorResponseException resp = new AuthenticatorResponseException(
					authError.authenticatorUid, authError.authenticatorVersion, authError.errorMessage);
			// Code 1302 maps to AccountUnsupportedOperationException and 1301 to
			// AccountForbiddenOperationException. Code 1304 maps to AccountNotFoundException only
			// when the message contains "not installed". Any other code becomes a plain
			// AuthException carrying the authenticator uid and version.
			if (authError.errorCode == 1302) {
				logger.log(Log.ERROR, "Error response: Unsupported Operation");
				return new AccountUnsupportedOperationException(authError.errorMessage, resp);
			} else if (authError.errorCode == 1301) {
				logger.log(Log.ERROR, "Error response: Access Forbidden");
				return new AccountForbiddenOperationException(authError.errorMessage, resp);
			} else if (authError.errorCode == 1304 && authError.errorMessage.contains("not installed")) {
				logger.log(Log.ERROR, "Error response: Account not found");
				return new AccountNotFoundException(authError.errorMessage, resp);
			}
			logger.log(Log.ERROR, "Error response: code:", authError.errorCode, ", message:", authError.errorMessage, e);
			return new AuthException(authError.errorMessage, resp);
		}
		// An AuthException whose message did not parse is returned as is, so its subtype reaches
		// the caller.
		if (e instanceof AuthException) {
			logger.log(Log.ERROR, "Auth Error", e);
			return (AuthException)e;
		} else if (e instanceof IllegalArgumentException && "no such account".equals(e.getMessage())) {
			return new AccountNotFoundException(e.getMessage(), e);
		}
		logger.log(Log.ERROR, "Unknown error", e);
		return new AuthException(e.getMessage(), e);
	}

	/**
	 * The timestamp name is always added to the request so lastModified can be read, yet the
	 * returned map holds only the caller's fields. Example: fields {"nick"} requests "nick" and
	 * "_lastModificationTimestamp" but returns a map with "nick" only.
	 */
	private AccountInfoWithPassword getAccountInfo(Account account, Set<String> fields) throws AuthException {
		Bundle options = createBundle();
		// A new set, so adding the timestamp name never modifies the caller's set; null fields
		// request only the timestamp.
		Set<String> requestFields = new HashSet<>(fields != null ? fields : Collections.<String>emptySet());
		requestFields.add("_lastModificationTimestamp");
		options.putStringArray("requestUserFields", requestFields.toArray(new String[requestFields.size()]));
		Bundle extras = getAuthToken(account, "password", options);
		final String password = extras.getString(AccountManager.KEY_PASSWORD);
		final String lastModified;
		final Bundle infoFields = extras.getBundle("userFields");
		// A response without userFields is rejected rather than read as an account with no fields.
		if (infoFields == null) {
			throw new AuthException("Invalid response of account authenticator. 'userFields' not set.");
		}
		// A missing or non-numeric timestamp leaves lastModified at 0, which sorts that account
		// after those with positive timestamps in getAccounts.
		long lastModifiedTimestamp = 0L;
		try {
			lastModified = infoFields.getString("_lastModificationTimestamp");
			lastModifiedTimestamp = Long.parseLong(lastModified);
		} catch (NumberFormatException ignore) {}

		return new AccountInfoWithPassword(account.name, password, extractFields(infoFields, fields), lastModifiedTimestamp);
	}

	/**
	 * The password key is sent only when a password is given. Every call sends a fresh
	 * _lastModificationTimestamp, so setInfo with no fields still sends a new timestamp.
	 */
	private void updateCredentials(Account account, String password, Map<String, String> fieldsToSet) throws AuthException {
		Bundle options = createBundle();
		if (password != null) {
			options.putString(AccountManager.KEY_PASSWORD, password);
		}
		Bundle userFields = fieldsToSet != null
				? toBundle(fieldsToSet)
				: new Bundle();
		userFields.putString("_lastModificationTimestamp", String.valueOf(System.currentTimeMillis()));
		options.putBundle("userFields", userFields);

		// Options are masked for the log because they may carry the new password.
		logger.log(Log.DEBUG, "#updateCredentials(client:", packageName, ", version:", "4.9.6",
				", account:", account, ", tokenType:", "password",
				", params:", maskPassword(options), ")");
		try {
			Bundle response = accountManager.updateCredentials(account, "password", options, null, null, null).getResult();
			logger.log(Log.DEBUG, "#updateCredentials() \u2192 response:", response);
			checkResponse(response);
		} catch (Exception e) {
			logger.log(Log.DEBUG, "#updateCredentials() \u2192 error:", e.toString());
			throw wrapException(e);
		}
	}

	/**
	 * A response holding an intent becomes AuthIntentException carrying that intent, and this
	 * check runs before the error-message check, so a response with both yields the intent
	 * exception.
	 */
	private static void checkResponse(Bundle response) throws AuthException {
		final String authenticatorUid = response.getString("authenticatorUid");
		final String authenticatorVersion = response.getString("authenticatorVersion");
		if (response.containsKey(AccountManager.KEY_INTENT)) {
			final AuthenticatorResponseException authenticatorResponseException =
					new AuthenticatorResponseException(authenticatorUid, authenticatorVersion, "Intent response");
			final Intent intent = response.getParcelable(AccountManager.KEY_INTENT);

			logger.log(Log.ERROR, "Response contained intent:", intent);
			throw new AuthIntentException(intent, authenticatorResponseException);
		}
		// This runs inside each caller's try block, so wrapException still parses this message for
		// a structured error code.
		if (response.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
			final String errorMessage = response.getString(AccountManager.KEY_ERROR_MESSAGE);
			throw new AuthException(errorMessage);
		}
	}

	/**
	 * Accounts are listed only when Utils.canUseLegacyAccounts returns false; when it returns
	 * true, AccountPermissionMissingException for GET_ACCOUNTS is thrown instead. Failures from
	 * the check or the listing go through wrapException.
	 */
	private Account[] getAllAccounts() throws AuthException {
		try {
			if (!Utils.canUseLegacyAccounts(context)) {
				return accountManager.getAccountsByType("jp.co.valvilio.sdtd.federated");
			}
		} catch (Exception e) {
			throw wrapException(e);
		}
		throw new AccountPermissionMissingException(Manifest.permission.GET_ACCOUNTS);
	}

	/**
	 * Each request bundle starts with the "debug" flag read from Logger.debugEnabled at call time.
	 */
	private static Bundle createBundle() {
		Bundle b = new Bundle();
		b.putBoolean("debug", Logger.debugEnabled);
		return b;
	}

	/**
	 * Any failure, including the missing-permission exception, is reported to Analytics and turned
	 * into null, so hasAccount answers false and login treats the user as new.
	 */
	private Account findAccount(String userId) {
		try {
			for (Account acct: getAllAccounts()) {
				if (acct.name.equals(userId)) {
					return acct;
				}
			}
		} catch (Throwable e) {
			Analytics.reportError(context, "Account: getAccounts", null, e);
		}
		return null;
	}

	@Override
	public final List<AccountInfo> getAccounts(Set<String> fields) throws AuthException {
		LoginUtils.assertNotOnMainThread();
		logger.log(Log.DEBUG, "#getAccounts(fields:", fields, ")");
		// The TreeSet orders by AccountInfo.compareTo, newest lastModified first and then by
		// userId, and drops an entry that compares equal to one already present.
		final Set<AccountInfo> accountInfos = new TreeSet<>();
		for(Account account: getAllAccounts()) {
			// One blocking getAuthToken round trip per account, and any failure aborts the whole
			// listing.
			accountInfos.add(getAccountInfo(account, fields));
		}
		return new ArrayList<AccountInfo>(accountInfos);
	}

	@Override
	public final AccountInfo getInfo(String userId, Set<String> fields) throws AuthException, BlockingOperationOnMainThreadException {
		// Checked before the thread assertion, so a null userId fails with NullPointerException
		// even on the main thread.
		if (userId == null) {
			throw new NullPointerException("userId and fields must not be null");
		}
		LoginUtils.assertNotOnMainThread();
		logger.log(Log.DEBUG, "#getInfo(userId:", userId, ", fields:", fields, ")");
		// The Account is built directly rather than looked up, so a missing account is detected by
		// the authenticator call, not by findAccount.
		return getAccountInfo(new Account(userId, "jp.co.valvilio.sdtd.federated"), fields);
	}

	@Override
	public final void logout(String userId) {
		// Only logs, so no stored state changes and isLoggedIn still reflects the stored password.
		logger.log(Log.DEBUG, "#logout(userId:", userId, ")");
	}

	@Override
	public final synchronized void login(String userId, String newPassword) throws AuthException, BlockingOperationOnMainThreadException {
		if (userId == null) {
			throw new NullPointerException("userId must not be null");
		}
		LoginUtils.assertNotOnMainThread();
		logger.log(Log.DEBUG, "#login(userId:", userId, ", password:", newPassword != null ? "#########" : null, ")");
		Account account = findAccount(userId);
		// Four cases: an unknown user without a password throws and an unknown user with one is
		// created. A known user without a password is an SSO login that only checks a password is
		// stored, and a known user with one gets it replaced.
		if (account == null && newPassword == null) {
			logger.log(Log.ERROR, "Unable to create new account without password.");
			throw new NotLoggedInException("Password needed for new account");
		} else if (account == null) {
			logger.log(Log.DEBUG, "Creating new account for user", userId);
			account = new Account(userId, "jp.co.valvilio.sdtd.federated");
			Bundle options = createBundle();
			options.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			if (newPassword != null) {
				options.putString(AccountManager.KEY_PASSWORD, newPassword);
			}
			Bundle userFields = new Bundle();
			// A new account is sent with only the timestamp as a user field.
			userFields.putString("_lastModificationTimestamp", String.valueOf(System.currentTimeMillis()));
			options.putBundle("userFields", userFields);
			logger.log(Log.DEBUG, "#addAccount(client:", packageName,
					", version:", "4.9.6",
					", account:", account,
					", tokenType:", "password",
					", params:", maskPassword(options),
					")");

			try {
				// The result is checked like any other response, so an intent or error message
				// from the authenticator aborts the login.
				Bundle result = accountManager.addAccount(account.type, "password",null, options, null, null, null).getResult();
				logger.log(Log.DEBUG, "#addAccount() \u2192 response:", result);
				checkResponse(result);
			} catch (Exception e) {
				logger.log(Log.DEBUG, "#addAccount() \u2192 error:", e.toString());
				throw wrapException(e);
			}
		} else {
			if (newPassword == null) {
				logger.log(Log.DEBUG, "SSO login");
				// Reads the account with no extra fields only to see whether a password is stored.
				if (this.getAccountInfo(account, null).password == null) {
					logger.log(Log.ERROR, "No password stored in account \u2192 unable to login");
					throw new NotLoggedInException("No password stored in account");
				}
			} else {
				logger.log(Log.DEBUG, "Updating password");
				// Sends only the new password and a fresh timestamp; no user fields are included.
				updateCredentials(account, newPassword, (Map<String, String>)null);
			}
		}
	}

	@Override
	public final void setInfo(String userId, Map<String, String> updateFields) throws AuthException, BlockingOperationOnMainThreadException {
		if (userId == null) {
			throw new NullPointerException("userId and fields must not be null");
		}
		LoginUtils.assertNotOnMainThread();
		logger.log(Log.DEBUG, "#setInfo(userId:", userId, ", values:", updateFields, ")");
		// Not looked up first, so an unknown user surfaces through the authenticator's error; a
		// null updateFields sends only a new timestamp.
		final Account account = new Account(userId, "jp.co.valvilio.sdtd.federated");
		updateCredentials(account, null, updateFields);

	}

	@Override
	public final boolean isLoggedIn(String userId) throws AuthException, BlockingOperationOnMainThreadException {
		if (userId == null) {
			throw new NullPointerException("userId must not be null");
		}
		LoginUtils.assertNotOnMainThread();
		try {
			logger.log(Log.DEBUG, "#isLoggedIn(userId:", userId, ")");
			Account account = new Account(userId, "jp.co.valvilio.sdtd.federated");
			AccountInfoWithPassword info = getAccountInfo(account, null);
			// Logged in means a password is stored; its value is not checked.
			if (info.password == null) {
				logger.log(Log.DEBUG, "Password not set");
				return false;
			}
			return true;
		} catch (AccountNotFoundException e) {
			logger.log(Log.DEBUG, "Account not found");
		}
		return false;
	}

	@Override
	public synchronized final void removeAccount(String userId) throws AuthException {
		if (userId == null) {
			throw new NullPointerException("userId must not be null");
		}
		LoginUtils.assertNotOnMainThread();
		logger.log(Log.DEBUG, "#removeAccount(userId:", userId, ")");
		Account account = new Account(userId, "jp.co.valvilio.sdtd.federated");
		logger.log(Log.DEBUG, "#removeAccount(client:", packageName, ", version:", "4.9.6", ", account:", account, ")");
		final boolean response;
		try {
			// The remover is chosen by SDK level when the class loads, see the field at the end of
			// the class.
			response = remover.remove(account, accountManager, context);
			logger.log(Log.DEBUG, "#removeAccount() \u2192 response:", response);
		} catch (Exception e) {
			logger.log(Log.DEBUG, "#removeAccount() \u2192 error:", e.toString());
			throw wrapException(e);
		}
		// A false result is turned into an AuthException here, after the try, so it does not go
		// through wrapException.
		if (!response) {
			logger.log(Log.ERROR, "Failed to delete account");
			throw new AuthException("Unable to delete account. Check implementation of AccountAuthenticator");
		}
	}

	@Override
	public final synchronized String getPassword(String userId) throws AuthException, BlockingOperationOnMainThreadException {
		if (userId == null) {
			throw new NullPointerException("userId must not be null");
		}
		LoginUtils.assertNotOnMainThread();
		logger.log(Log.DEBUG, "#getPassword(userId:", userId, ")");
		// Returns null when the authenticator holds no password, rather than throwing.
		return this.getAccountInfo(new Account(userId, "jp.co.valvilio.sdtd.federated"), null).password;
	}

	@Override
	public final boolean hasAccount(String userId) {
		// No thread assertion here; any failure inside findAccount reads as false.
		return findAccount(userId) != null;
	}

	@Override
	public final Intent getSyncSettingsIntent(String userId) {
		// releases above API 25 and API 25 previews use the general sync settings
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
				(Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 || Build.VERSION.PREVIEW_SDK_INT != 0)) {
			return new Intent(Settings.ACTION_SYNC_SETTINGS);
		}
		// Older releases open the per-account sync screen, passing the account under the "account"
		// extra.
		final Intent intent = new Intent("android.settings.ACCOUNT_SYNC_SETTINGS");
		intent.putExtra("account", new Account(userId, "jp.co.valvilio.sdtd.federated"));
		return intent;
	}

	/* Abstraction for deleting accounts for version pre 22 and post 22 */

	interface AccountRemoverBase {
		/**
		 * Returns true when the account was removed, or on API 22 and later also when a returned
		 * intent was started.
		 */
		boolean remove(Account account, AccountManager accountManager, Context context) throws OperationCanceledException, AuthenticatorException, IOException;
	}

	static class AccountRemoverPre22 implements AccountRemoverBase {
		@SuppressWarnings("deprecation")
		@Override
		public final boolean remove(Account account, AccountManager accountManager, Context context)
				throws OperationCanceledException, AuthenticatorException, IOException {
			// The older removeAccount future yields the Boolean result directly.
			return accountManager.removeAccount(account, null, null).getResult();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	static class AccountRemoverPost22 implements AccountRemoverBase {
		@Override
		public final boolean remove(Account account, AccountManager accountManager, Context context) throws OperationCanceledException, AuthenticatorException, IOException {
			Bundle response = accountManager.removeAccount(account, null, null, null).getResult();
			// A response without the result key counts as failure.
			boolean result = response.getBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
			if (!result) {
				// If the authenticator returns an intent instead, it is started from the given
				// context and true is returned before that activity finishes.
				Intent intent = response.getParcelable(AccountManager.KEY_INTENT);
				if (intent != null) {
					context.startActivity(intent);
					return true;
				}
				return false;
			}
			return true;
		}
	}

	/**
	 * Chosen once when the class loads: API 22 (LOLLIPOP_MR1) and later use the Bundle-returning
	 * removeAccount.
	 */
	private static final AccountRemoverBase remover = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1
			? new AccountRemoverPre22()
			: new AccountRemoverPost22();
}
