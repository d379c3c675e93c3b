package jp.co.valvilio.sdtd.user.account;

import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;

/**
 * <p>A service to store and retrieve locally stored user accounts.</p>
 */
public interface AccountService {

	/**
	 * @return All stored accounts, empty list if there are none.
	 * @throws AuthException if account information cannot be retrieved.
	 */
	List<AccountInfo> getAccounts(Set<String> fields) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * @return The account information for the given user.
	 * @throws AuthException if account information cannot be retrieved.
	 * @throws NullPointerException if userId is null.
	 */
	AccountInfo getInfo(String userId, Set<String> fields) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * Called when the given user logs out.
	 * @param userId The user id to logout.
	 */
	void logout(String userId) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * Logs in the given user account, creating the account if it does not exist yet.
	 * If the account already exists, nothing changes unless newPassword is set.
	 * @param userId The user id to log in.
	 * @param newPassword An optional password which will replace the current password.
	 */
	void login(String userId, String newPassword) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * Sets the key value pairs in the given userid.
	 * @param userId The user id of the account to modify.
	 * @param fieldsToSet The fields to set.
	 * @throws NullPointerException if userId is null.
	 */
	void setInfo(String userId, Map<String, String> fieldsToSet) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * @return true if the given account exists and the user is logged in.
	 * @param userId The userId to check.
	 * @throws AuthException if account information cannot be retrieved.
	 * @throws NullPointerException if userId is null.
	 */
	boolean isLoggedIn(String userId) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * Removes the given account.
	 * @param userId The user id to be removed.
	 * @throws AuthException if the account could not be removed.
	 * @throws NullPointerException if userId is null.
	 */
	void removeAccount(String userId) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * @param userId The user id of the account
	 * @return The stored password of the account.
	 * @throws AuthException if account information cannot be retrieved.
	 * @throws NullPointerException if userId is null.
	 */
	String getPassword(String userId) throws AuthException, BlockingOperationOnMainThreadException;

	/**
	 * @return True if and only if the given userId has an account.
	 * @param userId The user account to check.
	 */
	boolean hasAccount(String userId);

	 /**
	 * Returns an Intent for displaying the account sync settings.
	 * @param userId userId of the account
	 * @return the Intent. Call Intent.resolveActivity(PackageManager) to make sure there is a
	 * valid action.
	 */
	Intent getSyncSettingsIntent(String userId);

}
