package com.valvilio.room.login;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.AuthApi;
import com.valvilio.room.services.push.PushService;
import com.valvilio.room.services.push.appboy.AppboyService;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.user.UserRepository;

import java.util.Set;

import retrofit2.Call;

/**
 * Each method writes one dependency straight into a LoginActivity field, so those fields must stay
 * non-private in this package. No method checks for null; whatever is passed is stored as is.
 */
public final class LoginActivity_MembersInjector {
  public static void injectRatTracker(LoginActivity instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectAuthApi(LoginActivity instance, AuthApi authApi) {
    instance.authApi = authApi;
  }

  public static void injectPushService(LoginActivity instance, PushService pushService) {
    instance.pushService = pushService;
  }

  public static void injectAppboyService(LoginActivity instance, AppboyService appboyService) {
    instance.appboyService = appboyService;
  }

  public static void injectSdkManager(LoginActivity instance, RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectSsoManager(LoginActivity instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectSessionService(LoginActivity instance, SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectUserRepository(LoginActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * The set is stored by reference, so later changes to it are seen by the activity.
   */
  public static void injectCalls(LoginActivity instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
