package com.valvilio.room.services.push;

/**
 * Static setters for the members PushNotificationDismissedReceiver has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class PushNotificationDismissedReceiver_MembersInjector {
  public static void injectPushNotificationHandler(PushNotificationDismissedReceiver instance, unnamed.ProvidedInstance pushNotificationHandler) {
    instance.pushNotificationHandler = pushNotificationHandler;
  }
}
