package unnamed;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.api.AskApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.sso.SessionService;

/**
 * Static setters for the fields InquiryPresenter has injected.
 */
public final class InquiryPresenter_MembersInjector {
  public static void injectSessionService(InquiryPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectAskApi(InquiryPresenter instance, AskApi askApi) {
    instance.askApi = askApi;
  }

  public static void injectUserApi(InquiryPresenter instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSharedPreferenceRepository(InquiryPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectResources(InquiryPresenter instance, ResourceProvider resources) {
    instance.resources = resources;
  }
}
