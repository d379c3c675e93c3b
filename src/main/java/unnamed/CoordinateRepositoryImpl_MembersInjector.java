package unnamed;

/**
 * Static setters for the fields CoordinateRepositoryImpl has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateRepositoryImpl_MembersInjector {
  public static void injectCoordinateApi(CoordinateRepositoryImpl instance, unnamed.CoordinateApi2 coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectApiCatelogCoordinateApi(CoordinateRepositoryImpl instance, unnamed.CoordinateApi2 apiCatelogCoordinateApi) {
    instance.apiCatelogCoordinateApi = apiCatelogCoordinateApi;
  }

  public static void injectCommentApi(CoordinateRepositoryImpl instance, unnamed.CommentApi commentApi) {
    instance.commentApi = commentApi;
  }

  public static void injectImageApi(CoordinateRepositoryImpl instance, unnamed.PictureApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void injectMannequinModelApi(CoordinateRepositoryImpl instance, unnamed.MannequinApi mannequinModelApi) {
    instance.mannequinModelApi = mannequinModelApi;
  }
}
