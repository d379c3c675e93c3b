package jp.co.valvilio.sdtd.user.account;

/**
 * Names the authenticator (uid and version) that gave a response; kept as the cause of the
 * exception that response turned into.
 */
public class AuthenticatorResponseException extends Exception {
	public final String authenticatorUid;

	public final String authenticatorVersion;

	public AuthenticatorResponseException(String authenticatorUid, String authenticatorVersion, String message) {
		super(message + " (authenticator: " + authenticatorUid + ", version: " + authenticatorVersion + ")");
		this.authenticatorUid = authenticatorUid;
		this.authenticatorVersion = authenticatorVersion;
	}
}
