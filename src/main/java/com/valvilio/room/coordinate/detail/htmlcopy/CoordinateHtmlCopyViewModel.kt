/*
 * Backs a screen that loads a coordinate's shareable HTML, lets the user copy it to the clipboard
 * and records analytics. loadCoordinateFromIntent must run first, because loadHtmlString and the
 * tracking parameters both read the coordinate it stores. A fetch that succeeds posts the HTML and
 * sets loading to true. Failures go through the inherited error LiveData, which errorState merges
 * into one flag. copied goes true after a copy and is cleared by resetCopyState once the clipboard
 * holds other text.
 */
package com.valvilio.room.coordinate.detail.htmlcopy

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.model.coordinate.CoordinateModel
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AnalyticsParams
import unnamed.CoordinateApi
import com.valvilio.room.utils.NetworkUtil
import unnamed.RoomRatTracker
import unnamed.TrackingEvent
import unnamed.Trackable

class CoordinateHtmlCopyViewModel(
    private val app: Application,
) : BaseAndroidViewModel(app) {
    /**
     * Both lateinit fields are filled by the inject call at the start of init; reading them
     * earlier would throw.
     */
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var coordinateRepository: CoordinateApi

    /**
     * Stays null until an intent supplies one; while null, loadHtmlString does nothing and
     * tracking leaves out the coordinate properties.
     */
    var coordinate: CoordinateModel? = null
        private set

    private val loading = MutableLiveData<Boolean>()
    private val copying = MutableLiveData<Boolean>()
    private val errorState = MediatorLiveData<Boolean>()
    private val copied = MutableLiveData<Boolean>()
    private val htmlText = MutableLiveData<String>()

    companion object {}

    /**
     * The flags start at false rather than null because postErrorState only posts when loading
     * equals false; a null loading would block every error.
     */
    init {
        RoomApp.netComponent.inject(this)
        loading.value = false
        copying.value = false
        copied.value = false
        errorState.value = false

        // Any emission from these four inherited sources sets the flag to true, whatever value was
        // emitted, still subject to the loading check.
        errorState.addSource(serverStatusMessage) { postErrorState(true) }
        errorState.addSource(errorMessage) { postErrorState(true) }
        errorState.addSource(serverErrorMessage) { postErrorState(true) }
        errorState.addSource(commonErrorRes) { postErrorState(true) }
    }

    fun resetCopyState(clipboardManager: ClipboardManager) {
        viewModelScope.launch {
            // Reset copied state when the clipboard no longer holds the HTML
            if (copied.value == true && !htmlText.value.equals(
                    getClipboardText(clipboardManager),
                )
            ) {
                copied.value = false
            }
        }
    }

    fun loadCoordinateFromIntent(intent: Intent): Boolean {
        // Returns false when the extras are missing or have no "coordinate" entry, so the caller
        // can stop early.
        coordinate = intent.extras?.getParcelable(
            "coordinate",
        )
        return coordinate != null
    }

    /**
     * Once a successful fetch has set loading to true, later errors no longer change errorState.
     */
    fun postErrorState(value: Boolean) {
        if (loading.value == false) {
            errorState.postValue(value)
        }
    }

    fun trackClick(trackable: Trackable) {
        viewModelScope.launch {
            val analyticsParams = buildTrackingEvent(trackable, TrackingEvent.Click)
            roomRatTracker.trackClickParams(analyticsParams.build().toMutableMap<String, Any?>())
        }
    }

    fun trackPageView(trackable: Trackable) {
        viewModelScope.launch {
            val analyticsParams = buildTrackingEvent(trackable, TrackingEvent.PageView)
            roomRatTracker.trackPageViewWithRef(analyticsParams.build().toMutableMap<String, Any?>())
        }
    }

    fun copyHtmlToClipboard(clipboardManager: ClipboardManager) {
        viewModelScope.launch {
            try {
                // A null HTML value is copied as an empty string and still marks copied as true.
                val clip = ClipData.newPlainText("blog_share", htmlText.value ?: "")
                clipboardManager.setPrimaryClip(clip)
                copied.value = true
            } catch (e: Exception) {
                // Clipboard failures are ignored
            }
        }
    }

    @VisibleForTesting
    internal fun buildTrackingEvent(
        trackable: Trackable,
        eventType: TrackingEvent,
    ): AnalyticsParams {
        val analyticsParams = roomRatTracker.createTrackParams(trackable)
        // Only clicks get a target element; for example, ssc "a" and pgn "b" give
        // "a:b.htmlcopy_coordinate".
        if (eventType == TrackingEvent.Click) {
            analyticsParams.setTargetElement("${trackable.ssc}:${trackable.pgn}.htmlcopy_coordinate")
        }
        analyticsParams.putStringProp("login_status", roomRatTracker.getLoginStatus())

        // account_type and account_id may be passed as null when the coordinate has no user.
        coordinate?.let {
            analyticsParams.putStringProp("account_type", it.user?.type)
            analyticsParams.putOptionalLong("account_id", it.user?.id)
            analyticsParams.putStringProp("coordinate_id", it.uuid)
        }
        return analyticsParams
    }

    fun loadHtmlString() {
        coordinate?.let {
            // When offline, an UnknownHostException goes through the same handler without any
            // request being made.
            if (NetworkUtil.isNetworkAvailable(app.applicationContext)) {
                viewModelScope.launch {
                    try {
                        val model = coordinateRepository.fetchCoordinateShare(
                            it.uuid,
                        )
                        // A null or empty HTML body reports code 1002 and leaves loading
                        // unchanged.
                        if (model.htmlString.isNullOrEmpty()) {
                            errorMessage.postValue(
                                R.string.error_common to 1002,
                            )
                        } else {
                            htmlText.postValue(model.htmlString!!)
                            loading.postValue(true)
                        }
                    } catch (e: Exception) {
                        // Request code 0 is passed; the base handler chooses the message, and
                        // timeouts come back to the override below.
                        handleServerError(e, 0)
                        loading.postValue(false)
                    }
                }
            } else {
                handleServerError(UnknownHostException(), 0)
                loading.postValue(false)
            }
        }
    }

    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
        // Uses value rather than postValue, so this must run on the main thread.
        errorMessage.value = R.string.error_network_timeout to 1001
    }

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun getErrorState(): MediatorLiveData<Boolean> = errorState

    fun getHtmlText(): MutableLiveData<String> = htmlText

    fun getCopied(): MutableLiveData<Boolean> = copied

    fun getCopying(): MutableLiveData<Boolean> = copying

    /**
     * Returns an empty string when there is no clip or it has no items; a first item with null
     * text gives the string "null", which never equals loaded HTML.
     */
    fun getClipboardText(clipboardManager: ClipboardManager): String {
        return clipboardManager.primaryClip?.let {
            if (it.itemCount != 0) {
                val item = clipboardManager.primaryClip?.getItemAt(0)
                val copiedText = item?.text
                copiedText.toString()
            } else ""
        } ?: ""
    }
}
