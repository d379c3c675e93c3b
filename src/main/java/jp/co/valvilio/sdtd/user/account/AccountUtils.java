package jp.co.valvilio.sdtd.user.account;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Utility class for creating a new {@link AccountService}
 */
@Deprecated
public class AccountUtils {

	/**
	 * One or more ASCII letters, digits, underscores or hyphens. An empty name fails.
	 */
	private static Pattern fieldPattern = Pattern.compile("[a-zA-Z0-9_\\-]+");

	/**
	 * Creates a new {@link AccountService} instance.
	 * @param context The application context.
	 * @return a new {@link AccountService} instance.
	 */
	public static AccountService createAccountService(Context context) {
		return new AccountServiceFederated(context);
	}

	/**
	 * Any other name throws IllegalArgumentException. A null name throws NullPointerException from
	 * the matcher instead.
	 */
	public static void validateField(String field) {
		if (!fieldPattern.matcher(field).matches()) {
			throw new IllegalArgumentException("Field '" + field + "' contains special characters");
		}
	}
}
