package jp.co.valvilio.sdtd.user;

import android.content.Intent;

/**
 * Thrown when an authentication step requires user interaction. The given intent starts that
 * interaction.
 */
public class AuthIntentException extends AuthException {

  /**
   * Intent the caller must start so the user can finish this authentication step.
   */
  public final Intent intent;

  public AuthIntentException(Intent intent, Throwable cause) {
    super("Require UI interaction", cause);
    this.intent = intent;
  }

}
