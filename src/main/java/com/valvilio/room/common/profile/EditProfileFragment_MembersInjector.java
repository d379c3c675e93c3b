/*
 * Static setters that assign five dependencies into package-visible fields of an
 * EditProfileFragment, each by plain reference with no checks.
 */
package com.valvilio.room.common.profile;

public final class EditProfileFragment_MembersInjector {
  public static void injectResources(EditProfileFragment instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectRequestManager(EditProfileFragment instance, unnamed.ImageLoader3 requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectPrefStore(EditProfileFragment instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository prefStore) {
    instance.prefStore = prefStore;
  }

  /**
   * Field names here do not follow their types: dataLoader takes a SessionManager, requestManager
   * an ImageLoader3, and eventSink a GatewayUrlResolver.
   */
  public static void injectDataLoader(EditProfileFragment instance, unnamed.SessionManager dataLoader) {
    instance.dataLoader = dataLoader;
  }

  public static void injectEventSink(EditProfileFragment instance, unnamed.GatewayUrlResolver eventSink) {
    instance.eventSink = eventSink;
  }
}
