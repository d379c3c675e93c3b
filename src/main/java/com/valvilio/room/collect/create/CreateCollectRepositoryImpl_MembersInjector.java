/*
 * Static setters that store the collect, item and static-JSON API clients and the
 * shared-preference repository into fields of a CreateCollectRepositoryImpl. Each call sets one
 * field without a null check, and a later call overwrites the earlier value.
 */
package com.valvilio.room.collect.create;

public final class CreateCollectRepositoryImpl_MembersInjector {
  public static void injectCollectApi(CreateCollectRepositoryImpl instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectItemApi(CreateCollectRepositoryImpl instance, com.valvilio.room.services.api.ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void injectStaticJsonApi(CreateCollectRepositoryImpl instance, com.valvilio.room.services.api.StaticJsonApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }

  /**
   * Unlike the other three setters, this one takes a repository from the core mvp package rather
   * than a services.api client.
   */
  public static void injectSharedPreferenceRepository(CreateCollectRepositoryImpl instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }
}
