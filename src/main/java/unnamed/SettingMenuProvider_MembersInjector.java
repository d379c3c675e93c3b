package unnamed;

/**
 * Static setters for the members SettingMenuProvider has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SettingMenuProvider_MembersInjector {
  public static void injectAndroidResource(SettingMenuProvider instance, android.content.res.Resources androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectInfluencerApi(SettingMenuProvider instance, unnamed.InfluencerApi influencerApi) {
    instance.influencerApi = influencerApi;
  }

  public static void injectSharedPreferenceRepository(SettingMenuProvider instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectRewardManager(SettingMenuProvider instance, unnamed.RewardManager rewardManager) {
    instance.rewardManager = rewardManager;
  }
}
