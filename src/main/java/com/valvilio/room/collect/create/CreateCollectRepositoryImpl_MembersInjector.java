package com.valvilio.room.collect.create;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.ItemApi;
import com.valvilio.room.services.api.StaticJsonApi;

/**
 * Static setters for the repository's preferences and API clients. They assign the fields
 * directly, so those fields must stay non-private.
 */
public final class CreateCollectRepositoryImpl_MembersInjector {
  public static void injectPrefs(CreateCollectRepositoryImpl instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectCollectApi(CreateCollectRepositoryImpl instance,
      CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectItemApi(CreateCollectRepositoryImpl instance, ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void injectStaticJsonApi(CreateCollectRepositoryImpl instance,
      StaticJsonApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }
}
