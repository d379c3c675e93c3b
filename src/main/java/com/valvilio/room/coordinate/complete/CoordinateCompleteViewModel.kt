/*
 * Holds a finished coordinate read from the launching Intent and turns share actions into LiveData
 * updates and analytics events. loadCoordinateFromIntent has to run first, because prepareSnsShare
 * and shareHtmlCoordinate do nothing while the coordinate is null, and buildTrackingEvent then
 * leaves out its coordinate properties. An SNS share publishes a URL through shareUrl, and an HTML
 * share republishes the coordinate through completedCoordinate. Both also send a click event
 * through the injected tracker.
 */
package com.valvilio.room.coordinate.complete

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.model.coordinate.CoordinateModel
import javax.inject.Inject
import unnamed.AnalyticsParams
import unnamed.RoomRatTracker
import unnamed.TrackingEvent
import unnamed.Trackable

class CoordinateCompleteViewModel(
    app: Application,
    val trackable: Trackable
) : BaseAndroidViewModel(app) {
    /**
     * Filled by netComponent.inject in init, so it is ready as soon as construction finishes, and
     * buildTrackingEvent depends on it.
     */
    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    private val mutableCoordinate: MutableLiveData<CoordinateModel?> = MutableLiveData()
    val coordinate: LiveData<CoordinateModel?> = mutableCoordinate

    private val mutableShareUrl: MutableLiveData<String> = MutableLiveData()
    val shareUrl: LiveData<String> = mutableShareUrl

    private val mutableCompletedCoordinate: MutableLiveData<CoordinateModel?> = MutableLiveData()
    val completedCoordinate: LiveData<CoordinateModel?> = mutableCompletedCoordinate

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * For a user url U and uuid 42 the result is "U/coordinate/42". With a null user, Kotlin's
     * String?.plus yields "null/coordinate/42", so prepareSnsShare checks the url first.
     */
    fun buildCoordinateUrl(coordinate: CoordinateModel): String =
        coordinate.user?.url + "/coordinate/" + coordinate.uuid

    /**
     * targetEle is used only for Click events. For example, ssc "a", pgn "b" and "snsshare" give
     * the target "a:b.snsshare".
     */
    internal fun buildTrackingEvent(
        trackable: Trackable,
        eventType: TrackingEvent,
        targetEle: String = ""
    ): AnalyticsParams {
        return roomRatTracker.createTrackParams(trackable).apply {
            if (eventType == TrackingEvent.Click) {
                setTargetElement(trackable.ssc + ":" + trackable.pgn + "." + targetEle)
            }
            putStringProp("login_status", roomRatTracker.getLoginStatus())
            // Account and coordinate properties are added only once a coordinate has been loaded.
            mutableCoordinate.value?.let {
                putStringProp("account_type", it.user?.type)
                putOptionalLong("account_id", it.user?.id?.toLong())
                putStringProp("coordinate_id", it.uuid)
            }
        }
    }

    /**
     * If the extras or the "coordinate" extra are missing, the current value is kept rather than
     * cleared.
     */
    fun loadCoordinateFromIntent(intent: Intent) {
        val completedCoordinate: CoordinateModel? =
            intent.extras?.getParcelable("coordinate")

        if (completedCoordinate != null) {
            mutableCoordinate.value = completedCoordinate
        }
    }

    fun prepareSnsShare() {
        mutableCoordinate.value?.apply {
            // apply is inline, so this return leaves prepareSnsShare itself: a blank url or uuid
            // means no URL is posted and no event is tracked.
            if (user?.url.isNullOrBlank() || uuid.isBlank()) {
                return
            }

            buildCoordinateUrl(this).let {
                mutableShareUrl.value = it
                // Tracking runs only after the share URL has been posted.
                trackSnsShare()
            }
        }
    }

    /**
     * Each track method returns the same parameter map that it sent to the tracker.
     */
    fun trackHtmlShare(): Map<String, Any?> = buildTrackingEvent(trackable, TrackingEvent.Click, "htmlshare")
            .build()
            .toMutableMap<String, Any?>()
            .also { roomRatTracker.trackClickParams(it) }

    fun trackPageView(): Map<String, Any?> = buildTrackingEvent(trackable, TrackingEvent.PageView)
            .build()
            .toMutableMap<String, Any?>()
            .also { roomRatTracker.trackPageViewWithRef(it) }

    fun trackSnsShare(): Map<String, Any?> = buildTrackingEvent(trackable, TrackingEvent.Click, "snsshare")
            .build()
            .toMutableMap<String, Any?>()
            .also { roomRatTracker.trackClickParams(it) }

    fun shareHtmlCoordinate() {
        mutableCoordinate.value?.apply {
            // The loaded coordinate object is republished as it is, and observers of
            // completedCoordinate react to the HTML share.
            mutableCompletedCoordinate.value = this
            trackHtmlShare()
        }
    }
}
