/*
 * Access checker that accepts every package name, including null, without any lookup or state.
 */
package jp.co.valvilio.sdtd.user.authenticator;

final class AccessCheckerNone implements AccessChecker {

  @Override
  public final void checkAccess(String packageName) {
    // Always grant access.
  }
}
