/*
 * Sends a report for an object through ReportApi and records the outcome with RoomRatTracker.
 * Construction injects dependencies and then logs a page view. submitReport runs the request on
 * the io scheduler, updates the view on the main thread and, on success, sends a "click" event
 * whose custom parameters carry the reason text built by getReportReason.
 */
package com.valvilio.room.misc.report

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ReportApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.json.JSONException
import timber.log.Timber

class ReportPresenter(view: ReportMvp.View) : CorePresenter<ReportMvp.View>(view),
    ReportMvp.Presenter {
  init {
    RoomApp.netComponent.inject(this)
    // Must follow inject: ratTracker is lateinit, and reading it earlier throws
    // UninitializedPropertyAccessException.
    ratTracker.trackPageView(this.view)
  }

  @Inject lateinit var ratTracker: RoomRatTracker
  @Inject lateinit var reportApi: ReportApi

  override fun submitReport(objectId: Long, reason: Int, note: String) {
    // The subscription is kept in disposables. On failure the view is only refreshed, with no sent
    // message and no tracking.
    disposables.add(
        reportApi.reportObject(objectId, reason, note)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading(null) }
            .subscribe(Consumer {
              view.refresh()
              view.showReportSent()
              val tracker = ratTracker
              // The referrer and target use view.ssc as their ssc.
              val sourceSsc = view.ssc
              val ssc = view.ssc
              val pgn = view.pgn
              val reportOption = getReportReason(reason, note)
              val params = hashMapOf<String, Any?>().apply {
                this["ssc"] = ssc
                this["pgn"] = pgn
              }
              RoomRatTracker.putRefParams(
                  params,
                  RoomRatTracker.buildPageKey(sourceSsc, pgn),
                  RoomRatTracker.buildActionKey(sourceSsc, pgn, "submit")
              )
              val customParameters = tracker.loginUserJson()
              try {
                // The reason is added to the login-user JSON; a JSONException is logged and the
                // event is still sent without it.
                customParameters.put("report_inappropriate", reportOption)
              } catch (e: JSONException) {
                Timber.d("RoomRatTracker", e.message)
              }
              params["cp"] = customParameters
              tracker.sendEvent("click", params)
            }, Consumer { view.refresh() })
    )
  }

  companion object {
    fun getReportReason(selectedReason: Int, reportText: String): String {
      return when (selectedReason) {
        // Codes follow ReportAdapter.getSelectedPosition, where 0 is Other: (0, "spam link") gives
        // "other:spam link", and any code outside 0 to 4 gives an empty string.
        0 -> "other:$reportText"
        1 -> "spam"
        2 -> "sexual"
        3 -> "violent"
        4 -> "abuse"
        else -> ""
      }
    }
  }
}
