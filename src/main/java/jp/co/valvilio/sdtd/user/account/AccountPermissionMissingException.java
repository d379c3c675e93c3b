/*
 * An AuthException whose message names the missing permission, which is also kept in a field.
 */
package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

public class AccountPermissionMissingException extends AuthException {
	private final String permission;

	public AccountPermissionMissingException(String permission) {
		super("Missing permission: " + permission);
		this.permission = permission;
	}
}
