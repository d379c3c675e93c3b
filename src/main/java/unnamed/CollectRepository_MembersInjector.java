package unnamed;

/**
 * Static setters for the members CollectRepository has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectRepository_MembersInjector {
  public static void injectItemApi(CollectRepository instance, unnamed.ItemApi itemApi) {
    instance.itemApi = itemApi;
  }

  public static void injectCollectApi(CollectRepository instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectStaticJsonApi(CollectRepository instance, unnamed.InfoMessageApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }

  public static void injectSharedPreferenceRepository(CollectRepository instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }
}
