package com.valvilio.room.services.push.braze;

import unnamed.BrazeService;

/**
 * Static setters for the fields BrazeBroadcastReceiver has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class BrazeBroadcastReceiver_MembersInjector {
  public static void injectBrazeService(BrazeBroadcastReceiver instance, BrazeService brazeService) {
    instance.brazeService = brazeService;
  }
}
