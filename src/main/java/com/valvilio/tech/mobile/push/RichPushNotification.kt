/*
 * Builds and posts rich push notifications from a template parsed out of the push message data,
 * with a collapsed banner view and an expanded view. showRichPushNotification is the entry point:
 * it builds the banner view first, then the extended view, and the extended view's post already
 * includes the banner view. Images come from drawables, raw resources, assets or HTTP. Each loaded
 * image is cached in BitmapCache under the template type plus the notification id, and every load
 * result reposts the same notification id through RichPushNotificationBuilder. Audio media is
 * checked for reachability off the main path, then either handed to RichPushAudioReceiver or
 * replaced by fallback text, and flags such as bannerImageShown and mediaPlaceholderSet stop a
 * late placeholder from overwriting a real image.
 */
package com.valvilio.tech.mobile.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import com.valvilio.tech.mobile.push.model.richcomponent.Banner
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import com.valvilio.tech.mobile.push.model.richcomponent.Template
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import unnamed.BitmapCache
import unnamed.ContentParamStore
import unnamed.ContextExtension.copyAssetToCache
import unnamed.ContextExtension.getDrawableResId
import unnamed.ContextExtension.getRawResId
import unnamed.ContextExtension.isDarkMode
import unnamed.DarkModeContentParam
import okhttp3.OkHttpClient
import com.squareup.picasso.OkHttp3Downloader
import unnamed.PushMetaUtil
import unnamed.StringIds
import unnamed.TagLogger
import unnamed.TemplateLayoutIds
import unnamed.ViewIds

class RichPushNotification(val context: Context) {

    companion object {
        /**
         * Intent action names used for rich push broadcasts and button or media clicks.
         */
        const val MEDIA_ACTION = "com.valvilio.tech.mobile.push.rich.media_action"
        const val RICH_PUSH_ACTION = "com.valvilio.tech.mobile.push.rich.action"
        const val BUTTON_01_ACTION = "com.valvilio.tech.mobile.push.rich.button_01_action"
        const val BUTTON_02_ACTION = "com.valvilio.tech.mobile.push.rich.button_02_action"
        const val BUTTON_03_ACTION = "com.valvilio.tech.mobile.push.rich.button_03_action"
        /**
         * Container names are joined directly to an action type, so the banner click action below
         * becomes "banner_containerlaunch_app".
         */
        const val BANNER_CONTAINER_ACTION = "banner_container"
        const val MEDIA_TYPE_AUDIO = "audio"

        const val ACTION_TYPE_CALLBACK = "callback"
        const val ACTION_TYPE_LINK = "link"
        const val ACTION_TYPE_OPEN_COUNT = "open_count"
        const val ACTION_TYPE_LAUNCH_APP = "launch_app"
        const val ACTION_TYPE_NO_ACTION = "no_action"
        const val RICH_TEMPLATE_KEY = "_rich_template"

        /**
         * Last id handed out in this process, shared by every instance and guarded by the
         * synchronized method below.
         */
        private var lastNotificationId = 0

        /**
         * The id is the larger of the current epoch second and the last id plus one, so ids only
         * increase within a process. For example, with a last id of 100 and a current second of
         * 100, the result is 101.
         */
        @Synchronized
        private fun nextNotificationId(): Int {
            val seconds = abs(System.currentTimeMillis() / 1000).toInt()
            lastNotificationId = max(lastNotificationId + 1, seconds)
            return lastNotificationId
        }

        /**
         * Makes a blocking reachability check on the instance's audioUrl. It is called from a
         * background task in setAudioMedia.
         */
        fun isAudioUrlValid(richPushNotification: RichPushNotification): Boolean {
            return RichPushComponentUtil.isUrlReachable(richPushNotification.audioUrl)
        }

        /**
         * Blocks until the image is downloaded and decoded, and throws on failure. Each call
         * builds its own OkHttp client with 10 s connect and write timeouts and a 30 s read
         * timeout, wrapped in a new Picasso instance.
         */
        @Throws(IOException::class)
        fun downloadBitmap(
            richPushNotification: RichPushNotification,
            url: String?
        ): Bitmap {
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build()
            val picasso = Picasso.Builder(richPushNotification.context)
                    .downloader(OkHttp3Downloader(okHttpClient))
                    .build()
            try {
                return picasso.load(url).get()
            } finally {
                picasso.shutdown()
            }
        }
    }

    private val logger = TagLogger(RichPushNotification::class.java.simpleName)
    /**
     * Collapsed and expanded layouts of the current notification. showRichPushNotification resets
     * both to null, and every repost passes both to the builder.
     */
    var bannerView: RemoteViews? = null
    var extendedView: RemoteViews? = null
    /**
     * Set by setAudioMedia to an mp3 source or to null, then read by the reachability check and by
     * the audio receiver payload.
     */
    var audioUrl: String? = null
    private var banner: Banner? = null
    private var extended: Extended? = null
    /**
     * Once the real image is shown, these flags keep a placeholder that arrives later from
     * replacing it. They are also set when no real image can be loaded.
     */
    private var extendedImageShown = false
    private var bannerImageShown = false
    /**
     * Set when isRichPushNotification has already posted the message itself, which makes
     * showRichPushNotification return early.
     */
    private var richPushHandled = false
    private var channelId: String? = "FallbackChannelId"
    @ColorInt
    private var iconColorId: Int = -1
    private var smallIconId: Int = -1
    /**
     * Empty until showRichPushNotification receives non-null data. It is used for click intents
     * and for the fallback template lookup.
     */
    private var messageData: Map<String, String> = HashMap()
    /**
     * Set from the image media's preload value. When true, showRichPushNotification skips its
     * final post, and the image load callback posts instead.
     */
    internal var isPreloadMedia: Boolean = false
    /**
     * Seconds since the epoch, made absolute before narrowing to Int. Instances created within
     * the same second get increasing ids, so they do not share cache keys or the posted notification.
     */
    internal var notificationId: Int = nextNotificationId()
    internal var timeStamp: Long = System.currentTimeMillis()
    /**
     * When true, the audio media area owns the extended view, and updateExtendedImage skips
     * posting image results.
     */
    private var mediaPlaceholderSet: Boolean = false

    /**
     * Fixes the id and timestamp instead of taking the next id and the current time.
     */
    @VisibleForTesting
    constructor(context: Context, notificationId: Int, timeStamp: Long) : this(context) {
        this.notificationId = notificationId
        this.timeStamp = timeStamp
    }

    fun setIconColorId(@ColorInt colorId: Int) {
        iconColorId = colorId
    }

    fun setSmallIconId(iconId: Int) {
        smallIconId = iconId
    }

    /**
     * Error handler that drops exceptions. It is used for the audio reachability task, so a failed
     * check posts nothing.
     */
    private object ErrorIgnorer : (Exception) -> Unit {
        override fun invoke(p1: Exception) {
            // do nothing
        }
    }

    /**
     * Downloads the image in the background through pushMetaUtil, which defaults to the shared
     * singleton. The second lambda caches and shows the bitmap, and the third handles a failure.
     */
    internal fun setHttpImage(
            customView: RemoteViews,
            imageUrl: String?,
            templateType: String,
            isPlaceHolder: Boolean,
            pushMetaUtil: PushMetaUtil = PushMetaUtil
    ): Future<Bitmap> = pushMetaUtil.submitAsync<Bitmap>(
            {
                downloadBitmap(this, imageUrl)
            },
            {
                cacheAndSetBitmap(customView, it, templateType, isPlaceHolder)
            },
            {
                // On failure the error is logged and reported through PushManager.errorCallback,
                // the media area switches to its failure state, and the notification is reposted
                // without an image.
                reportLoadError(it)
                RichPushComponentUtil.setImageMediaState(context, customView, true)
                buildAudioNotification()
            }
    )

    private fun reportLoadError(e: Exception) {
        logger.error(e, context.getString(StringIds.push_loading_fail_text))
        PushManager.errorCallback?.invoke(
                PushManager.PnpException(context.getString(StringIds.push_loading_fail_text), e)
        )
    }

    /**
     * Bitmaps over 2,500,000 bytes are scaled before caching. For example, a 1000x1000 ARGB_8888
     * image uses 4,000,000 bytes and is scaled. Keys are the template type, then "placeholder" for
     * placeholders, then the id: "banner" with id 1700000000 gives "banner1700000000", which
     * setMediaSource checks before loading again.
     */
    private fun cacheAndSetBitmap(
            customView: RemoteViews,
            bitmap: Bitmap?,
            templateType: String,
            isPlaceHolder: Boolean
    ) {
        val size = bitmap?.allocationByteCount
        var cacheBitmap: Bitmap? = bitmap
        if (size != null && size > 2500000) {
            cacheBitmap = RichPushComponentUtil.scaleBitmap(bitmap)
        }
        if (isPlaceHolder) {
            BitmapCache.put(templateType + "placeholder" + notificationId, cacheBitmap)
        } else {
            BitmapCache.put(templateType + notificationId, cacheBitmap)
        }
        // Both updaters get called, but each acts only for its own template type, so exactly one
        // of them can post.
        updateBannerImage(customView, cacheBitmap, templateType, isPlaceHolder)
        updateExtendedImage(customView, cacheBitmap, templateType, isPlaceHolder)
    }

    /**
     * A placeholder posts only while the real banner image has not been shown. The real image
     * always posts and marks itself shown.
     */
    private fun updateBannerImage(
        customView: RemoteViews,
        bitmap: Bitmap?,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        if (templateType == "banner") {
            if (isPlaceHolder && !bannerImageShown) {
                showNotification(customView, bitmap)
            }
            if (!isPlaceHolder) {
                showNotification(customView, bitmap)
                bannerImageShown = true
            }
        }
    }

    /**
     * Follows the banner rules, except nothing posts while mediaPlaceholderSet is true.
     */
    private fun updateExtendedImage(
        customView: RemoteViews,
        bitmap: Bitmap?,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        if (templateType == "extended") {
            if (!mediaPlaceholderSet) {
                if (isPlaceHolder && !extendedImageShown) {
                    showNotification(customView, bitmap)
                }
                if (!isPlaceHolder) {
                    showNotification(customView, bitmap)
                    extendedImageShown = true
                }
            }
        }
    }

    /**
     * Reads media from the extended field, not from the parameter, through setMediaComponent, so
     * the field must be assigned first, as setExtendedTemplate does. The layout depends on the
     * template id and the type of the first media.
     */
    internal fun buildExtendedView(extended: Extended?): RemoteViews {
        val packageName = context.packageName
        val componentUtil = RichPushComponentUtil
        val layoutId =
                componentUtil.getTemplateLayoutId(extended?.id, extended?.media01?.type)
        val innerExtendedView = RemoteViews(packageName, layoutId)
        extended?.text01?.let {
            componentUtil.setTextView(
                context,
                innerExtendedView,
                it,
                ViewIds.text_01,
                ViewIds.text_container_01
            )
        }
        extended?.text02?.let {
            componentUtil.setTextView(
                context,
                innerExtendedView,
                it,
                ViewIds.text_02,
                ViewIds.text_container_02
            )
        }
        setMediaComponent(innerExtendedView)
        // With the "static" button layout, all three buttons start invisible before
        // setExtendedButtons configures them from the template.
        if (extended?.buttonLayout?.let { it == "static" } == true) {
            innerExtendedView.setViewVisibility(ViewIds.button_01, View.INVISIBLE)
            innerExtendedView.setViewVisibility(ViewIds.button_02, View.INVISIBLE)
            innerExtendedView.setViewVisibility(ViewIds.button_03, View.INVISIBLE)
        }
        // The notification id is broadcast before the buttons are wired, so listeners learn the id
        // during the build.
        broadcastNotificationId()
        extended?.let {
            componentUtil.setExtendedButtons(
                context,
                innerExtendedView,
                it,
                messageData,
                notificationId
            )
        }
        return innerExtendedView
    }

    /**
     * Only image media is loaded for the banner. The placeholder is requested before the main
     * source, so a cached or fast placeholder can show while the real image loads.
     */
    internal fun buildBannerView(ban: Banner?): RemoteViews {
        val componentUtil = RichPushComponentUtil
        val layoutId = componentUtil.getTemplateLayoutId(ban?.id)
        val bannerView = RemoteViews(context.packageName, layoutId)
        ban?.media01?.let {
            if (it.type == "image") {
                isPreloadMedia = it.preload
                setMediaBackground(bannerView, it)
                componentUtil.setMediaAlternativeText(
                    context,
                    bannerView,
                    it,
                    ViewIds.image_loading_fail_text
                )
                bannerView.setOnClickPendingIntent(
                    ViewIds.media_01,
                    componentUtil.getMediaPendingIntent(context, notificationId, messageData, it)
                )
                setPlaceholderImage(bannerView, it, "banner")
                setMediaSourceWithFallback(bannerView, it, "banner")
            }
        }

        // The content description comes from the media action type, whatever the media type.
        ban?.media01?.action?.type?.let {
            componentUtil.setActionContentDescription(
                context,
                bannerView,
                ViewIds.image_media_01,
                it
            )
        }

        ban?.text01?.let {
            componentUtil.setTextView(context, bannerView, it, ViewIds.text_01, ViewIds.text_container_01)
        }
        ban?.text02?.let {
            componentUtil.setTextView(context, bannerView, it, ViewIds.text_02, ViewIds.text_container_02)
        }
        return bannerView
    }

    /**
     * Empty or null placeholders are ignored. Non-empty ones go through the placeholder cache
     * path.
     */
    internal fun setPlaceholderImage(customContentView: RemoteViews, media: Media, templateType: String) {
        if (media.placeholder != null && media.placeholder.isNotEmpty()) {
            setMediaSource(customContentView, media.placeholder, templateType, true)
        }
    }

    /**
     * A placeholder is requested for any media type, including audio. Image media then loads its
     * source, audio media gets a background and starts its reachability check, and a second audio
     * media is handled last.
     */
    internal fun setMediaComponent(customBigContentView: RemoteViews) {
        val media = extended?.media01
        media?.let {
            setPlaceholderImage(customBigContentView, it, "extended")
        }
        media?.action?.type?.let {
            RichPushComponentUtil.setActionContentDescription(
                context, customBigContentView, ViewIds.image_media_01, it
            )
        }
        media?.let {
            if (it.type == "image") {
                setImageMedia(it, customBigContentView)
            } else if (it.type == MEDIA_TYPE_AUDIO) {
                setMediaBackground(customBigContentView, it)
                setAudioMedia(customBigContentView, it)
            }
        }
        setMedia02Audio(customBigContentView)
    }

    /**
     * Records the preload flag, sets the background and failure text, then loads the image before
     * wiring the media click intent.
     */
    private fun setImageMedia(
        it: Media,
        customBigContentView: RemoteViews
    ) {
        isPreloadMedia = it.preload
        setMediaBackground(customBigContentView, it)

        val componentUtil = RichPushComponentUtil
        componentUtil.setMediaAlternativeText(
            context,
            customBigContentView,
            it,
            ViewIds.image_loading_fail_text
        )

        setMediaSourceWithFallback(customBigContentView, it, "extended")

        customBigContentView.setOnClickPendingIntent(
            ViewIds.media_01,
            componentUtil.getMediaPendingIntent(context, notificationId, messageData, it)
        )
    }

    /**
     * Only sources whose URL extension is "mp3" are accepted. In dark mode only sourceDarkMode is
     * considered, with no fallback to source. For example, "track.mp3" is kept and "track.wav"
     * gives a null audioUrl.
     */
    private fun setAudioMedia(customBigContentView: RemoteViews, media: Media) {
        audioUrl = if (context.isDarkMode()) {
            if (media.sourceDarkMode.isNullOrEmpty() ||
                MimeTypeMap.getFileExtensionFromUrl(media.sourceDarkMode) != "mp3") {
                null
            } else {
                media.sourceDarkMode
            }
        } else {
            if (media.source.isNullOrEmpty() || MimeTypeMap.getFileExtensionFromUrl(media.source) != "mp3") {
                null
            } else {
                media.source
            }
        }
        // The reachability check runs in the background. When it succeeds, the audio receiver
        // starts and the media controller shows. Otherwise the fallback text replaces the media.
        PushMetaUtil.submitAsync(
            {
                isAudioUrlValid(this)
            },
            {
                if (it) {
                    startAudioReceiver()
                    customBigContentView.setViewVisibility(
                        ViewIds.media_controller,
                        android.view.View.VISIBLE
                    )
                    mediaPlaceholderSet = false
                } else {
                    mediaPlaceholderSet = true
                    setMediaFallback(customBigContentView, media)
                }
                // Called after either branch, so the notification is reposted whether audio is
                // available or not.
                setMedia02Image(media, customBigContentView)
            },
            ErrorIgnorer)

        // For the first media with a placeholder, the flag is set right after the check is
        // submitted, so extended image loads are not posted.
        if (media != extended?.media02 &&
            media.let { !it.placeholder.isNullOrEmpty() }) {
            mediaPlaceholderSet = true
        }
    }

    /**
     * The second media reposts with the cached extended image, which can be null if none was
     * cached. Any other media reposts without an image.
     */
    private fun setMedia02Image(
        media: Media,
        customContentView: RemoteViews
    ) {
        if (media == extended?.media02) {
            showNotification(
                customContentView,
                BitmapCache.getFromCache("extended" + notificationId)
            )
        } else {
            buildAudioNotification()
        }
    }

    private fun setMedia02Audio(customBigContentView: RemoteViews) {
        if (extended?.media02?.type == MEDIA_TYPE_AUDIO) {
            // The double-bang is safe to reach only because the type check above has just found
            // media02 non-null.
            setAudioMedia(customBigContentView, extended?.media02!!)
        }
    }

    /**
     * Reposts the notification without a media image and does nothing while channelId is null. The
     * "AudioPlay" request name plus the id keeps this pending intent separate from other
     * notifications.
     */
    internal fun buildAudioNotification() {
        if (channelId != null) {
            RichPushNotificationBuilder.Companion.builder(context)
                .setActionIntent(
                    null, "AudioPlay" + notificationId,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                .setClickIntent(extendedView, ViewIds.playback)
                .setContentLabel(
                    extendedView, ViewIds.playback,
                    context.resources.getString(StringIds.push_play_media)
                )
                .setTitleText(extendedView, com.valvilio.room.R.id.push_playback_label, context.resources.getString(StringIds.push_play_media))
                .setWhen(timeStamp)
                .setContent(
                    bannerView,
                    extendedView,
                    channelId!!,
                    smallIconId,
                    iconColorId,
                    banner?.text01?.content
                )
                .setNotificationId(notificationId)
                .build().buildNotifWithDeleteIntent()
        }
    }

    /**
     * Sends the notification's whole state as JSON in an "AudioCreate" intent. The intent goes
     * straight to a new receiver's handleIntent in this process instead of being broadcast.
     */
    private fun startAudioReceiver() {
        val audioIntent = Intent(context, RichPushAudioReceiver::class.java)
        audioIntent.action = "AudioCreate"
        audioIntent.putExtra(
            "AudioContentParam",
            Gson().toJson(
                AudioContentParam(
                    notificationId, smallIconId, iconColorId, channelId,
                    audioUrl, banner, extended, messageData, timeStamp
                )
            )
        )
        RichPushAudioReceiver().handleIntent(context, audioIntent)
    }

    /**
     * The id is sent as a string, under an extra key equal to the action name.
     */
    internal fun broadcastNotificationId() {
        val intent = Intent(RICH_PUSH_ACTION)
        intent.putExtra(RICH_PUSH_ACTION, notificationId.toString())
        context.sendBroadcast(intent)
    }

    /**
     * The dark mode background is used only in dark mode and only when it is non-empty. Otherwise
     * the light background is used, and with neither, the view keeps its layout color.
     * Color.parseColor throws on a string it cannot parse.
     */
    private fun setMediaBackground(customBigContentView: RemoteViews, media: Media) {
        // background
        val mediaBg =
                if (context.isDarkMode() && !media.backgroundDarkMode.isNullOrEmpty()) {
                    media.backgroundDarkMode
                } else if (!media.background.isNullOrEmpty()) {
                    media.background
                } else {
                    null
                }
        if (mediaBg != null) {
            customBigContentView.setInt(
                ViewIds.media_01,
                "setBackgroundColor",
                Color.parseColor(RichPushComponentUtil.toAlphaFirstColor(mediaBg))
            )
        }
    }

    private fun setMediaSourceWithFallback(
        customContentView: RemoteViews,
        media: Media,
        templateType: String
    ) {
        val mediaSrc =
                if (context.isDarkMode() && !media.sourceDarkMode.isNullOrEmpty()) {
                    media.sourceDarkMode
                } else if (!media.source.isNullOrEmpty()) {
                    media.source
                } else {
                    null
                }

        // A missing or blank source marks the image as shown and switches to the failure state, so
        // a placeholder load that finishes later will not replace the failure view.
        if (templateType == "extended" && (mediaSrc == null || mediaSrc.isBlank())) {
            extendedImageShown = true
            RichPushComponentUtil.setImageMediaState(
                context,
                customContentView,
                true
            )
        }

        if (templateType == "banner" && (mediaSrc == null || mediaSrc.isBlank())) {
            bannerImageShown = true
           RichPushComponentUtil.setImageMediaState(
               context,
               customContentView,
               true
           )
        }

        mediaSrc?.let {
            setMediaSource(customContentView, it, templateType, false)
        }
    }

    /**
     * Cache hits post at once and return. Misses start a load. Placeholders are skipped entirely
     * once any button of this notification has been pressed.
     */
    private fun setMediaSource(customContentView: RemoteViews,
                               source: String,
                               templateType: String,
                               isPlaceHolder: Boolean) {
        if (isPlaceHolder) {
            if (!RichPushComponentUtil.isAnyButtonPressed(context, notificationId.toString())) {
                BitmapCache.getFromCache(templateType + "placeholder" + notificationId)?.let { bitmap ->
                    showNotification(customContentView, bitmap)
                    return
                } ?: run {
                    loadMediaSource(customContentView, source, templateType, true)
                }
            }
        } else {
            BitmapCache.getFromCache(templateType + notificationId)?.let { bitmap ->
                showNotification(customContentView, bitmap)
                return
            } ?: run {
                loadMediaSource(customContentView, source, templateType, false)
            }
        }
    }

    /**
     * Sources are tried in this order: drawable resource, raw resource, then URL. A source goes to
     * the URL path if it contains "http" or cannot be copied from assets. Otherwise the copied
     * asset file is decoded. Local images are decoded and shown on the calling thread.
     */
    private fun loadMediaSource(
        customView: RemoteViews,
        src: String,
        template: String,
        isPlaceHolder: Boolean
    ) {
        if (context.getDrawableResId(src) != 0) {
            val bitmap = BitmapFactory.decodeResource(context.resources, context.getDrawableResId(src))
            cacheAndSetBitmap(customView, bitmap, template, isPlaceHolder)
        } else if (context.getRawResId(src) != 0) {
            val bitmap = BitmapFactory.decodeResource(context.resources, context.getRawResId(src))
            cacheAndSetBitmap(customView, bitmap, template, isPlaceHolder)
        } else if (src.contains("http") || context.copyAssetToCache(src) == null) {
            loadImageFromUrl(src, customView, template, isPlaceHolder)
        } else {
            context.copyAssetToCache(src)?.let {
                val bitmap = BitmapFactory.decodeFile(File(it).absolutePath)
                cacheAndSetBitmap(customView, bitmap, template, isPlaceHolder)
            }
        }
    }

    private fun loadImageFromUrl(
        src: String,
        customView: RemoteViews,
        template: String,
        isPlaceHolder: Boolean
    ) {
        // Only extensions ending in jpg, jpeg or png are downloaded. For example, "a.png" loads
        // and "a.gif" shows the failure state. A rejected real image is also marked shown, so its
        // placeholder cannot take over.
        val fileExtension = File(src).extension
        if (fileExtension.let { !it.endsWith("jpg") && !it.endsWith("jpeg") && !it.endsWith("png") }) {
            if (!isPlaceHolder) {
                if (template == "extended") {
                    extendedImageShown = true
                }
                if (template == "banner") {
                    bannerImageShown = true
                }
            }
            logger.debug(context.getString(StringIds.push_invalid_url_text))
            RichPushComponentUtil.setImageMediaState(context, customView, true)
            return
        }
        setHttpImage(customView, src, template, isPlaceHolder)
    }

    /**
     * The template is parsed again from messageData to find the extended layout. A second media on
     * the extended_04 layouts gets audio failure text on a themed background and clears
     * mediaPlaceholderSet. Every other case shows image failure text.
     */
    private fun setMediaFallback(customContentView: RemoteViews, media: Media) {
        val componentUtil = RichPushComponentUtil
        val layoutId = componentUtil.getTemplateLayoutId(
            componentUtil.parseTemplate(messageData)?.extended?.id)
        if (media == extended?.media02 && (layoutId == TemplateLayoutIds.push_template_extended_04
                || layoutId == TemplateLayoutIds.push_template_extended_04_v_12)) {
            mediaPlaceholderSet = false
            setAudioBackgroundColor(customContentView)
            componentUtil.setMediaAlternativeText(
                context,
                customContentView,
                media,
                ViewIds.audio_loading_fail_text
            )

            // The audio failure state shows only when there is alternative text to display.
            if (!media.alternativeTextContent.isNullOrEmpty()) {
                componentUtil.setAudioMediaState(customContentView, true)
            }
        } else {
            componentUtil.setMediaAlternativeText(
                context,
                customContentView,
                media,
                ViewIds.image_loading_fail_text
            )
            componentUtil.setImageMediaState(context, customContentView, true)
        }
    }

    private fun setAudioBackgroundColor(customBigContentView: RemoteViews) {
        // Black in dark mode and white otherwise, passed through the same alpha-first conversion
        // as template colors.
        val colorCode = if (context.isDarkMode()) "#000000" else "#FFFFFF"
        customBigContentView.setInt(
            ViewIds.alternative_audio, "setBackgroundColor",
            Color.parseColor(RichPushComponentUtil.toAlphaFirstColor(colorCode))
        )
    }

    /**
     * Returns true when the template has both a banner and an extended part. Templates missing
     * either part are posted here and flagged as handled, so showRichPushNotification returns
     * early for them.
     */
    fun isRichPushNotification(messageData: Map<String, String>?): Boolean {
        val componentUtil = RichPushComponentUtil
        val template = componentUtil.parseTemplate(messageData)
        val hasBannerAndExtended = componentUtil.hasBanner(template) && componentUtil.hasExtended(template)
        // A template without both banner and extended parts is handled here
        if (template != null && !hasBannerAndExtended && messageData != null) {
            richPushHandled = true
            channelId?.let {
                componentUtil.showRichPushNotification(context, messageData, it, notificationId)
            }
            return true
        }
        return hasBannerAndExtended
    }

    /**
     * Both views are cleared and the channel is always replaced, even with null. Null message data
     * keeps the earlier data and skips posting.
     */
    fun showRichPushNotification(
        messageData: Map<String, String>?,
        channelId: String?
    ) {
        bannerView = null
        extendedView = null
        this.channelId = channelId
        if (messageData != null) {
            this.messageData = messageData
        }
        if (richPushHandled || messageData == null) return
        val componentUtil = RichPushComponentUtil
        val template = componentUtil.parseTemplate(messageData)
        if (template != null) {
            // The banner is built before the extended part, because setExtendedTemplate posts
            // right away and its post includes bannerView.
            if (componentUtil.hasBanner(template)) {
                setBannerTemplate(template, messageData)
            }
            if (componentUtil.hasExtended(template)) {
                setExtendedTemplate(template, messageData)
            }
            // Once a button has been pressed, preloading is turned off, so the final post below
            // always runs.
            if (componentUtil.isAnyButtonPressed(context, notificationId.toString())) {
                isPreloadMedia = false
            }
            if (!isPreloadMedia && channelId != null) {
                buildAudioNotificationWithChannel(channelId)
            }
            // Saves the notification's dark mode state in ContentParamStore, under the package
            // name plus ".push.dark_mode" and the id string.
            val darkModeContentParam = DarkModeContentParam(
                notificationId, smallIconId, iconColorId,
                context.isDarkMode(), messageData, timeStamp
            )
            ContentParamStore.saveContentParam(
                context, "${context.packageName}.push.dark_mode",
                notificationId.toString(), Gson().toJson(darkModeContentParam)
            )
        }
    }

    private fun setBannerTemplate(
        template: Template,
        messageData: Map<String, String>
    ) {
        banner = template.banner
        // A click on the whole banner uses the launch_app action type.
        bannerView = buildBannerView(banner).also {
            RichPushComponentUtil.setActionClickIntent(
                context,
                notificationId,
                it,
                "$BANNER_CONTAINER_ACTION$ACTION_TYPE_LAUNCH_APP",
                ViewIds.main_container,
                messageData
            )
        }
    }

    private fun setExtendedTemplate(
        template: Template,
        messageData: Map<String, String>
    ) {
        extended = template.extended
        // A click on the whole extended view uses the open_count action type, and the notification
        // is posted right after this view is built.
        extendedView = buildExtendedView(extended).also {
            RichPushComponentUtil.setActionClickIntent(
                context,
                notificationId,
                it,
                "extended_container$ACTION_TYPE_OPEN_COUNT",
                ViewIds.main_container,
                messageData
            )
        }

        channelId?.let { buildAudioNotificationWithChannel(it) }
    }

    /**
     * Same post as buildAudioNotification, but it takes a non-null channel and passes no banner
     * text.
     */
    private fun buildAudioNotificationWithChannel(channelId: String) {
        RichPushNotificationBuilder.Companion.builder(context)
            .setActionIntent(
                null, "AudioPlay" + notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            .setClickIntent(extendedView, ViewIds.playback)
            .setContentLabel(
                extendedView, ViewIds.playback,
                context.resources.getString(StringIds.push_play_media)
            ).setTitleText(extendedView, com.valvilio.room.R.id.push_playback_label, context.resources.getString(StringIds.push_play_media)).setWhen(timeStamp)
            .setContent(
                bannerView,
                extendedView,
                channelId,
                smallIconId,
                iconColorId
            )
            .setNotificationId(notificationId)
            .build().buildNotifWithDeleteIntent()
    }

    /**
     * The only post that sets a media image. It runs for every cached or loaded image and for the
     * second audio media. It skips posting while channelId is null.
     */
    private fun showNotification(
        customView: RemoteViews,
        bitmap: Bitmap?
    ) {
        if (channelId != null) {
            RichPushNotificationBuilder.Companion.builder(context)
                .setActionIntent(
                    null, "AudioPlay" + notificationId,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                .setClickIntent(extendedView, ViewIds.playback)
                .setContentLabel(
                    extendedView, ViewIds.playback,
                    context.resources.getString(StringIds.push_play_media)
                )
                .setTitleText(extendedView, com.valvilio.room.R.id.push_playback_label, context.resources.getString(StringIds.push_play_media))
                .setMediaImage(customView, bitmap)
                .setWhen(timeStamp)
                .setContent(
                    bannerView,
                    extendedView,
                    channelId!!,
                    smallIconId,
                    iconColorId,
                    banner?.text01?.content
                )
                .setNotificationId(notificationId)
                .build().buildNotifWithDeleteIntent()
        }
    }
}
