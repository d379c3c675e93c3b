package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * The account authenticator refused the operation to this app.
 */
public class AccountForbiddenOperationException extends AuthException {

	public AccountForbiddenOperationException(String message, Throwable cause) {
		super(message, cause);
	}
}
