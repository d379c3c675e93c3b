/*
 * Contract for deciding whether a calling package may read account data; a denial is signalled by
 * throwing AccessException, not by a return value.
 */
package jp.co.valvilio.sdtd.user.authenticator;

interface AccessChecker {
  void checkAccess(String packageName) throws AccessException;
}
