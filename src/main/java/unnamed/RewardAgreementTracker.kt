package unnamed

class RewardAgreementTracker(private val roomRatTracker: RoomRatTracker, private val sessionService: SessionManager2) : Releasable, Trackable {
    override val ssc: String
        get() = "reward"

    override val pgn: String
        get() = "rewardagreement"

    override fun release() {
        AnalyticsParams().run {
            setSsc(ssc)
            setPageName(pgn)
            // For example, a ref of "home" yields the target "home.rewardagreement".
            setTargetElement(roomRatTracker.ref+".rewardagreement")

            putStringProp("account_id", sessionService.appUser.id.toString())

            roomRatTracker.trackPageViewWithRef(HashMap(this.build()))
        }
    }
}
