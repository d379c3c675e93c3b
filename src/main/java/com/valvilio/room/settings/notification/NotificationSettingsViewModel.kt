/*
 * Keeps the user's push-notification decisions as a map from push type key to AccessDecision,
 * loads it through PushRegistrar and saves edits back. loadSettings stores the received map in
 * pushSettings, whose setter recomputes pushAllowed, then posts it to settingsLiveData.
 * updatePushSetting writes one UI setting onto one or more type keys, republishes the map and
 * syncs the whole map; a failed sync calls loadSettings to restore the server's state. The
 * injection in init must finish before any method touches the lateinit services.
 */
package com.valvilio.room.settings.notification

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.services.sso.SessionService
import unnamed.AccessDecision
import java.net.UnknownHostException
import javax.inject.Inject
import unnamed.AppLoggerFactory
import com.valvilio.room.utils.NetworkUtil
import unnamed.NotificationPushSetting
import unnamed.PushRegistrar
import unnamed.RoomPushType
import unnamed.RoomRatTracker
import unnamed.UserApi

class NotificationSettingsViewModel(val app: Application) : BaseAndroidViewModel(app) {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var sessionService: SessionService

    @Inject
    lateinit var pushService: PushRegistrar

    /**
     * Each post hands observers the same map object that updatePushSetting later changes in place,
     * so an observer sees those index writes even before the next post.
     */
    val settingsLiveData = MutableLiveData<Map<String, AccessDecision>>()

    // Assigning new settings also refreshes pushAllowed
    var pushSettings: MutableMap<String, AccessDecision> = hashMapOf()
        set(value) {
            field = value
            // This runs only when the whole map is assigned. Index writes such as those in
            // updatePushSetting do not pass through this setter, so pushAllowed is recomputed
            // there after them.
            pushAllowed = isAllowed(value)
        }
    /**
     * The default true matches what isAllowed returns for an empty map, which is what pushSettings
     * starts as.
     */
    var pushAllowed = true

    init {
        // Fills the four lateinit services; calling loadSettings or savePushSettings before this
        // would throw UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this@NotificationSettingsViewModel)
    }

    /**
     * Returns true when the key is absent or mapped to ACCEPT, for example {} gives true, and the
     * key mapped to any other decision gives false.
     */
    fun isAllowed(denyTypes: Map<String, AccessDecision>): Boolean {

        val key = NotificationPushSetting.SUBSCRIBED_USER_POST.pushType.type
        return !denyTypes.containsKey(key) || denyTypes[key] == AccessDecision.ACCEPT
    }

    fun loadSettings() {
        // When offline, this reports an UnknownHostException with code 0 and never turns the
        // loading state on.
        if (!NetworkUtil.isNetworkAvailable(app)) {
            handleServerError(UnknownHostException("offline"), 0)
            return
        }

        // Loading is switched on here and switched off again in both callbacks.
        loadingState.postValue(Pair(true, null))
        pushService.registerWithAuth(
            {
                loadingState.postValue(Pair(false, null))
                // toMutableMap makes a new map, so the index writes in updatePushSetting never
                // change the map the registrar passed in.
                pushSettings = it.toMutableMap()
                settingsLiveData.postValue(pushSettings)
            },
            {
                loadingState.postValue(Pair(false, null))
                // A failed load leaves pushSettings and pushAllowed as they were.
                errorMessage.postValue(Pair(R.string.notification_settings_push_load_failure, 0))
            })
    }

    fun updatePushSetting(
        pushSetting: NotificationPushSetting,
        setting: AccessDecision,
        onSuccess: (s: Map<String, AccessDecision>) -> Unit
    ) {
        when (pushSetting) {
            NotificationPushSetting.SUBSCRIBED_USER_POST -> {
                // One UI setting fans out to several keys: SUBSCRIBED_USER_POST writes the same
                // decision to all three FAVORITE_FOLLOW keys.
                pushSettings[RoomPushType.FAVORITE_FOLLOW_COLLECT.type] = setting
                pushSettings[RoomPushType.FAVORITE_FOLLOW_COLLECTION.type] = setting
                pushSettings[RoomPushType.FAVORITE_FOLLOW_COORDINATE.type] = setting
            }
            NotificationPushSetting.RECOLLECT -> {
                pushSettings[RoomPushType.RECOLLECT.type] = setting
            }
            NotificationPushSetting.LIKED -> {
                pushSettings[RoomPushType.COLLECT_LIKED.type] = setting
                pushSettings[RoomPushType.COLLECTION_LIKED.type] = setting
                pushSettings[RoomPushType.COORDINATE_LIKED.type] = setting
            }
            NotificationPushSetting.FOLLOWED -> {
                pushSettings[RoomPushType.FOLLOW_USER.type] = setting
            }
            NotificationPushSetting.COMMENTED -> {
                pushSettings[RoomPushType.COLLECT_COMMENTED.type] = setting
                pushSettings[RoomPushType.COLLECTION_COMMENTED.type] = setting
                pushSettings[RoomPushType.COORDINATE_COMMENTED.type] = setting
            }
            NotificationPushSetting.RANKED_UP -> {
                pushSettings[RoomPushType.RANK_UP.type] = setting
            }
            NotificationPushSetting.NEWS -> {
                pushSettings[RoomPushType.NEWS.type] = setting
            }
            NotificationPushSetting.AFFILIATE -> {
                pushSettings[RoomPushType.AFFILIATE.type] = setting
            }
        }
        pushAllowed = isAllowed(pushSettings)
        // Observers are updated before the server call, so the screen shows the change at once; if
        // the sync fails, savePushSettings reloads and reposts the stored state.
        settingsLiveData.postValue(pushSettings)
        // The whole map is sent, not just the keys changed above.
        savePushSettings(pushSettings, onSuccess)
    }

    fun savePushSettings(
        pushTypes: Map<String,
            AccessDecision>,
        onSuccess: (s: Map<String, AccessDecision>) -> Unit
    ) {
        pushService.syncDenyTypes(pushTypes, {
            // onSuccess receives the same map that was sent.
            onSuccess(pushTypes)
            AppLoggerFactory.tag("NotificationSettings").log("Successful push setting update")
        }) {
            // On failure, reload the settings stored on the server
            loadSettings()
        }
    }

    fun publishSettings() {
        // Reposts the current map without contacting the server.
        settingsLiveData.postValue(pushSettings)
    }
}
