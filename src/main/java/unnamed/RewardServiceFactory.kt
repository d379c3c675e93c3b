/*
 * Builds reward-related objects from dependencies that the caller supplies, and keeps no state
 * between calls. The tracker from createRewardTracker is one of the inputs to createRewardService,
 * so a caller wiring both must create the tracker first.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

class RewardServiceFactory {

    /**
     * Returns a RewardManager2 exposed only as the RewardManager type.
     */
    fun createRewardService(
        context: Context,
        authManager: SessionManager,
        rewardTracker: RewardAgreementTracker,
        dispatcher: CoroutineDispatcher,
        configurationManager: GatewayUrlResolver
    ): RewardManager = RewardManager2(
        context = context,
        authManager = authManager,
        rewardTracker = rewardTracker,
        dispatcher = dispatcher,
        configurationManager = configurationManager
    )

    fun createRewardTracker(
        roomRatTracker: RoomRatTracker,
        sessionService: SessionManager2
    ): RewardAgreementTracker = RewardAgreementTracker(
        roomRatTracker = roomRatTracker,
        sessionService = sessionService
    )

    /**
     * Returns a CmoConfigViewModel typed as ScreenNavigator, built from the same SessionManager
     * and dispatcher types that the reward service takes.
     */
    fun createConfigLoader(
        authManager: SessionManager,
        configRepository: ConfigRepository,
        dispatcher: CoroutineDispatcher
    ): ScreenNavigator = CmoConfigViewModel(authManager, configRepository, dispatcher)
}
