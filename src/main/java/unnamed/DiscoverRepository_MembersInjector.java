package unnamed;

/**
 * Static setters for the fields DiscoverRepository has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class DiscoverRepository_MembersInjector {
  public static void injectCollectApi(DiscoverRepository instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectLikeApi(DiscoverRepository instance, com.valvilio.room.services.api.LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectCollectionApi(DiscoverRepository instance, unnamed.CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectCoordinateApi(DiscoverRepository instance, unnamed.CoordinateApi2 coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectRepository(DiscoverRepository instance, unnamed.UserApi2 repository) {
    instance.repository = repository;
  }

  public static void injectCoordinateRepository(DiscoverRepository instance, unnamed.CoordinateApi coordinateRepository) {
    instance.coordinateRepository = coordinateRepository;
  }
}
