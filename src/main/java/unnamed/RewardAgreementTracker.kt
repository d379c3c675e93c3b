/*
 * On release, reports a page view for the reward agreement page, sending the tracker's ref with
 * ".rewardagreement" as the target element and the signed-in account id.
 */
package unnamed

class RewardAgreementTracker(private val roomRatTracker: RoomRatTracker, private val sessionService: SessionManager2) : Releasable, Trackable {
    override fun getSsc(): String {
        return "reward"
    }

    override fun getPgn(): String {
        return "rewardagreement"
    }

    override fun release() {
        AnalyticsParams().run {
            setSsc(getSsc())
            setPageName(getPgn())
            setTargetElement(roomRatTracker.ref+".rewardagreement")

            putStringProp("account_id", sessionService.appUser.id.toString())

            // The built parameters are copied into a new HashMap before they are passed on.
            roomRatTracker.trackPageViewWithRef(HashMap(this.build()))
        }
    }
}
