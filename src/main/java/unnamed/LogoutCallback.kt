/*
 * Logs whether a reward SDK logout failed or succeeded. On success it also logs whether a user
 * still counts as signed in.
 */
package unnamed

import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback

class LogoutCallback : LogoutResultCallback{
    override fun logoutFailed(e: RakutenRewardAPIError) {
        Logger2.debug("Reward - onLogout - Failed")
    }

    override fun logoutSuccess() {
        Logger2.debug("Reward - onLogout - Success - ${RakutenAuth.hasUserSignedIn()}")
    }
}
