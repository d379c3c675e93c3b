package unnamed

/**
 * Typed remote config values of the app (RemoteConfigRepository reads them from remote config).
 * Not the older com.valvilio.room.utils.conf.ConfigRepository, which only observes raw strings.
 */
interface ConfigRepository {
    fun getLaunchMessage(): LaunchMessageRemoteConfig

    fun isIchibaDeeplinkEnabled(): Boolean

    fun getCoordinateMinItemsCount(): Int

    // Fetches and activates the latest values; a failed fetch keeps the active ones.
    suspend fun fetchRemoteConfig()

    fun isSearchResultOriginalPhotoOn(): Boolean

    fun isFollowingFeedHomeDefaultTab(): Boolean

    fun isItemDetailRecommendDefaultApi(): Boolean

    fun getPitariBanner(): PitariBannerRemoteConfig
}
