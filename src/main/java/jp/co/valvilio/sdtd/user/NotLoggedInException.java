package jp.co.valvilio.sdtd.user;

/**
 * No user is logged in, or the stored login can no longer be used (no password, forced logout).
 */
public class NotLoggedInException extends AuthException {

  public NotLoggedInException() {
    super("Not logged in");
  }

  public NotLoggedInException(String message) {
    super(message);
  }

  public NotLoggedInException(String message, Throwable cause) {
    super(message, cause);
  }

}
