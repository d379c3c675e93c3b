package unnamed;

/**
 * Static setters for the members CollectRepository3 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectRepository3_MembersInjector {
  public static void injectCollectApi(CollectRepository3 instance, unnamed.CollectApi2 collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectPinCollectApi(CollectRepository3 instance, unnamed.CollectPinApi pinCollectApi) {
    instance.pinCollectApi = pinCollectApi;
  }

  public static void injectCommentApi(CollectRepository3 instance, unnamed.CommentApi commentApi) {
    instance.commentApi = commentApi;
  }

  public static void injectLikeApi(CollectRepository3 instance, unnamed.LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectCouponApi(CollectRepository3 instance, unnamed.CouponApi couponApi) {
    instance.couponApi = couponApi;
  }

  public static void injectRemoteConfigRepository(CollectRepository3 instance, unnamed.ConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }
}
