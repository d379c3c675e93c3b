/*
 * Reports build and environment details and keeps launch-related values in shared preferences.
 * environmentInfo is rebuilt on every read by querying the gateway resolver, so it follows
 * whichever gateway is active at that moment. The affiliate start date and the first-launch flags
 * share the same preferences. clearFirstLaunchFlags also removes the tutorial keys that
 * HomeContentViewModel writes, so its tutorials show again afterwards.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Provides build and environment information and keeps launch-related flags in shared preferences.
 */
class AppConfigStore(
    private val sharedPreferences: SharedPreferences,
    private val configurationManager: GatewayUrlResolver
) {
    /**
     * A new BuildInfo is built on each read, with "release" as its last argument.
     */
    val buildInfo: BuildInfo
        get() = BuildInfo("", "", "", "release")

    val environmentInfo: EnvironmentInfo
        get() {
            // The checks run in order, so when both gateway checks are true the intranet case wins
            // and gives "staging".
            val subRoomEnvironment = when {
                configurationManager.isIntranetGateway() -> "staging"
                configurationManager.isStagingGateway() -> "pre-production"
                else -> "production"
            }

            // The order is reversed here: live is checked first, then pre-production, and anything
            // else falls back to "staging".
            val drgEnvironment = when {
                configurationManager.isLiveEnvironment() -> "production"
                configurationManager.isPreProductionEnvironment() -> "pre-production"
                else -> "staging"
            }

            return EnvironmentInfo(
                subRoomEnvironment = subRoomEnvironment,
                drgEnvironment = drgEnvironment,
                baseUrl = configurationManager.baseUrl
            )
        }

    /**
     * Returns -1 when no start date has been stored yet.
     */
    val affiliateStartDate: Long
        get() = sharedPreferences.getLong("affiliate_rakuten_cash_start_date", -1)

    fun setAffiliateStartDate(time: Long) {
        sharedPreferences.edit().putLong("affiliate_rakuten_cash_start_date", time).apply()
    }

    /**
     * All removals go through one editor and are written together by apply, which does not block
     * the caller.
     */
    fun clearFirstLaunchFlags() {
        with(sharedPreferences.edit()) {
            remove("first_launch")
            remove("my_room_first_launch")
            remove("room_home_recommendation_tutorial_displayed")
            remove("room_home_following_tutorial_displayed")
            remove("room_plus_menu_tutorial_displayed")
            remove("collect_details_first_launch")
            remove("first_launch_coordinate_details")
            apply()
        }
    }

    companion object
}
