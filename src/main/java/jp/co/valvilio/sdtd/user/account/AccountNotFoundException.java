package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * No such account, or no authenticator installed for it.
 */
public class AccountNotFoundException extends AuthException {

	public AccountNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
