/*
 * Implements the Android account authenticator for the type "jp.co.valvilio.sdtd.federated",
 * keeping each account's password and prefixed user fields in AccountManager. Construction first
 * moves passwords from a legacy preferences file into AccountManager. On Android O and later it
 * also makes every account of the type visible to legacy callers. addAccount stores the supplied
 * credentials or, for Settings only, returns an intent for the login activity. getAuthToken checks
 * the caller through the AccessChecker and delivers the password and requested user fields through
 * the response, while updateCredentials rewrites them. Each entry point reads the debug flag from
 * its options and turns any exception into an error bundle that carries a JSON-encoded
 * AuthenticatorError.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.internal.AES256Crypto;
import jp.co.valvilio.sdtd.user.internal.Analytics;

final class AuthenticatorFederated extends AbstractAccountAuthenticator
{
	/**
	 * Consulted only by getAuthToken, after the account and token-type checks; its AccessException
	 * becomes detailed code 1301.
	 */
	private final AccessChecker accessChecker;
	private final AccountManager accountManager;
	private final Context       context;
	private final String        packageName;
	private final String        version;

	/**
	 * Shared by all entry points. The "debug" option overwrites it at the start of each
	 * addAccount, getAuthToken and updateCredentials call, so the latest call's value also governs
	 * later logging such as saveAccount's. It is still false while the constructor's migration
	 * runs.
	 */
	private boolean debugLogging = false;

	AuthenticatorFederated (final Context context)
	{
		// The AccessChecker comes from AuthenticatorUtils.newAccessChecker, so that call decides
		// which access policy applies.
		this(context, AccountManager.get(context), AuthenticatorUtils.newAccessChecker(context));
	}

	private AuthenticatorFederated (final Context context, final AccountManager accountManager, final AccessChecker accessChecker)
	{
		super(context);
		this.context        = context;
		this.accountManager = accountManager;
		packageName         = context.getPackageName();
		version             = "4.9.6";
		this.accessChecker  = accessChecker;

		// Runs on every construction, including the one the login activity makes. Once a pass has
		// finished and cleared the legacy file, later passes return at the empty check.
		migrateLegacyAccounts();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			makeAccountsVisible();
		}
	}

	/**
	 * Scans all accounts of this type for an exact, case-sensitive name match and returns null
	 * when none matches. saveAccount treats null as a new account; checkAccountInstalled treats it
	 * as an error.
	 */
	private Account findAccount (final String username)
	{
		for (Account account : accountManager.getAccountsByType("jp.co.valvilio.sdtd.federated")) {
			if (account.name.equals(username)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * Every success bundle starts from this, so callers can always see which authenticator
	 * answered.
	 */
	private Bundle buildInfoBundle ()
	{
		Bundle res = new Bundle();
		res.putString("authenticatorUid", packageName);
		res.putString("authenticatorVersion", version);
		return res;
	}

	/**
	 * Maps the exception type to a detailed code: IllegalArgumentException from the type or
	 * installed checks gives 1304, UnsupportedOperationException from checkTokenType gives 1302,
	 * AccessException gives 1301, and anything else gives 1300. The framework-level code is always
	 * ERROR_CODE_REMOTE_EXCEPTION. The detailed code travels inside the JSON message, which
	 * AuthenticatorError.fromJson can decode.
	 */
	private Bundle errorBundle (Exception exception)
	{
		Bundle res = new Bundle();
		int    errorCode;
		// These are instanceof tests, so a subclass of one of these types gets that type's code.
		if (exception instanceof IllegalArgumentException) {
			errorCode = 1304;
		} else if (exception instanceof UnsupportedOperationException) {
			errorCode = 1302;
		} else if (exception instanceof AccessException) {
			errorCode = 1301;
		} else {
			errorCode = 1300;
		}

		AuthenticatorError error = new AuthenticatorError(packageName, version, errorCode, exception.getMessage());
		res.putInt("errorCode", AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
		res.putString("errorMessage", error.toString());
		return res;
	}

	/**
	 * Reads each requested field from AccountManager under its "user__" key. A field that was
	 * never stored maps to null instead of being left out, and a null array yields an empty,
	 * immutable map.
	 */
	private Map<String, String> getUserFields (Account account, String[] fields)
	{
		if (fields == null) {
			return Collections.emptyMap();
		}

		Map<String, String> res = new HashMap<>();

		for (String field : fields) {
			res.put(field, accountManager.getUserData(account, userDataKey(field)));
		}

		return res;
	}

	/**
	 * Each legacy key has the form "<username>.password", and only users that already exist as
	 * accounts of this type are migrated. A value is decrypted with the account's "encryptionKey"
	 * user data before it is stored, and a null value is stored as is. Every Throwable is reported
	 * rather than thrown, so the constructor does not fail because of migration.
	 */
	private synchronized void migrateLegacyAccounts ()
	{
		try {
			SharedPreferences storage = context.getSharedPreferences("jp.co.valvilio.sdtd.user.authenticator_federated", 0);

			Map<String, ?> oldAccounts;
			try {
				oldAccounts = storage.getAll();
				if ((oldAccounts == null) || oldAccounts.isEmpty()) {
					return;
				}
			} catch (NullPointerException e) {
				// A NullPointerException from getAll is treated like an empty store: nothing is
				// migrated and nothing is cleared.
				return;
			}

			Map<String, Account> newAccounts = new HashMap<>();

			// Indexes the existing accounts by name so each legacy entry is matched with one map
			// lookup.
			for (Account account : accountManager.getAccountsByType("jp.co.valvilio.sdtd.federated")) {
				newAccounts.put(account.name, account);
			}

			for (Map.Entry<String, ?> entry : oldAccounts.entrySet()) {
				final String key = entry.getKey();
				if (key.endsWith(".password")) {
					// For the key "user1.password" the username is "user1": the suffix's length is
					// cut from the end.
					final String username = key.substring(0, key.length() - ".password".length());
					final Account account = newAccounts.get(username);
					if (account != null) {
						// A value that is not a String throws ClassCastException into the outer
						// handler. That ends the pass before the clear below, so the legacy file
						// stays for the next construction.
						String password = (String) entry.getValue();
						if (password != null) {
							final String encryptionKey = accountManager.getUserData(account, "encryptionKey");
							if (encryptionKey != null) {
								try {
									password = AES256Crypto.decrypt(password, encryptionKey);
								} catch (GeneralSecurityException exception) {
									Log.warn("Couldn't migrate account [", username, "] as data is corrupt:");
									Log.debugIf(debugLogging, "Error", exception);
									Analytics.reportError(context, "Migrator: corrupt", null, exception);
									// Skips only this entry; it is dropped when the file is
									// cleared after the loop.
									continue;
								}
								accountManager.setPassword(account, password);
								Log.debugIf(debugLogging, "Successfully migrated account [", username, "].");
							} else {
								// Without the key the password cannot be decrypted, so the account
								// keeps whatever password it already had.
								Log.warn("Couldn't migrate account [", username, "] as key is missing.");
								Analytics.reportError(context, "Migrator: missing key", null, null);
							}
						} else {
							accountManager.setPassword(account, password);
							Log.debugIf(debugLogging, "Successfully migrated account [", username, "].");
						}
					} else {
						// Entries for usernames with no matching account are not migrated and are
						// removed by the clear below.
						Log.warn("Lingering account [", username, "] found during migration.");
					}
				} else {
					Log.warn("Bogus key [", key, "] found during account migration.");
					Analytics.reportError(context, "Migrator: bad key", null, null);
				}
			}

			// Runs once, after every entry has been handled, even if some entries were skipped;
			// apply writes asynchronously.
			storage.edit().clear().apply();

		} catch (Throwable t) {
			// Any failure is reported to analytics instead of propagating out of the constructor.
			Analytics.reportError(context, "Authenticator: migration", null, t);
		}
	}

	private static void checkAccountType (String accountType) throws IllegalArgumentException
	{
		if (!"jp.co.valvilio.sdtd.federated".equals(accountType)) {
			throw new IllegalArgumentException(
					"Unsupported account type '" + accountType + "'");
		}
	}

	/**
	 * Only called on Android O and later, where these visibility APIs exist; accounts already
	 * visible are left untouched.
	 */
	private synchronized void makeAccountsVisible ()
	{
		for (Account account : accountManager.getAccountsByType("jp.co.valvilio.sdtd.federated")) {
			if (accountManager.getAccountVisibility(account, AccountManager.PACKAGE_NAME_KEY_LEGACY_VISIBLE) != AccountManager.VISIBILITY_VISIBLE) {
				accountManager.setAccountVisibility(account, AccountManager.PACKAGE_NAME_KEY_LEGACY_VISIBLE, AccountManager.VISIBILITY_VISIBLE);
			}
		}
	}

	private void checkAccountInstalled (final String username) throws IllegalArgumentException
	{
		if (findAccount(username) == null) {
			throw new IllegalArgumentException("Account '" + username + "' not installed");
		}
	}

	/**
	 * Only the password token type passes, so getAuthToken and updateCredentials reject every
	 * other type with code 1302.
	 */
	private static void checkTokenType (final String tokenType) throws UnsupportedOperationException
	{
		if (!AccountManager.KEY_PASSWORD.equals(tokenType)) {
			throw new UnsupportedOperationException(
					"Unsupported token request '" + tokenType + "' not supported");
		}
	}

	/**
	 * Namespaces user fields in AccountManager user data, e.g. the field "email" is stored under
	 * "user__email". saveAccount and getUserFields must share this mapping.
	 */
	private static String userDataKey (final String key)
	{
		return "user__" + key;
	}

	/**
	 * Add or change an account entry.
	 */
	final void saveAccount (Account account, String password, Map<String, String> userFields, String callingAppPackagename)
	{
		// A foreign account type throws IllegalArgumentException before anything is written.
		checkAccountType(account.type);

		// An unknown name creates the account. A known name with a non-null password updates it. A
		// known name with a null password keeps the stored password and only writes user fields.
		boolean adding = findAccount(account.name) == null;

		if (adding) {
			Log.debugIf(debugLogging, " > add account \"", account.name, "\"");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// On O and later the account is created visible to legacy callers and, when given,
				// to the calling package, in the same addAccountExplicitly call.
				Map<String, Integer> visibility = new HashMap<>(2);
				visibility.put(AccountManager.PACKAGE_NAME_KEY_LEGACY_VISIBLE, AccountManager.VISIBILITY_VISIBLE);
				if (callingAppPackagename != null) {
					visibility.put(callingAppPackagename, AccountManager.VISIBILITY_VISIBLE);
				}
				accountManager.addAccountExplicitly(account, password, null, visibility);
			} else {
				accountManager.addAccountExplicitly(account, password, null);
			}
		} else if (password != null) {
			// For an existing account the caller gets visibility only when a password is also
			// supplied.
			Log.debugIf(debugLogging, " > set password");
			accountManager.setPassword(account, password);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && callingAppPackagename != null) {
				accountManager.setAccountVisibility(account, callingAppPackagename, AccountManager.VISIBILITY_VISIBLE);
			}
		}
		// userFields must not be null. Each entry is written under its "user__" key after the
		// account exists and overwrites any earlier value.
		for (Map.Entry<String, String> entry : userFields.entrySet()) {
			Log.debugIf(debugLogging, " > set property: ", entry.getKey(), "=", entry.getValue());
			accountManager.setUserData(account, userDataKey(entry.getKey()), entry.getValue());
		}
	}

	/**
	 * {@inheritDoc} Adds an account of the specified account type.
	 *
	 * @param response the object used to return the result of the request
	 * @param accountType an account type supported by this authenticator
	 * @param authTokenType the type of authToken to return, may be null
	 * @param requiredFeatures a String array of authenticator-specific features that the added
	 *     account must support, may be null
	 * @param options an optional {@link Bundle} of authenticator-specific options, may be null. This
	 *     authenticator recognizes the following options:
	 *     <ul>
	 *       <li>{@code debug}: Enable debug logging.
	 *       <li>{@value AccountManager#KEY_ACCOUNT_NAME}: Name of the account to add directly.
	 *       <li>{@value AccountManager#KEY_PASSWORD}: Password of the account to add.
	 *       <li>{@code userFields}: User fields to store with the account.
	 *     </ul>
	 *
	 * @return a {@link Bundle} indicating either an error, the added account, or containing an
	 *     {@link Intent} to start the login activity
	 */
	@Override
	public final Bundle addAccount (
			final AccountAuthenticatorResponse response, final String accountType, final String authTokenType,
			final String[] requiredFeatures, final Bundle options)
	{
		try {
			// A foreign type throws here and comes back as an error bundle with code 1304.
			checkAccountType(accountType);

			// Missing options are treated as an empty bundle, so every lookup below returns null
			// or its default.
			final Bundle settings = options != null ? options : new Bundle();

			// Debug logging is requested with each call.
			debugLogging = settings.getBoolean("debug", false);

			String username = settings.getString(AccountManager.KEY_ACCOUNT_NAME);
			String password = settings.getString(AccountManager.KEY_PASSWORD);
			// The caller's package name, taken from the options. It decides whether the login
			// screen may be shown and which package gets visibility on a new account.
			String accountManagerPackageName = settings.getString(AccountManager.KEY_ANDROID_PACKAGE_NAME);
			Map<String, String> userData = AuthenticatorUtils.toMap(settings.getBundle("userFields"));

			// Only whether a password was given is logged, never its value.
			Log.debugIf(debugLogging,
					"addAccount(\"", username, "\", ", (TextUtils.isEmpty(password) ? "null" : "\"<redacted>\""), ")");

			// With a username the account is stored directly and its name and type are returned; a
			// null password is passed on to addAccountExplicitly.
			if (username != null) {
				final Account account = new Account(username, accountType);
				saveAccount(account, password, userData, accountManagerPackageName);

				Bundle res = buildInfoBundle();
				res.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
				res.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
				return res;

			} else if ("com.android.settings".equals(accountManagerPackageName)) {
				// Only a request from the Settings app gets the login screen; the response goes
				// along so the activity can report its result.
				Log.debugIf(debugLogging, " > no username provided, start login activity");
				Intent intent = AuthenticatorFederatedActivity.createIntent(context, accountType, response);
				Bundle res = buildInfoBundle();
				res.putParcelable(AccountManager.KEY_INTENT, intent);
				return res;

			} else {
				// Any other caller without a username gets a canceled result instead of UI.
				Log.debugIf(debugLogging, " > skipping login activity because we were called from an app");
				Bundle res = buildInfoBundle();
				res.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_CANCELED);
				res.putString(AccountManager.KEY_ERROR_MESSAGE, "canceled");
				return res;
			}

		} catch (Exception e) {
			if (debugLogging) {
				Log.error(" > error", e);
			}
			// Errors always go to analytics; only the log line depends on the debug flag.
			Analytics.reportError(context, "Authenticator: addAccount", null, e);
			return errorBundle(e);
		}
	}

	/**
	 * Unused.
	 */
	@Override
	public final Bundle confirmCredentials (final AccountAuthenticatorResponse response, final Account account, final Bundle options)
	{
		return null;
	}

	/**
	 * Unused.
	 */
	@Override
	public final Bundle editProperties (AccountAuthenticatorResponse response, String s)
	{
		return null;
	}

	/**
	 * Synchronized, so access checks, which may block on a whitelist fetch, run one at a time. On
	 * success the result goes through response.onResult and null is returned; a failure returns an
	 * error bundle directly. The checks run in this order: account type, installed account, token
	 * type, caller access. The first one that fails decides the error code.
	 */
	@Override
	public final synchronized Bundle getAuthToken (
			final AccountAuthenticatorResponse response, final Account account, final String authTokenType,
			final Bundle options)
	{
		String callingPackage = null;

		try {
			checkAccountType(account.type);
			checkAccountInstalled(account.name);
			checkTokenType(authTokenType);

			final Bundle settings = options != null ? options : new Bundle();

			// Debug logging is requested with each call.
			debugLogging = settings.getBoolean("debug", false);

			// May be null when the options lack it; the whitelist checker then refuses access.
			callingPackage = settings.getString(AccountManager.KEY_ANDROID_PACKAGE_NAME);
			// checkTokenType above has already required the password type, so this is true on
			// every path that reaches it.
			final boolean getPassword =
					AccountManager.KEY_PASSWORD.equals(authTokenType);
			// Names of the user fields to return; when null, the "userFields" bundle is left out.
			final String[] userFields = settings.getStringArray("requestUserFields");

			Log.debugIf(debugLogging, callingPackage,
					"calling getAuthToken(\"", account.name, "\", \"", authTokenType, "\", \"",
					Arrays.toString(userFields), "\")");

			Log.debugIf(debugLogging, " > check access for package \"", callingPackage, "\"");
			accessChecker.checkAccess(callingPackage);

			{
				Bundle res = buildInfoBundle();
				res.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
				res.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
				// A fresh random value on each call; it is not stored anywhere.
				res.putString(AccountManager.KEY_AUTHTOKEN, UUID.randomUUID().toString());
				if (getPassword) {
					res.putString(AccountManager.KEY_PASSWORD, accountManager.getPassword(account));
				}
				if (userFields != null) {
					res.putBundle(
							"userFields",
							AuthenticatorUtils.toBundle(getUserFields(account, userFields)));
				}
				response.onResult(res);

				return null;
			}
		} catch (Exception exception) {
			if (debugLogging) {
				Log.error(" > error", exception);
			}
			Map<String, Object> extras = new HashMap<>();
			// The caller, when known, is attached to the analytics report.
			if (callingPackage != null) {
				extras.put("caller", callingPackage);
			}
			Analytics.reportError(context, "Authenticator: getAuthToken", extras, exception);
			return errorBundle(exception);
		}
	}

	/**
	 * Ignores the token type and returns the same label for every type.
	 */
	@Override
	public final String getAuthTokenLabel (final String s)
	{
		return context.getString(R.string.user__token_label);
	}

	/**
	 * Unused.
	 */
	@Override
	public final Bundle hasFeatures (AccountAuthenticatorResponse response, Account account, String[] strings)
	{
		return null;
	}

	/**
	 * Save new credentials and user fields for an existing account.
	 */
	@Override
	public final Bundle updateCredentials (
			final AccountAuthenticatorResponse response, final Account account, final String authTokenType,
			final Bundle options)
	{
		try {
			// Same validation as getAuthToken, but no caller access check follows.
			checkAccountType(account.type);
			checkAccountInstalled(account.name);
			checkTokenType(authTokenType);

			final Bundle settings = options != null ? options : new Bundle();

			// Debug logging is requested with each call.
			debugLogging = settings.getBoolean("debug", false);

			final String password = settings.getString(AccountManager.KEY_PASSWORD);
			final Map<String, String> userData =
					AuthenticatorUtils.toMap(settings.getBundle("userFields"));

			Log.debugIf(debugLogging,
					"updateCredentials(\"", account.name, "\", \"", authTokenType, "\", ", userData, ") with password = ",
					(TextUtils.isEmpty(password) ? "null" : "\"<redacted>\""));

			// A null caller leaves visibility unchanged. A null or missing password keeps the
			// stored one, while user fields are still written.
			saveAccount(account, password, userData, null);

			final Bundle res = buildInfoBundle();
			res.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			res.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
			return res;

		} catch (Exception e) {
			if (debugLogging) {
				Log.error(" > error", e);
			}
			Analytics.reportError(context, "Authenticator: updateCredentials", null, e);
			return errorBundle(e);
		}
	}
}
