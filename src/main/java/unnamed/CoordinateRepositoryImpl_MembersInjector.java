package unnamed;

/**
 * Static setters for the fields CoordinateRepositoryImpl has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateRepositoryImpl_MembersInjector {
  public static void injectCoordinateApi(CoordinateRepositoryImpl instance, unnamed.CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectApiCatelogCoordinateApi(CoordinateRepositoryImpl instance, unnamed.CoordinateApi apiCatelogCoordinateApi) {
    instance.apiCatelogCoordinateApi = apiCatelogCoordinateApi;
  }

  public static void injectImageApi(CoordinateRepositoryImpl instance, unnamed.PictureApi imageApi) {
    instance.imageApi = imageApi;
  }
}
