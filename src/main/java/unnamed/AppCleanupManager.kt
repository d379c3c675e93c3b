/*
 * Resets session state by clearing secure storage, all cookies, brazeService and the reward
 * manager, then recording a logout through roomRatTracker.
 */
package unnamed

class AppCleanupManager(
    private val storage: SecureStorage,
    private val brazeService: BrazeService,
    private val roomRatTracker: RoomRatTracker,
    private val roomRewardManager: RewardManager
) {
    fun cleanup() {
        storage.clear()
        UrlCookieHelper.clearAllCookies()
        brazeService.clear()
        roomRatTracker.trackLogout()
        roomRewardManager.clear()
    }
}
