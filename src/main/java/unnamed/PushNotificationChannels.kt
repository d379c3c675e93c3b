/*
 * Creates Android notification channels when constructed and picks the channel for incoming push
 * messages. The constructor ensures a fallback channel exists, then reads the app's manifest
 * meta-data: each key containing "push.channel" names a string-array resource of "label:value"
 * entries, which are turned into channel settings and registered with the NotificationManager.
 * Malformed entries and platform failures are reported to PushManager's error callback, when one
 * is set, and logged, without stopping the other channels. resolveChannelId falls back to the
 * fallback channel whenever the message names no existing channel.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.valvilio.tech.mobile.push.PushManager

/**
 * Manages [NotificationChannel] instances on Android 8.0 (API level 26) and higher.
 *
 * @property notificationManager references the [NotificationManager]
 */
internal class PushNotificationChannels(context: Context) {

    private val logger = TagLogger(PushNotificationChannels::class.java.simpleName)
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // The fallback channel is made first so resolveChannelId always has an existing channel to
        // return, even if no meta-data channel is created.
        if (!channelExists(FALLBACK_CHANNEL_ID)) {
            createFallbackChannel()
        }

        createChannelsFromMetaData(context)
    }

    /**
     * Extracts the value of `_channelId` property from the message data payload.
     * If `_channelId` is not found in the payload,
     * then [FALLBACK_CHANNEL_ID] is returned.
     *
     * @param messageData the message data payload
     * @return the value of `_channelId` field, otherwise [FALLBACK_CHANNEL_ID] is returned.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun resolveChannelId(messageData: Map<String, String>?): String {
        if (messageData == null)
            return FALLBACK_CHANNEL_ID

        // Only a non-empty id of a channel already registered is returned; a missing key, empty
        // value or unknown id gives the fallback channel.
        messageData[CHANNEL_ID_KEY]?.let { channelId ->
            if (channelId.isEmpty() || !channelExists(channelId)) {
                return FALLBACK_CHANNEL_ID
            }
            return channelId
        }

        return FALLBACK_CHANNEL_ID
    }

    /**
     * Whitespace is stripped before splitting, so " 100, 200 ,300" gives [100, 200, 300]; a
     * non-numeric part throws NumberFormatException, which loadChannelProperties catches as
     * IllegalArgumentException.
     */
    private fun parseVibrationPattern(pattern: String): LongArray {
        if (pattern.isEmpty())
            return LongArray(0)

        // Remove all whitespaces except commas.
        val spaceRegex = "\\s+".toRegex()
        val list = pattern.replace(spaceRegex, "").split(",")

        return LongArray(list.size) { list[it].toLong() }
    }

    /**
     * The callback, if set, receives the error wrapped in a PnpException; the error is logged
     * either way.
     */
    private fun reportError(e: Exception, message: String) {
        val errorCallback = PushManager.errorCallback
        if (errorCallback != null)
            errorCallback(PushManager.PnpException(message, e))
        logger.error(e, message)
    }

    /**
     * Keeps the text after the first colon of each entry, so "id:news" gives "news"; an entry with
     * no colon is kept whole, since indexOf returns -1 and substring(0) is the full string.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun loadChannelProperties(context: Context,
                                      meta: Bundle,
                                      key: String,
                                      propertyList: MutableList<String>) {
        val resId = meta.getInt(key)
        val properties = context.resources.getStringArray(resId)
        for (property in properties) {
            val start = property.indexOf(':')
            val value = property.substring(start+1)
            propertyList.add(value)
        }

        try {
            val channelData = parseChannelProperties(propertyList)
            createChannel(channelData)

        } catch(e: IllegalArgumentException) {
            reportError(e, "Failed to get channel param")
        } catch(e: IndexOutOfBoundsException) {
            reportError(e, "Failed to get channel param")
        }
        // propertyList is shared across all keys by createChannelsFromMetaData, so it must be
        // emptied before the next channel's entries are added.
        propertyList.clear()
    }

    /**
     * Channels with an empty id or name are skipped without reporting an error.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(channelData: NotificationChannelData) {
        if (channelData.channelId.isEmpty())
            return

        if (channelData.channelName.isEmpty())
            return

        val attrBuilder = AudioAttributes.Builder()
        val attributes = attrBuilder
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        val channel = NotificationChannel(channelData.channelId,
            channelData.channelName,
            NotificationManager.IMPORTANCE_DEFAULT)

        channel.enableLights(channelData.enableLights)
        channel.lightColor = channelData.lightColor
        channel.enableVibration(channelData.enableVibration)
        channel.vibrationPattern = parseVibrationPattern(channelData.vibrationPattern)
        channel.setShowBadge(channelData.canShowBadge)
        // Overrides the IMPORTANCE_DEFAULT passed to the constructor with the configured value.
        channel.importance = channelData.importance
        // Without a configured sound the channel keeps the system default sound.
        if (channelData.sound != null) {
            channel.setSound(channelData.sound, attributes)
        }
        channel.setAllowBubbles(channelData.canBubble)

        try {
            notificationManager.createNotificationChannel(channel)
        } catch(e: IllegalStateException) {
            reportError(e, "Failed to create a notification channel")
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun channelExists(channelId: String) =
        notificationManager.getNotificationChannel(channelId) != null

    /**
     * API 33 and later use the ApplicationInfoFlags overload; older versions use the int-flag
     * overload, which is deprecated there.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getMetaData(context: Context): Bundle? {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.packageManager
                    .getApplicationInfo(context.packageName,
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())).metaData
        } else {
            @Suppress("DEPRECATION")
            context.packageManager
                .getApplicationInfo(context.packageName,
                                    PackageManager.GET_META_DATA).metaData
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createFallbackChannel() {
        val channel = NotificationChannel(FALLBACK_CHANNEL_ID,
            FALLBACK_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT)

        try {
            notificationManager.createNotificationChannel(channel)
        } catch(e: IllegalStateException) {
            reportError(e, "Failed to create the fallback channel")
        }
    }

    /**
     * Each matching key is assumed to hold the id of a string-array resource; one channel is
     * created per key.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannelsFromMetaData(context: Context) {
        val propertyList = mutableListOf<String>()

        try {
            val meta = getMetaData(context)
            if (meta != null) {
                val set = meta.keySet()
                for (key in set) {
                    if (key.contains(CHANNEL_KEY)) {
                        loadChannelProperties(context, meta, key, propertyList)
                    }
                }
            }
        } catch(e: PackageManager.NameNotFoundException) {
            reportError(e, "Failed to fetch channel properties")
        }
    }

    /**
     * Expects at least ten values in this fixed order: id, name, importance, lights, vibration,
     * badge, light colour, bubbles, vibration pattern, sound. Flags are true only above zero, so
     * "1" enables and "0" disables. Fewer values throw IndexOutOfBoundsException and non-numbers
     * throw NumberFormatException, both caught by loadChannelProperties.
     */
    @Throws(IllegalArgumentException::class)
    private fun parseChannelProperties(propertyList: MutableList<String>): NotificationChannelData {
        val channelId = propertyList[0]
        val channelName = propertyList[1]
        val importance = propertyList[2].toInt()
        val enableLights = propertyList[3].toInt() > 0
        val enableVibration = propertyList[4].toInt() > 0
        val canShowBadge = propertyList[5].toInt() > 0
        val lightColor = HashUtil.getHexValue(propertyList[6])
        val canBubble = propertyList[7].toInt() > 0
        val vibrationPattern = propertyList[8]
        var sound: Uri? = null
        // An empty sound value leaves sound null, so no sound is set on the channel.
        if (propertyList[9].isNotEmpty()) {
            sound = Uri.parse(propertyList[9])
        }

        return NotificationChannelData(
                channelId,
                channelName,
                importance,
                enableLights,
                enableVibration,
                canShowBadge,
                lightColor,
                canBubble,
                vibrationPattern,
                sound)
    }

    internal companion object {
        /**
         * Matched with contains, so any meta-data key that includes this text counts as a channel
         * definition.
         */
        private const val CHANNEL_KEY = "push.channel"
        private const val FALLBACK_CHANNEL_ID = "FallbackChannelId"
        private const val FALLBACK_CHANNEL_NAME = "Default"
        internal const val CHANNEL_ID_KEY = "_channelId"
    }
}
