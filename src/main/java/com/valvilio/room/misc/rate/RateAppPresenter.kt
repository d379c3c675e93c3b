/*
 * Handles the three buttons of the rate-app prompt: open the store listing, postpone, or opt out,
 * each reporting the choice through the injected RoomRatTracker. Injection runs in init, so
 * roomRatTracker is set before any click handler reads it.
 */
package com.valvilio.room.misc.rate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import javax.inject.Inject

class RateAppPresenter(view: RateAppMVP.View) : CorePresenter<RateAppMVP.View>(view),
    RateAppMVP.Presenter {
  init {
    RoomApp.netComponent.inject(this)
  }

  @Inject lateinit var roomRatTracker: RoomRatTracker

  private fun trackRateChoice(closeClicked: Boolean) {
    val eventInfo = hashMapOf<String, String>().apply {
      // "close" records the Later button and "store" the Rate button; either value goes out as one
      // custom parameter of the "rate" click.
      this["app_rate"] = if (closeClicked) "close" else "store"
    }
    roomRatTracker.trackClickWithCustomParams(view.ssc, view.pgn, "rate", eventInfo)
  }

  override fun onRateClicked() {
    // A Context is needed to read the package name; if parentCoreView is not one, nothing opens,
    // the prompt stays up and nothing is tracked.
    if (view.parentCoreView is Context) { // in case activity is null
      val packageName = (view.parentCoreView as Context).packageName
      try {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )
        view.openIntent(intent)
      } catch (e: ActivityNotFoundException) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        )
        view.openIntent(intent)
      }
      view.dismiss()
      trackRateChoice(false)
    }
  }

  override fun onLaterClicked() {
    view.dismiss()
    trackRateChoice(true)
  }

  /**
   * Never sends a page-view ("pv") instead of the "rate" event, and does not call dismiss.
   */
  override fun onNeverClicked() {
    val tracker = roomRatTracker
    val ssc = view.ssc
    val pgn = view.pgn
    val params = hashMapOf<String, Any?>().apply {
      this["ssc"] = ssc
      this["pgn"] = pgn
      this["cp"] = tracker.loginUserJson()
    }
    tracker.sendEvent("pv", params)
  }
}
