/*
 * Gives RoomBaseActivity its user repository, login handler, session manager, debug gate and
 * reward handler, writing each into a field of the given instance. Field names differ from their
 * types: the loginHandler field takes a GatewayUrlResolver and userRepository takes a
 * SessionManager2, so go by the types when changing them.
 */
package com.valvilio.room.common;

import unnamed.ApiEnvGuard;
import unnamed.GatewayUrlResolver;
import unnamed.RewardManager;
import unnamed.SessionManager;
import unnamed.SessionManager2;

public final class RoomBaseActivity_MembersInjector {
  public static void injectUserRepository(RoomBaseActivity instance,
      SessionManager2 userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectLoginHandler(RoomBaseActivity instance,
      GatewayUrlResolver loginHandler) {
    instance.loginHandler = loginHandler;
  }

  public static void injectSessionManager(RoomBaseActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectDebugGate(RoomBaseActivity instance, ApiEnvGuard debugGate) {
    instance.debugGate = debugGate;
  }

  public static void injectRewardHandler(RoomBaseActivity instance, RewardManager rewardHandler) {
    instance.rewardHandler = rewardHandler;
  }
}
