package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * The account authenticator does not support the operation.
 */
public class AccountUnsupportedOperationException extends AuthException {

	public AccountUnsupportedOperationException(String message, Throwable cause) {
		super(message, cause);
	}
}
