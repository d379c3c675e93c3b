package unnamed;

/**
 * Static setters for the fields CollectPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectPresenter_MembersInjector {
  public static void injectCollectionApi(CollectPresenter instance, unnamed.CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectRoomRatTracker(CollectPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectRoomRewardManager(CollectPresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectResources(CollectPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }
}
