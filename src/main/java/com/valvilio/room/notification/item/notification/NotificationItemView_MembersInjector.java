package com.valvilio.room.notification.item.notification;

import com.squareup.picasso.Picasso;
import com.valvilio.room.services.sso.SSOManager;

/**
 * Static setters for the fields NotificationItemView has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class NotificationItemView_MembersInjector {
  public static void injectPicasso(NotificationItemView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectSsoManager(NotificationItemView instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }
}
