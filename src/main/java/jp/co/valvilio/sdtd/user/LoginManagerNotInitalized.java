/*
 * Stands in as LoginManager.instance until Configuration.build replaces it. Every method throws
 * IllegalStateException through throwNotInitialized. build checks for LoginManagerImpl rather than
 * for this class, so this placeholder never blocks initialization, and disableLogging calls
 * getContext here to fail early.
 */
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.Intent;

import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;

/**
 * Dummy implementation used before initialization; every method throws.
 */
final class LoginManagerNotInitalized extends LoginManager {

  private static void throwNotInitialized() throws IllegalStateException {
    throw new IllegalStateException("Not initialized! Forgot to call " +
        LoginManager.class.getName() + ".initialize(...) and .apply()?");
  }

  @Override
  Context getContext() {
    throwNotInitialized();
    // This line is never reached, but the compiler requires it because it cannot tell that the
    // helper always throws.
    return null;
  }

  @Override
  public final Intent getSsoLoginIntent() {
    throwNotInitialized();
    return null;
  }

  @Override
  public final Intent getLogoutIntent() {
    throwNotInitialized();
    return null;
  }

  @Override
  public final LoginService getLoginService() {
    throwNotInitialized();
    return null;
  }

  @Override
  public final AccountService getAccountService() {
    throwNotInitialized();
    return null;
  }

  @Override
  public final FingerprintService getFingerprintService() {
    throwNotInitialized();
    return null;
  }

  @Override
  public final MemberInformationService getMemberInformationService() {
    throwNotInitialized();
    return null;
  }

  @Override
  public final boolean isLoggedIn() {
    throwNotInitialized();
    return false;
  }

}
