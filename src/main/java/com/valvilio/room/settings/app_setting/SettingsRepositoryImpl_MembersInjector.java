/*
 * Static field-injection helpers that write the shared-preference repository and Android Resources
 * into a SettingsRepositoryImpl; each must run before the instance reads that field.
 */
package com.valvilio.room.settings.app_setting;

public final class SettingsRepositoryImpl_MembersInjector {
  public static void injectSharedPreferenceRepository(SettingsRepositoryImpl instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectAndroidResource(SettingsRepositoryImpl instance, android.content.res.Resources androidResource) {
    instance.androidResource = androidResource;
  }
}
