package com.valvilio.room.services.push;

/**
 * Static setters for the members PushNotificationService has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class PushNotificationService_MembersInjector {
  public static void injectNotificationHandler(PushNotificationService instance, unnamed.ProvidedInstance notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }
}
