package unnamed;

/**
 * Static setters for the fields MyRoomPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class MyRoomPresenter_MembersInjector {
  public static void injectRoomRatTracker(MyRoomPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectAuthManager(MyRoomPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAppContext(MyRoomPresenter instance, android.content.Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectResources(MyRoomPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectUserRepository(MyRoomPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRepository(MyRoomPresenter instance, unnamed.CollectApi repository) {
    instance.repository = repository;
  }

  public static void injectCollectRepository(MyRoomPresenter instance, unnamed.CollectDetailService collectRepository) {
    instance.collectRepository = collectRepository;
  }

  public static void injectCoordinateRepository(MyRoomPresenter instance, unnamed.CoordinateApi coordinateRepository) {
    instance.coordinateRepository = coordinateRepository;
  }

  public static void injectCollectionRepository(MyRoomPresenter instance, com.valvilio.room.collection.CollectionRepository collectionRepository) {
    instance.collectionRepository = collectionRepository;
  }

  public static void injectItemRepository(MyRoomPresenter instance, unnamed.ConfigRepository itemRepository) {
    instance.itemRepository = itemRepository;
  }

  public static void injectRoomRewardManager(MyRoomPresenter instance, unnamed.RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectPitariManager(MyRoomPresenter instance, unnamed.ScreenNavigator pitariManager) {
    instance.pitariManager = pitariManager;
  }

  public static void injectUserApi(MyRoomPresenter instance, unnamed.UserApi2 userApi) {
    instance.userApi = userApi;
  }
}
