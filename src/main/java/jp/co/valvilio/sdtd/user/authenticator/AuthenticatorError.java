package jp.co.valvilio.sdtd.user.authenticator;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class AuthenticatorError {
  /** Unique identifier of the app that returned this error. */
  @SerializedName("authenticator_uid")
  public String authenticatorUid;

  /** Version of the app that returned this error. */
  @SerializedName("authenticator_version")
  public String authenticatorVersion;

  /** Descriptive error message. */
  @SerializedName("error_message")
  public String errorMessage;

  /** Numeric error code. */
  @SerializedName("error_code")
  public int errorCode = 0;

  public AuthenticatorError(
      String authenticatorUid, String authenticatorVersion, int errorCode, String errorMessage) {
    this.authenticatorUid = authenticatorUid;
    this.authenticatorVersion = authenticatorVersion;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  /**
   * Decode an error from its JSON representation. Errors are used in bundles when transmitting data
   * between the authenticator and the accounts manager.
   *
   * @param json The error, as a JSON string
   * @return The deserialized error, or null if the JSON is malformed
   * @see AuthenticatorError#toString()
   */
  public static AuthenticatorError fromJson(String json) {
    AuthenticatorError error;
    try {
      error = new Gson().fromJson(json, AuthenticatorError.class);
    } catch (JsonSyntaxException e) {
      error = null;
    }
    return error;
  }

  /**
   * Encode the error to JSON. This representation can be decoded by {@link #fromJson(String)}.
   *
   * @return A JSON representation of this class.
   */
  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
