package unnamed;

/**
 * Static setters for the fields CouponDetailPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CouponDetailPresenter_MembersInjector {
  public static void injectSmartCouponApi(CouponDetailPresenter instance, com.valvilio.room.services.api.SmartCouponApi smartCouponApi) {
    instance.smartCouponApi = smartCouponApi;
  }

  public static void injectRoomRatTracker(CouponDetailPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectResources(CouponDetailPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectGeneralApi(CouponDetailPresenter instance, unnamed.PageService generalApi) {
    instance.generalApi = generalApi;
  }

  public static void injectNavigator(CouponDetailPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository navigator) {
    instance.navigator = navigator;
  }

  public static void injectPreferences(CouponDetailPresenter instance, unnamed.BrazeService preferences) {
    instance.preferences = preferences;
  }
}
