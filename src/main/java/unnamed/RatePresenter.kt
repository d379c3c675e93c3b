package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valvilio.room.RoomApp
import javax.inject.Inject

/**
 * The rating popup's answers: rate opens the store, skip and close only dismiss. Rate and skip are
 * tracked as a "rate" event whose app_rate is "store" or "close".
 */
class RatePresenter(view: RateView) : ApiPresenter<RateView>(view), RateContract {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun openStore() {
        // The package name comes from the hosting screen; without one nothing opens.
        val context = view.parentCoreView as? Context
        if (context != null) {
            val packageName = context.packageName
            // The market: link first; without a store app the web page of the same package.
            try {
                view.launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                view.launchIntent(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            }
            trackRateChoice("store")
        }
        view.dismiss()
    }

    override fun onSkipClicked() {
        trackRateChoice("close")
        view.dismiss()
    }

    override fun onRateClicked() {
        view.dismiss()
    }

    private fun trackRateChoice(choice: String) {
        val params = roomRatTracker.createTrackParams(view)
        params.putStringProp("app_rate", choice)
        roomRatTracker.sendEvent("rate", HashMap<String, Any?>(params.build()))
    }
}
