/*
 * Sends analytics for a paged guidance flow. Page changes record a page view, and login and skip
 * actions record clicks. Each click's target element is built from the section "guide" and a page
 * name taken from the last page index passed to onPageChanged. The tracker is injected in init
 * through RoomApp.netComponent, before any tracking call can run.
 */
package com.valvilio.room.guidance

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import javax.inject.Inject
import unnamed.RoomRatTracker
import unnamed.SingleLiveEvent
import unnamed.Trackable

@StabilityInferred(parameters = 0)
class GuidanceViewModel(app: Application) : BaseAndroidViewModel(app), Trackable {

  init {
    // Fills the lateinit roomRatTracker; the field has no initializer, so its later declaration
    // does not overwrite the injected value.
    RoomApp.netComponent.inject(this)
  }

  @Inject
  lateinit var roomRatTracker: RoomRatTracker

  val pageState: SingleLiveEvent<Int> = SingleLiveEvent()
  /**
   * Holds the position from the last login-page selection.
   */
  val pageLiveData: MutableLiveData<Int> = MutableLiveData()

  override fun getSsc(): String = "guide"

  /**
   * The stored page index starts at 0, so an unset index or 0 gives "guide1", and index 2 gives
   * "guide3".
   */
  override fun getPgn(): String = "guide${(pageState.value ?: 0) + 1}"

  fun onPageChanged(pageState: Int) {
    // Stored before tracking so that trackImpression's call to getPgn reads the new page.
    this.pageState.value = pageState
    trackImpression(this)
  }

  fun onLoginPageSelected(position: Int) {
    trackLogin(this)
    // The click is tracked before the position is published, so it is credited to the page that is
    // still current.
    pageLiveData.value = position
  }

  fun onSkipClicked(position: Int) {
    trackSkip(this)
  }

  private fun trackSkip(trackable: Trackable) {
    val trackParams = roomRatTracker.createTrackParamsWithStatus(trackable)
    // Example target element: "guide:guide2.skip".
    trackParams.setTargetElement("${trackable.getSsc()}:${trackable.getPgn()}.skip")
    roomRatTracker.trackClickParams(trackParams.build())
  }

  private fun trackLogin(trackable: Trackable) {
    val trackParams = roomRatTracker.createTrackParamsWithStatus(trackable)
    trackParams.setTargetElement("${trackable.getSsc()}:${trackable.getPgn()}.login")
    roomRatTracker.trackClickParams(trackParams.build())
  }

  private fun trackImpression(trackable: Trackable) {
    val trackParams = roomRatTracker.createTrackParamsWithStatus(trackable)
    // Page views are sent without a referrer argument.
    roomRatTracker.trackPageViewWithRef(trackParams.build())
  }
}
