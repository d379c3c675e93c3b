package unnamed

class RewardAgreementTracker(private val roomRatTracker: RoomRatTracker, private val sessionService: SessionManager2) : Releasable, Trackable {
    override fun getSsc(): String {
        return "reward"
    }

    override fun getPgn(): String {
        return "rewardagreement"
    }

    override fun release() {
        AnalyticsParamsBuilder().run {
            ssc = getSsc()
            pageName = getPgn()
            // For example, a ref of "home" yields the target "home.rewardagreement".
            targetElement = roomRatTracker.ref+".rewardagreement"

            addParam("account_id", sessionService.appUser.accountId.toString())

            roomRatTracker.trackPageView(this.build())
        }
    }
}
