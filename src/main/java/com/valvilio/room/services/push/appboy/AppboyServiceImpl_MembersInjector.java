package com.valvilio.room.services.push.appboy;

import com.appboy.IAppboy;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

public final class AppboyServiceImpl_MembersInjector {
  public static void injectAppboy(AppboyServiceImpl instance, IAppboy appboy) {
    instance.appboy = appboy;
  }

  public static void injectPreference(AppboyServiceImpl instance,
      SharedPreferenceRepository preference) {
    instance.preference = preference;
  }
}
