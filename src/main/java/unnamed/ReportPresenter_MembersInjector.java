package unnamed;

/**
 * Static setters for the fields ReportPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ReportPresenter_MembersInjector {
  public static void injectReportApi(ReportPresenter instance, com.valvilio.room.services.api.ReportApi reportApi) {
    instance.reportApi = reportApi;
  }

  public static void injectRoomRatTracker(ReportPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
