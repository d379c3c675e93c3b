package jp.co.valvilio.sdtd.user;

/**
 * A login, token or account operation failed; subclasses name the cause where callers act on it.
 */
public class AuthException extends Exception {

  public AuthException(String message) {
    super(message);
  }

  public AuthException(String message, Throwable cause) {
    super(message, cause);
  }

}
