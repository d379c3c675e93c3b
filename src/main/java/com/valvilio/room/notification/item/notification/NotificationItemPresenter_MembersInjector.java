package com.valvilio.room.notification.item.notification;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.sso.RakutenSDKManager;

/**
 * Static setters for the fields NotificationItemPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class NotificationItemPresenter_MembersInjector {
  public static void injectSdkManager(NotificationItemPresenter instance, RakutenSDKManager sdkManager) {
    instance.setSdkManager(sdkManager);
  }

  public static void injectSharedPreferenceRepository(NotificationItemPresenter instance, SharedPreferenceRepository sharedPreferenceRepository) {
    instance.setSharedPreferenceRepository(sharedPreferenceRepository);
  }
}
