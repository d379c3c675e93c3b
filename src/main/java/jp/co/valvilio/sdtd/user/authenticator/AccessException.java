/*
 * Checked exception used to refuse a calling package access to account data.
 */
package jp.co.valvilio.sdtd.user.authenticator;

final class AccessException extends Exception {
  AccessException(String message) {
    super(message);
  }
}
