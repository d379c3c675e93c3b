/*
 * Plays a remote audio stream for a rich push notification and keeps that notification's banner
 * and extended RemoteViews in step with playback. The constructor starts an asynchronous prepare
 * when a url is given, and a play call that arrives before preparation is remembered and replayed
 * by the prepared listener. setupContent fills the banner and extended views that every
 * notification update passes to setContent. While playing, progressUpdater re-posts itself each
 * second on the main looper to copy position and duration and redraw the notification, and it
 * stops once release clears the player. play switches the notification to a Pause action; pause
 * and completion switch it back to Play.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.RichPushComponentUtil
import com.valvilio.tech.mobile.push.RichPushNotificationBuilder
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import com.valvilio.tech.mobile.push.model.richcomponent.Banner
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.ContextExtension.isDarkMode

internal class RichPushAudioPlayer(
    private val context: Context,
    private val notificationId: String,
    private val intent: Intent,
    private var channelId: String?,
    private var smallIconId: Int,
    private var iconColorId: Int,
    url: String?,
    private var timestamp: Long
) {

    /**
     * Null when no url was given and after release; progressUpdater stops re-posting once it is
     * null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Milliseconds, copied from the player in updateProgress only while it is playing, and reset
     * to 0 on completion.
     */
    private var position = 0
    private var duration = 0
    /**
     * Set on completion so the next Play notification draws the bar at position instead of
     * position + 1000; setupContent clears it.
     */
    private var isCompleted = false
    /**
     * Recorded by pause and cleared on completion; a non-zero value keeps isActive true while the
     * player is paused.
     */
    private var pausedPosition = 0
    /**
     * Set only by the prepared listener; until then play just sets playWhenPrepared and returns.
     */
    private var isPrepared = false
    private var playWhenPrepared = false

    /**
     * Built by setupContent and set to null by release; both are passed to setContent on every
     * notification update.
     */
    private var bannerViews: RemoteViews? = null
    private var extendedViews: RemoteViews? = null
    /**
     * Runs the progress ticks on the main looper; pause and completion clear every pending message
     * on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val logger = TagLogger(RichPushAudioPlayer::class.java.simpleName)
    /**
     * One builder reused for every redraw of this notification.
     */
    private var notificationBuilder = RichPushNotificationBuilder.builder(context)

    /**
     * True while playing, or while paused at a non-zero position; false after release. Pausing at
     * exactly 0 ms also gives false.
     */
    val isActive: Boolean
        get() = mediaPlayer?.let { it.isPlaying || pausedPosition > 0 } ?: false

    // Refreshes the progress shown in the notification once per second.
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            updateProgress()
            // updateProgress can call release, which nulls mediaPlayer, so this check is what ends
            // the loop.
            if (mediaPlayer != null) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * With a null url no player is created, so isPrepared never becomes true and play only records
     * the request.
     */
    init {
        url?.let { prepare(it) }
    }

    /**
     * Called on each tick while playing. It draws the pause icon and label with current progress.
     * Unlike showNotification, it sets no action or click intent. The start label is capped at
     * duration: position 12000 with duration 10000 shows 00:10. The bar is drawn one second ahead,
     * so position 4000 of 10000 shows 5000.
     */
    private fun showPausedNotification(id: String) {
        notificationBuilder
            .setIconResource(extendedViews, ViewIds.playback, DrawableIds.push_icon_pause)
            .setContentLabel(
                extendedViews,
                ViewIds.playback,
                context.resources.getString(StringIds.push_pause_media)
            )
            .setTitleText(extendedViews, com.valvilio.room.R.id.push_playback_label, context.resources.getString(StringIds.push_pause_media))
            .setTitleText(
                extendedViews,
                ViewIds.progress_start_text,
                if (position < duration) formatTime(position.toLong())
                else formatTime(duration.toLong())
            )
            .setTitleText(extendedViews, ViewIds.progress_end_text, formatTime(duration.toLong()))
            .setProgress(
                extendedViews,
                ViewIds.progressbar,
                duration,
                position + 1000
            )
            .setChannel(id)
            .setWhen(timestamp)
            .setContent(bannerViews, extendedViews, id, smallIconId, iconColorId)
            .setNotificationId(RichPushComponentUtil.parseNotificationId(notificationId))
            .build()
            .buildNotifWithDeleteIntent()
    }

    /**
     * Does nothing when channelId is null. A title equal to Play in any case picks the play icon
     * and label; any other title picks the pause ones. act is handed to setActionIntent with
     * FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE. After completion, position is 0 and isCompleted is
     * true, so the bar shows 0 rather than 1000.
     */
    private fun showNotification(title: String, act: String) {
        channelId?.let { id ->
            val isPlay = title.equals("Play", ignoreCase = true)
            notificationBuilder
                .setIconResource(
                    extendedViews,
                    ViewIds.playback,
                    if (isPlay) DrawableIds.push_icon_play else DrawableIds.push_icon_pause
                )
                .setContentLabel(
                    extendedViews,
                    ViewIds.playback,
                    context.resources.getString(if (isPlay) StringIds.push_play_media else StringIds.push_pause_media)
                )
                .setTitleText(extendedViews, com.valvilio.room.R.id.push_playback_label, context.resources.getString(if (isPlay) StringIds.push_play_media else StringIds.push_pause_media))
                .setTitleText(
                    extendedViews,
                    ViewIds.progress_start_text,
                    if (position < duration) formatTime(position.toLong())
                    else formatTime(duration.toLong())
                )
                .setTitleText(extendedViews, ViewIds.progress_end_text, formatTime(duration.toLong()))
                .setProgress(
                    extendedViews,
                    ViewIds.progressbar,
                    duration,
                    if (isCompleted) position else position + 1000
                )
                .setActionIntent(null, act, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                .setClickIntent(extendedViews, ViewIds.playback)
                .setChannel(id)
                .setWhen(timestamp)
                .setContent(bannerViews, extendedViews, id, smallIconId, iconColorId)
                .setNotificationId(RichPushComponentUtil.parseNotificationId(notificationId))
                .build()
                .buildNotifWithDeleteIntent()
        }
    }

    /**
     * Formats in GMT so the device zone cannot shift the value; minutes wrap every hour, so
     * 3725000 ms gives 02:05.
     */
    private fun formatTime(milliseconds: Long): String {
        val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
        return simpleDateFormat.format(Date(milliseconds))
    }

    /**
     * Logs the failure and, when PushManager.errorCallback is set, hands it a PnpException
     * carrying the same message.
     */
    private fun reportError(exception: Exception, message: String) {
        logger.error(exception, message)
        PushManager.errorCallback?.invoke(PushManager.PnpException(message, exception))
    }

    private fun prepare(url: String) {
        // The prepared listener is attached before prepareAsync so it is in place when preparation
        // finishes.
        mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener {
                isPrepared = true
                if (playWhenPrepared) this@RichPushAudioPlayer.play()
            }
            // Only IOException and IllegalArgumentException are reported here; after either,
            // isPrepared stays false and play calls are only queued.
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: IOException) {
                reportError(e, "Failed to initialize media player")
            } catch (e: IllegalArgumentException) {
                reportError(e, "Failed to set data source")
            }
        }
    }

    /**
     * Acts only while playing: it stores the paused position and switches the notification to the
     * Play action. Pending ticks are cleared in every case, so the progress display freezes.
     */
    fun pause() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            mediaPlayer?.let { pausedPosition = it.currentPosition }
            showNotification("Play", "AudioPlay" + notificationId)
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Before preparation it records the request and returns. Once prepared, it starts playback and
     * records a push-open event for the intent. It then shows the Pause action, runs a progress
     * tick at once and attaches the completion listener.
     */
    fun play() {
        if (!isPrepared) {
            playWhenPrepared = true
            return
        }
        mediaPlayer?.start()

        RichPushComponentUtil.trackPushOpenCountEvent(context, intent, notificationId)

        showNotification("Pause", "AudioPause" + notificationId)

        handler.post(progressUpdater)

        mediaPlayer?.setOnCompletionListener { onCompletion(it) }
    }

    /**
     * Resets both positions and flags completion, stops the ticks, and redraws with the Play
     * action and the bar at 0.
     */
    private fun onCompletion(mediaPlayer: MediaPlayer) {
        position = 0
        pausedPosition = 0
        isCompleted = true
        handler.removeCallbacksAndMessages(null)
        showNotification("Play", "AudioPlay" + notificationId)
    }

    /**
     * Frees the player and both view sets and drops the pending progress tick; afterwards isActive
     * is false and play or pause reach no player.
     */
    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        bannerViews = null
        extendedViews = null
        handler.removeCallbacks(progressUpdater)
    }

    /**
     * Binds nothing when the audio has no messageData. Otherwise it sets the app-launch intent on
     * the main container. When the banner has media01, it also sets that media's click intent and,
     * if an action type exists, its content description.
     */
    private fun bindBannerAction(audio: AudioContentParam, banner: Banner) {
        audio.messageData?.let { data ->
            RichPushComponentUtil.setActionClickIntent(
                context,
                RichPushComponentUtil.parseNotificationId(notificationId),
                bannerViews,
                "banner_containerlaunch_app",
                ViewIds.main_container,
                data
            )

            banner.media01?.let { media01 ->
                val contentDescription = media01.action?.type

                contentDescription?.let {
                    RichPushComponentUtil.setActionContentDescription(
                        context, bannerViews, ViewIds.image_media_01, it
                    )
                }
                bannerViews?.setOnClickPendingIntent(
                    ViewIds.media_01,
                    RichPushComponentUtil.getMediaPendingIntent(
                        context,
                        RichPushComponentUtil.parseNotificationId(notificationId),
                        data,
                        media01
                    )
                )
            }
        }
    }

    /**
     * Needs both extendedViews and messageData. It wires the extended buttons and then, when
     * media01 exists, its click intent and action-type content description, as the banner side
     * does.
     */
    private fun bindExtendedAction(audio: AudioContentParam, extended: Extended) {
        extendedViews?.let {
            audio.messageData?.let { data ->
                RichPushComponentUtil.setExtendedButtons(
                    context,
                    it,
                    extended,
                    data,
                    RichPushComponentUtil.parseNotificationId(notificationId)
                )
                extended.media01?.let { media01 ->
                    val contentDescription = media01.action?.type

                    contentDescription?.let {
                        RichPushComponentUtil.setActionContentDescription(
                            context, extendedViews, ViewIds.image_media_01, it
                        )
                    }
                    extendedViews?.setOnClickPendingIntent(
                        ViewIds.media_01,
                        RichPushComponentUtil.getMediaPendingIntent(
                            context,
                            RichPushComponentUtil.parseNotificationId(notificationId),
                            data,
                            media01
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows the media's alternative text when no bitmap is available; only non-audio media also
     * get the image state change.
     */
    private fun bindMediaError(media: Media, views: RemoteViews) {
        RichPushComponentUtil.setMediaAlternativeText(
            context,
            views,
            media,
            ViewIds.image_loading_fail_text
        )
        if (media.type != "audio") RichPushComponentUtil
            .setImageMediaState(context, views, true)
    }

    /**
     * Rebuilds bannerViews only when the param carries a banner. The bitmap is looked up under
     * "banner" plus notificationId, and a miss leads to bindMediaError.
     */
    private fun bindBanner(audioParam: AudioContentParam) {
        audioParam.banner?.let { banner ->
            bannerViews = RemoteViews(
                context.packageName,
                RichPushComponentUtil.getTemplateLayoutId(banner.id)
            )
            val bannerBitmap = BitmapCache.getFromCache("banner" + notificationId)
            setMediaBackground(banner.media01, bannerViews, bannerBitmap)
            bindBannerText(banner)
            bindBannerAction(audioParam, banner)
        }
    }

    /**
     * Clears isCompleted so progress drawing returns to the one-second lead. It then builds banner
     * views before extended views.
     */
    fun setupContent(audioParam: AudioContentParam) {
        isCompleted = false
        bindBanner(audioParam)
        bindExtended(audioParam)
    }

    /**
     * The layout depends on the extended id and media01 type; the media controller is made
     * visible, and the bitmap comes from the cache under "extended" plus notificationId.
     */
    private fun bindExtended(audioParam: AudioContentParam) {
        audioParam.extended?.let { extended ->
            val views = RemoteViews(
                context.packageName,
                RichPushComponentUtil.getTemplateLayoutId(extended.id, extended.media01?.type)
            )
            extendedViews = views
            views.setViewVisibility(ViewIds.media_controller, View.VISIBLE)
            val extendedBitmap = BitmapCache.getFromCache("extended" + notificationId)
            setMediaBackground(extended.media01, views, extendedBitmap)
            RichPushComponentUtil.setTextView(
                context, views, extended.text01,
                ViewIds.text_01, ViewIds.text_container_01
            )
            RichPushComponentUtil.setTextView(
                context, views, extended.text02,
                ViewIds.text_02, ViewIds.text_container_02
            )
            bindExtendedAction(audioParam, extended)
        }
    }

    /**
     * Does nothing without media. In dark mode a non-empty backgroundDarkMode wins; otherwise a
     * non-empty background is used; otherwise no colour is set. The colour string is passed
     * through toAlphaFirstColor before Color.parseColor. With a cached bitmap the image is shown;
     * without one, bindMediaError fills in the fallback.
     */
    private fun setMediaBackground(media: Media?, views: RemoteViews?, mediaBitmap: Bitmap?) {
        media?.let {
            val backgroundColor: String? =
                if (context.isDarkMode() &&
                    !media.backgroundDarkMode.isNullOrEmpty()
                ) {
                    media.backgroundDarkMode
                } else if (!media.background.isNullOrEmpty()) {
                    media.background
                } else {
                    null
                }

            views?.let {
                backgroundColor?.let { color ->
                    views.setInt(
                        ViewIds.media_01, "setBackgroundColor",
                        Color.parseColor(RichPushComponentUtil.toAlphaFirstColor(color))
                    )
                }

                if (mediaBitmap != null) {
                    views.setImageViewBitmap(ViewIds.image_media_01, mediaBitmap)
                } else {
                    bindMediaError(media, views)
                }
            }
        }
    }

    private fun updateProgress() {
        // When RichPushComponentUtil.isNotificationActive reports false for this notification, the player is released
        // and the ticks stop.
        if (!RichPushComponentUtil.isNotificationActive(
                context,
                RichPushComponentUtil.parseNotificationId(notificationId)
            )
        ) {
            release()
            return
        }

        // Position and duration refresh only while playing, so a paused or finished player leaves
        // the notification as it was.
        mediaPlayer?.let {
            if (it.isPlaying) {
                position = it.currentPosition
                duration = it.duration
                channelId?.let { id ->
                    showPausedNotification(id)
                }
            }
        }
    }

    /**
     * Fills both banner text slots and their containers from text01 and text02.
     */
    private fun bindBannerText(banner: Banner) {
        RichPushComponentUtil.setTextView(
            context, bannerViews, banner.text01,
            ViewIds.text_01, ViewIds.text_container_01
        )
        RichPushComponentUtil.setTextView(
            context, bannerViews, banner.text02,
            ViewIds.text_02, ViewIds.text_container_02
        )
    }

    companion object
}
