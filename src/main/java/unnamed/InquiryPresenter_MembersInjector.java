package unnamed;

/**
 * Static setters for the fields InquiryPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class InquiryPresenter_MembersInjector {
  public static void injectSessionService(InquiryPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectAskApi(InquiryPresenter instance, com.valvilio.room.services.api.AskApi askApi) {
    instance.askApi = askApi;
  }

  public static void injectUserApi(InquiryPresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSharedPreferenceRepository(InquiryPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectResources(InquiryPresenter instance, unnamed.ResourceProvider resources) {
    instance.resources = resources;
  }
}
