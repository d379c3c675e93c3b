/*
 * Static setters that write a FirebaseRemoteConfig into one of two separate ConfigRepositoryImpl
 * fields, the general one or the deep-link one; a repeated call replaces the earlier value.
 */
package com.valvilio.room.utils.conf;

public final class ConfigRepositoryImpl_MembersInjector {
  public static void injectFirebaseRemoteConfig(ConfigRepositoryImpl instance, com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectDeepLinkRemoteConfig(ConfigRepositoryImpl instance, com.google.firebase.remoteconfig.FirebaseRemoteConfig deepLinkRemoteConfig) {
    instance.deepLinkRemoteConfig = deepLinkRemoteConfig;
  }
}
