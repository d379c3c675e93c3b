package com.valvilio.room.notification.item.news;

import com.squareup.picasso.Picasso;
import com.valvilio.room.services.sso.SSOManager;

/**
 * Static setters for the fields NewsItemView has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class NewsItemView_MembersInjector {
  public static void injectPicasso(NewsItemView instance, Picasso picasso) {
    instance.setPicasso(picasso);
  }

  public static void injectSsoManager(NewsItemView instance, SSOManager ssoManager) {
    instance.setSsoManager(ssoManager);
  }
}
