/*
 * Handles broadcasts and direct calls that drive the audio players attached to rich push
 * notifications, keyed by notification id. handleIntent with "AudioCreate" parses an
 * AudioContentParam from JSON, builds a RichPushAudioPlayer, registers both in the shared
 * companion maps and then passes the content to that player. onReceive handles play, pause and
 * delete actions whose suffix is the notification id. Deleting clears cached bitmaps, stored
 * entries, button statuses and the player.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import unnamed.BitmapCache
import unnamed.ContentParamStore
import unnamed.RichPushAudioPlayer

internal open class RichPushAudioReceiver : BroadcastReceiver() {
    /**
     * Set by updatePlayer or handleAudioCreate and read later in the same call chain; unlike the
     * companion maps, it is not shared between receiver instances.
     */
    private var notificationId: String? = null
    private var audioPlayer: RichPushAudioPlayer? = null
    /**
     * Stays 0 unless the parsed AudioContentParam supplies a value; it is passed to the player, as
     * colorId is.
     */
    private var iconId: Int = 0
    private var colorId: Int = 0
    private var intent: Intent? = null

    /**
     * Both maps are keyed by the notification id as a string and outlive any one receiver
     * instance, so entries added by handleIntent are found by later broadcasts.
     */
    internal companion object {
        @VisibleForTesting
        internal val audioContentParamMap = mutableMapOf<String, AudioContentParam>()
        internal val audioPlayerMap = mutableMapOf<String, RichPushAudioPlayer>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // updatePlayer must run first, because it sets the notificationId that handleAction then
        // matches against.
        updatePlayer(action)
        this.intent = intent
        handleAction(context, action, notificationId)
    }

    fun handleIntent(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // This is an exact, case-sensitive match, while updatePlayer compares case-insensitively.
        if (action == "AudioCreate") {
            handleAudioCreate(intent, context)
        }
        // Runs after handleAudioCreate so the maps already hold the new entries and setupContent
        // reaches the new player.
        updatePlayer(action)
    }

    fun cancelNotification(context: Context, nId: String) {
        BitmapCache.apply {
            remove("banner" + nId)
            remove("extended" + nId)
        }
        if (audioContentParamMap.isNotEmpty() && audioContentParamMap[nId] != null) {
            audioContentParamMap.remove(nId)
        }
        releasePlayer(context, nId)
    }

    /**
     * Play and pause act only when a player is registered and the action equals the prefix plus
     * the resolved id, ignoring case; for "DeleteNotification7", substring(18) gives "7".
     */
    private fun handleAction(context: Context, action: String, notificationId: String?) {
        when {
            action.equals("AudioPlay" + notificationId, true) && audioPlayerMap[notificationId] != null ->
                audioPlayerMap[notificationId]?.play()
            action.equals("AudioPause" + notificationId, true) && audioPlayerMap[notificationId] != null ->
                audioPlayerMap[notificationId]?.pause()
            // the notification id follows the "DeleteNotification" prefix
            action.contains("DeleteNotification") -> removeStoredNotification(context, action.substring(18))
                .also { cancelNotification(context, action.substring(18)) }
        }
    }

    private fun updatePlayer(action: String) {
        when {
            action.equals("AudioCreate", true) -> audioContentParamMap[notificationId]?.let {
                audioPlayerMap[notificationId]?.setupContent(it)
            }
            // "AudioPause42" gives "42" through substring(10), and "AudioPlay42" gives "42"
            // through substring(9).
            action.contains("AudioPlay") || action.contains("AudioPause") -> extractNotificationId(action).let {
                notificationId = it
                audioContentParamMap[it]?.apply {
                    audioPlayerMap[it]?.setupContent(this)
                }
            }
        }
    }

    // strips the "AudioPlay" or "AudioPause" prefix
    private fun extractNotificationId(action: String) =
        if (action.startsWith("AudioPlay")) action.substring(9) else action.substring(10)

    private fun handleAudioCreate(intent: Intent, context: Context) {
        val audioContentParam = Gson().fromJson(
            intent.getStringExtra("AudioContentParam"),
            AudioContentParam::class.java
        )
        notificationId = audioContentParam.notificationId.toString()
        audioContentParam.iconId?.let { iconId = it }
        audioContentParam.colorId?.let { colorId = it }
        notificationId?.let {
            audioContentParamMap[it] = audioContentParam
            createPlayer(context, audioContentParam)
            audioPlayer?.let { audio -> audioPlayerMap[it] = audio }
        }
        // createPlayer builds a player only while audioPlayer is null, so resetting it here lets
        // the next create build a new player.
        audioPlayer = null
    }

    private fun createPlayer(context: Context, audioContentParam: AudioContentParam) {
        if (audioPlayer == null) {
            // notificationId must already be set, or no player is built.
            val audioPlayIntent = Intent("AudioPlay")
            audioPlayIntent.putExtra("AudioPlay", Gson().toJson(audioContentParam.messageData))
            notificationId?.let {
                audioPlayer = RichPushAudioPlayer(
                    context,
                    it,
                    audioPlayIntent,
                    "MutedChannelId",
                    iconId,
                    colorId,
                    audioContentParam.url,
                    audioContentParam.timestamp
                )
            }
        }
    }

    private fun removeStoredNotification(context: Context, notId: String) {
        val pref = RichPushComponentUtil
        pref.getDarkModePreferences(context)?.run {
            if (all != null && all.isNotEmpty()) {
                // Only ids with a non-empty stored value are removed, and the dark mode channel is
                // deleted once the store has no entries left.
                if (!getString(notId, "").isNullOrEmpty()) {
                    edit()?.remove(notId)?.apply()
                    removeButtonActions(context, notId)
                    if (all.isEmpty()) {
                        pref.deleteChannel(context, "DarkModeChannelId")
                    }
                }
            }
        }
    }

    private fun removeButtonActions(context: Context, notId: String) {
        clearButtonStatus(context, "com.valvilio.tech.mobile.push.rich.button_01_action" + notId)
        clearButtonStatus(context, "com.valvilio.tech.mobile.push.rich.button_02_action" + notId)
        clearButtonStatus(context, "com.valvilio.tech.mobile.push.rich.button_03_action" + notId)
    }

    private fun releasePlayer(context: Context, notId: String) {
        // The player is released before it is dropped from the map, and the muted channel is
        // deleted only when the last player is removed.
        if (audioPlayerMap.isNotEmpty() && audioPlayerMap[notId] != null) {
            audioPlayerMap[notId]?.release()
            audioPlayerMap.remove(notId)
            if (audioPlayerMap.isEmpty()) RichPushComponentUtil.deleteChannel(
                context,
                "MutedChannelId"
            )
        }
    }

    private fun clearButtonStatus(context: Context, key: String) {
        if (ContentParamStore.contains(context, context.packageName + ".push.button_status", key)) {
            ContentParamStore.remove(context, context.packageName + ".push.button_status", key)
        }
    }
}
