/*
 * Builds and updates rich push notifications on Android. It parses the template JSON carried in
 * the message data and maps template ids, button colors and text sizes to layout, drawable and
 * color resources. It then fills RemoteViews with text, media state and buttons, and attaches a
 * PendingIntent to each clickable view. Click actions are encoded as intent action strings made of
 * a fixed prefix, an action type and the notification id. isButtonActionKey and
 * handleButtonCallback take these strings apart again, so all key formats here must stay in step.
 * Button pressed state persists in a "push.button_status" store, and dark-mode notifications are
 * rebuilt from JSON kept in a separate "push.dark_mode" SharedPreferences file.
 */
package com.valvilio.tech.mobile.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.tech.mobile.push.model.richcomponent.Button
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import com.valvilio.tech.mobile.push.model.richcomponent.Template
import com.valvilio.tech.mobile.push.model.richcomponent.Text

import java.net.HttpURLConnection
import java.net.URL

import unnamed.CollapseKeyProperties
import unnamed.ColorIds
import unnamed.ContentParamStore
import unnamed.ContextExtension.isDarkMode
import unnamed.DarkModeContentParam
import unnamed.ResourceIds
import unnamed.StringIds
import unnamed.TagLogger
import unnamed.TemplateLayoutIds
import unnamed.ViewIds

/**
 * Holds no mutable state besides the logger. Every input arrives as a parameter, and persisted
 * state is reached through the Context that callers pass in.
 */
internal object RichPushComponentUtil {

    private val logger = TagLogger(RichPushComponentUtil::class.java.simpleName)

    /**
     * True only when a banner exists and its id maps to a known layout. An unknown id gets -1 from
     * getTemplateLayoutId and so yields false, as does a null template or a null banner.
     */
    fun hasBanner(template: Template?): Boolean {
        return if (template?.banner != null) {
            getTemplateLayoutId(template.banner?.id) != -1
        } else {
            false
        }
    }

    /**
     * Same test as hasBanner, for the extended part. The media type argument is left at its
     * default, which does not matter here because only the -1 result is checked.
     */
    fun hasExtended(template: Template?): Boolean {
        return if (template?.extended != null) {
            getTemplateLayoutId(template.extended?.id) != -1
        } else {
            false
        }
    }

    /**
     * Scans the currently posted notifications of this app and compares ids only, so a
     * notification with the same id but a different tag still counts as active.
     */
    fun isNotificationActive(context: Context, notificationId: Int): Boolean {
        for (notification in getNotificationManager(context).activeNotifications) {
            if (notification.id == notificationId) {
                return true
            }
        }
        return false
    }

    /**
     * Check to see if the URL is reachable (has the resource)
     * @param urlString URL to test reachability and availability
     * @return true if URL is online and the resource is available.
     */
    fun isUrlReachable(urlString: String?): Boolean {
        // A null URL short-circuits to false without any network access.
        if (urlString == null) return false
        try {
            // setFollowRedirects is a static HttpURLConnection setting, so it applies to every
            // connection the process opens afterwards, not only to this one.
            HttpURLConnection.setFollowRedirects(true)
            val con = URL(urlString).openConnection() as HttpURLConnection
            // A HEAD request fetches only the status line and headers. The 500 ms limit covers
            // connecting only; reading the response uses the default read timeout. The call
            // blocks, so it cannot run on the main thread.
            con.requestMethod = "HEAD"
            con.connectTimeout = 500
            // Only a final 200 counts as reachable. After a redirect is followed, the target's
            // code decides, and codes such as 204 or 404 give false.
            return con.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            // Any failure, whether a malformed URL, a timeout or an I/O error, is logged and
            // reported as unreachable instead of being thrown.
            logger.error(e, "Invalid source url")
        }
        return false
    }

    /**
     * Return the normal button background drawable based on the device's dark/light theme and the button color.
     */
    fun getNormalColorResId(context: Context, color: String?): Int {
        // The device theme picks which of the two tables below is used, while the button color
        // picks the entry within it.
        return if (context.isDarkMode()) {
            getDarkNormalColorResId(color)
        } else {
            getLightNormalColorResId(color)
        }
    }

    /**
     * Matching is exact and case-sensitive on the whole string. "#006497" hits its entry, but
     * "#006497ff", lowercase hex or null all fall through to the crimson red drawable.
     */
    fun getDarkNormalColorResId(color: String?): Int {
        return when (color) {
            "#006497" -> {
                ResourceIds.push_info_normal_dark
            }
            "#A35E04" -> {
                ResourceIds.push_warning_normal_dark
            }
            "#047205" -> {
                ResourceIds.push_success_normal_dark
            }
            "#000000" -> {
                ResourceIds.push_black_normal_dark
            }
            "#FFCC00" -> {
                ResourceIds.push_yellow_normal_dark
            }
            "#FFFFFF" -> {
                ResourceIds.push_white_normal_dark
            }
            else -> ResourceIds.push_crimson_red_normal_dark
        }
    }

    /**
     * Uses the same color keys as the dark table. When a color is added, every table in this
     * object (normal, pressed and the ColorIds one) needs the same entry, or that color silently
     * falls back to crimson red.
     */
    fun getLightNormalColorResId(color: String?): Int {
        return when (color) {
            "#006497" -> {
                ResourceIds.push_info_normal_light
            }
            "#A35E04" -> {
                ResourceIds.push_warning_normal_light
            }
            "#047205" -> {
                ResourceIds.push_success_normal_light
            }
            "#000000" -> {
                ResourceIds.push_black_normal_light
            }
            "#FFCC00" -> {
                ResourceIds.push_yellow_normal_light
            }
            "#FFFFFF" -> {
                ResourceIds.push_white_normal_light
            }
            else -> ResourceIds.push_crimson_red_normal_light
        }
    }

    internal fun getLaunchAppPendingIntent(
        context: Context?,
        messageData: Map<String, String>,
        notId: Int
    ): PendingIntent? {
        // Below Android 12 the tap goes through PushAnalytics.createOpenCountIntent, with request
        // action "launch_app" plus the id. From Android 12 on, an activity PendingIntent is built
        // here directly.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PushAnalytics.createOpenCountIntent(
                context,
                "launch_app$notId",
                messageData
            )
        } else {
            // With a null context this branch yields null, and the notification then has no
            // content intent. For notId 7 the action string is "launch_appdefault7".
            context?.run {
                getLaunchActivityPendingIntent(
                    this,
                    "launch_appdefault$notId",
                    messageData,
                    notId.toString()
                )
            }
        }
    }

    // Retrieve boolean to check whether the button is pressed or not according to key
    internal fun getButtonStatus(context: Context, key: String): Boolean {
        // Reads from the store named after the package with ".push.button_status" appended. A
        // missing key reads as false, meaning not pressed. Keys are the button action prefix
        // followed by the notification id, as built in setExtendedButtons.
        return ContentParamStore.getBooleanParam(context, "${context.packageName}.push.button_status", key, false)
    }

    /**
     * Pressed-state counterpart of getNormalColorResId, using the same theme switch and color
     * keys.
     */
    fun getPressedColorResId(context: Context, color: String?): Int {
        return if (context.isDarkMode()) {
            getDarkPressedColorResId(color)
        } else {
            getLightPressedColorResId(color)
        }
    }

    fun getDarkPressedColorResId(color: String?): Int {
        return when (color) {
            "#006497" -> {
                ResourceIds.push_info_pressed_dark
            }
            "#A35E04" -> {
                ResourceIds.push_warning_pressed_dark
            }
            "#047205" -> {
                ResourceIds.push_success_pressed_dark
            }
            "#000000" -> {
                ResourceIds.push_black_pressed_dark
            }
            "#FFCC00" -> {
                ResourceIds.push_yellow_pressed_dark
            }
            "#FFFFFF" -> {
                ResourceIds.push_white_pressed_dark
            }
            else -> ResourceIds.push_crimson_red_pressed_dark
        }
    }

    fun getLightPressedColorResId(color: String?): Int {
        return when (color) {
            "#006497" -> {
                ResourceIds.push_info_pressed_light
            }
            "#A35E04" -> {
                ResourceIds.push_warning_pressed_light
            }
            "#047205" -> {
                ResourceIds.push_success_pressed_light
            }
            "#000000" -> {
                ResourceIds.push_black_pressed_light
            }
            "#FFCC00" -> {
                ResourceIds.push_yellow_pressed_light
            }
            "#FFFFFF" -> {
                ResourceIds.push_white_pressed_light
            }
            else -> ResourceIds.push_crimson_red_pressed_light
        }
    }

    /**
     * Returns a color resource rather than a drawable, and it has no dark/light split. setButton
     * uses it for the text color of pressed buttons that have a server-defined style.
     */
    fun getPressedColorRes(color: String?): Int {
        return when (color) {
            "#006497" -> {
                ColorIds.push_info_pressed
            }
            "#A35E04" -> {
                ColorIds.push_warning_pressed
            }
            "#047205" -> {
                ColorIds.push_success_pressed
            }
            "#000000" -> {
                ColorIds.push_black_pressed
            }
            "#FFCC00" -> {
                ColorIds.push_yellow_pressed
            }
            "#FFFFFF" -> {
                ColorIds.push_white_pressed
            }
            else -> ColorIds.push_crimson_red_pressed
        }
    }

    /**
     * Cancel notification.
     */
    fun cancelNotification(context: Context, notificationId: Int) {
        // Goes through the application context's service. The result is the same as
        // getNotificationManager, and cancelling an id that is not shown has no effect.
        val notificationManager = context.applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    fun setMediaAlternativeText(ctx: Context, view: RemoteViews, media: Media, textId: Int) {
        // When there is no alternative text, nothing is touched: no text, no size and no color.
        media.alternativeTextContent?.let {
            view.setTextViewText(textId, it)

            // Size names are mapped by getFontSize and applied in sp, so the user's font scale
            // still affects them.
            media.alternativeTextSize?.let { size ->
                val fontSize = getFontSize(size)
                view.setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
            }

            val textColor = if (ctx.isDarkMode()) {
                // A missing or empty color falls back to white in dark mode and black in light
                // mode, so a color is always applied. Unlike backgrounds, it is not passed through
                // toAlphaFirstColor, so a 9-character value is read as #AARRGGBB. Color.parseColor
                // throws IllegalArgumentException on malformed strings.
                media.alternativeTextColorDarkMode.takeIf { !it.isNullOrEmpty() } ?: "#FFFFFF"
            } else {
                media.alternativeTextColor.takeIf { !it.isNullOrEmpty() } ?: "#000000"
            }
            textColor?.let { color ->
                view.setTextColor(textId, Color.parseColor(color))
            }
        }
    }

    /**
     * Set background color of the text container
     * @param context Context
     * @param text Text attribute
     * @param contentView RemoteViews of banner text components
     * @param containerId Text container's id
     */
    fun setTextBackground(context: Context, text: Text, contentView: RemoteViews, containerId: Int) {
        // The dark-mode background wins only when the device is dark and that value is non-empty.
        // Otherwise the light background is used. If that is also empty, the container keeps its
        // layout background, even in dark mode.
        val bgColor = if (context.isDarkMode() && !text.backgroundDarkMode.isNullOrEmpty()) {
            text.backgroundDarkMode
        } else if (text.background.isNullOrEmpty()) {
            null
        } else {
            text.background
        }

        // Backgrounds arrive as #RRGGBBAA, so they are reordered before parsing. For example,
        // "#11223344" becomes "#44112233".
        bgColor?.let { color ->
            contentView.setInt(
                containerId,
                "setBackgroundColor",
                Color.parseColor(toAlphaFirstColor(color))
            )
        }
    }

    fun setMediaBackground(context: Context, contentView: RemoteViews) {
        // On image failure the media area is filled with plain black or white to match the theme,
        // ignoring any server-sent background.
        val bgColor = if (context.isDarkMode()) "#000000"
        else "#FFFFFF"

        contentView.setInt(ViewIds.media_01, "setBackgroundColor", Color.parseColor(toAlphaFirstColor(bgColor)))
    }

    /**
     * Function to set extended buttons
     * including button labels, color, events and actions
     */
    fun setExtendedButtons(
        ctx: Context,
        view: RemoteViews,
        ext: Extended,
        data: Map<String, String>,
        id: Int
    ) {
        // show button 1 only if button01 is visible
        if (ext.button01?.isVisible == true) {
            // The shared button container is shown as soon as any button is visible. Setting it
            // again for later buttons is harmless. For id 42, button 1's status key is
            // "com.valvilio.tech.mobile.push.rich.button_01_action42". Its click action adds the
            // type before the id, for example "...button_01_actioncallback42", which
            // isButtonActionKey maps back.
            view.setViewVisibility(ViewIds.actionButton, View.VISIBLE)

            // extract content from button 1
            setButton(
                ctx, view, ext.button01, ViewIds.button_01, ViewIds.button_text_01,
                getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_01_action$id")
            )

            // set click intent for button 1
            setButtonClickIntent(
                ctx,
                view,
                ViewIds.button_01,
                ext.button01,
                "com.valvilio.tech.mobile.push.rich.button_01_action",
                data,
                id
            )
        }

        // show button 2 only if button02 is visible
        if (ext.button02?.isVisible == true) {

            // Button 2 is handled independently of button 1, so a layout can show button 2 while
            // button 1 stays hidden.
            view.setViewVisibility(ViewIds.actionButton, View.VISIBLE)

            setButton(
                ctx, view, ext.button02, ViewIds.button_02, ViewIds.button_text_02,
                getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_02_action$id")
            )

            // set click intent for button 2
            setButtonClickIntent(
                ctx,
                view,
                ViewIds.button_02,
                ext.button02,
                "com.valvilio.tech.mobile.push.rich.button_02_action",
                data,
                id
            )
        }

        // show button 3 only if button03 is visible
        if (ext.button03?.isVisible == true) {

            // Same steps as for the first two buttons. The prefix string must match the one
            // checked in isButtonActionKey, isAnyButtonPressed and handleButtonCallback.
            view.setViewVisibility(ViewIds.actionButton, View.VISIBLE)
            // extract content from button 3
            setButton(
                ctx, view, ext.button03, ViewIds.button_03, ViewIds.button_text_03,
                getButtonStatus(ctx, "com.valvilio.tech.mobile.push.rich.button_03_action$id")
            )

            // set click intent for button 3
            setButtonClickIntent(
                ctx,
                view,
                ViewIds.button_03,
                ext.button03,
                "com.valvilio.tech.mobile.push.rich.button_03_action",
                data,
                id
            )
        }
    }

    internal fun setButton(
        context: Context,
        contentView: RemoteViews,
        button: Button?,
        buttonId: Int,
        buttonTextId: Int,
        isPressed: Boolean
    ) {
        // set button text and visibility
        contentView.setTextViewText(buttonTextId, button?.label)
        // The label and visibility are set before the style check, so a button without a style
        // still appears with its text and the layout's own background.
        contentView.setViewVisibility(buttonId, View.VISIBLE)
        // Stays 0 when the style is custom and no color is given. Passing 0 to
        // setBackgroundResource at the end clears the text view's background.
        var drawableId = 0

        // without a style the button keeps its default background
        if (button?.style == null) return

        when (button.style) {
            "dark" -> {
                // The device theme and button color choose the drawable, not the style name.
                // "dark" and "light" differ only in the text color they force: black for "dark",
                // white for "light".
                drawableId = if (isPressed) {
                    getPressedColorResId(context, button.color)
                } else {
                    getNormalColorResId(context, button.color)
                }
                contentView.setTextColor(buttonTextId, Color.BLACK)
            }
            "light" -> {
                drawableId = if (isPressed) {
                    getPressedColorResId(context, button.color)
                } else {
                    getNormalColorResId(context, button.color)
                }
                contentView.setTextColor(buttonTextId, Color.WHITE)
            }
            else -> {
                // get button background from server
                if (!button.color.isNullOrEmpty()) {
                    // Any other style uses a transparent round background and the server color for
                    // the text. A pressed button takes its text color from getPressedColorRes,
                    // which falls back to crimson red for colors outside its table. parseColor
                    // throws on a malformed color.
                    drawableId = ResourceIds.push_round_button_transparent
                    val fontColor = Color.parseColor(button.color.toString())
                    contentView.setTextColor(
                        buttonTextId,
                        if (isPressed) {
                            ContextCompat.getColor(context, getPressedColorRes(button.color))
                        } else {
                            fontColor
                        }
                    )
                }
            }
        }
        // Set button backgrounds
        contentView.setInt(buttonTextId, "setBackgroundResource", drawableId)
    }

    internal fun setActionContentDescription(
        context: Context,
        contentView: RemoteViews?,
        viewId: Int,
        action: String?
    ) {
        // Only "launch_app" and "link" get a localized description. Any other action, or a null
        // one, leaves the view's existing description unchanged, and a null contentView makes the
        // call a no-op.
        var actionContentDescription: String? = null
        if (action == "launch_app") {
            actionContentDescription =
                context.resources.getString(StringIds.push_open_app)
        } else if (action == "link") {
            actionContentDescription =
                context.resources.getString(StringIds.push_open_link)
        }
        actionContentDescription?.let {
            contentView?.setContentDescription(
                viewId,
                actionContentDescription
            )
        }
    }

    /**
     * Set the click intent of a view according to the action name
     * @param context Context
     * @param notificationId Notification Id
     * @param contentView Template layout container
     * @param actionName Action name
     * @param id: id of the clicked view
     */
    fun setActionClickIntent(
        context: Context,
        notificationId: Int,
        contentView: RemoteViews?,
        actionName: String,
        id: Int,
        data: Map<String, String>
    ) {
        // This is a substring test, so any name containing "launch_app" opens the activity
        // directly, including prefixed names such as "...media_actionlaunch_app". Every other name
        // goes through the open-count intent. In both cases the action string is the name followed
        // by the notification id.
        val intent = if (actionName.contains("launch_app")) {
            getLaunchActivityPendingIntent(
                context,
                "${actionName}$notificationId",
                data,
                notificationId.toString()
            )
        } else {
            PushAnalytics.createOpenCountIntent(
                context,
                "${actionName}$notificationId",
                data
            )
        }
        // With a null contentView the PendingIntent is still created, but it is not attached to
        // anything.
        contentView?.setOnClickPendingIntent(id, intent)
    }

    /**
     * Set text for all attributes of Text class
     * @param context Context
     * @param contentView RemoteViews of banner text components
     * @param text Text attribute
     * @param textId Text's id
     * @param containerId Text container's id
     */
    fun setTextView(
        context: Context,
        contentView: RemoteViews?,
        text: Text?,
        textId: Int,
        containerId: Int
    ) {
        // Both the view and the text must be present. Otherwise neither the content nor the
        // background is touched.
        if (contentView != null && text != null) {
            setTextViewContent(text, contentView, textId, context)
            setTextBackground(context, text, contentView, containerId)
        }
    }

    /**
     * Create and show Rich Push notification while the required data is not null
     * @param context Context
     * @param messageData Rich Push message data
     * @param channelId Notification Channel Id
     */
    internal fun showRichPushNotification(
        context: Context,
        messageData: Map<String, String>,
        channelId: String,
        notificationId: Int
    ) {
        // Nothing is shown when the message has no template, or the template is "{}".
        parseTemplate(messageData)?.let { template ->
            var compactTitle = template.banner?.text01?.content
            // Banner texts come first. Only when both are empty are both replaced by the extended
            // texts, so a banner title with an empty banner message keeps the empty message rather
            // than borrowing one.
            var compactMessage = template.banner?.text02?.content
            if (compactTitle.isNullOrEmpty() && compactMessage.isNullOrEmpty()) {
                compactTitle = template.extended?.text01?.content
                compactMessage = template.extended?.text02?.content
            }

            // Display Rich Push notification only if Compact title or Compact Message found
            if (!compactTitle.isNullOrEmpty() || !compactMessage.isNullOrEmpty()) {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val notificationBuilder = NotificationCompat.Builder(context, channelId)
                    .setContentIntent(
                        getLaunchAppPendingIntent(
                            context,
                            messageData,
                            notificationId
                        )
                    )
                    .setSmallIcon(ResourceIds.push_notification_small_icon)
                    .setContentTitle(compactTitle)
                    .setContentText(compactMessage)
                    .setAutoCancel(true)

                // Posting under an id that is already shown replaces that notification instead of
                // adding a second one.
                getNotificationManager(context).notify(
                    notificationId, notificationBuilder.build()
                )
            }
        }
    }

    /**
     * Display button rich push notifications with the dark mode enabled
     * @param context Context
     * @param key: The unique key for the message data
     */
    internal fun showDarkModeNotification(
        context: Context,
        key: String
    ) {
        // The key is the notification id as a string. It is used both to look up the saved JSON
        // and, through toInt, as the id of the rebuilt notification, so a non-numeric key throws
        // NumberFormatException once JSON is found for it.
        val type = object : TypeToken<DarkModeContentParam>() {}.type
        val pref = getDarkModePreferences(context)
        // An empty preferences file, or a key with no entry (read as ""), ends the call without
        // showing anything.
        if (pref != null && !pref.all.isNullOrEmpty()) {
            val json = pref.getString(key, "")
            if (!json.isNullOrEmpty()) {
                val contentParam = Gson().fromJson<DarkModeContentParam>(json, type)
                // The notification is rebuilt from the saved icon ids, the saved timestamp and the
                // saved message data, and it is posted on the "DarkModeChannelId" channel. The
                // channel is created as low-importance if it is missing.
                val notification = RichPushNotification(context).apply {
                    notificationId = key.toInt()
                    contentParam.iconId?.let { setSmallIconId(it.toInt()) }
                    contentParam.iconColorId?.let { setIconColorId(it.toInt()) }
                    timeStamp = contentParam.timestamp
                    createMutedChannel(context, "DarkModeChannelId")
                    isPreloadMedia = false
                }

                notification.showRichPushNotification(
                    contentParam.messageData,
                    "DarkModeChannelId"
                )
            }
        }
    }

    internal fun trackPushOpenCountEvent(
        context: Context,
        intent: Intent,
        notifId: String?
    ) {
        // The message data JSON is stored as an extra whose name equals the intent action, which
        // is how getBroadcastPendingIntent and getLaunchActivityPendingIntent write it. An intent
        // without an action is ignored.
        val action = intent.action
        if (action != null) {
            val collapseKeyProperties = CollapseKeyProperties(context)
            val typeOfHashMap = object : TypeToken<Map<String, String>>() {}.type
            // A notification id with a stored value other than -1 is treated as already counted.
            // Stored values must parse as Long, or toLong throws NumberFormatException.
            val isCollapsedNotif = notifId != null &&
                collapseKeyProperties.getValue(notifId) != null &&
                collapseKeyProperties.getValue(notifId).toString().toLong() != -1L
            val messageData =
                Gson().fromJson<Map<String, String>>(intent.getStringExtra(intent.action), typeOfHashMap)

            // After the first tracked open, the current time is stored for this id. Later opens of
            // the same id are then seen as collapsed and not tracked again, until
            // removeExpiredEntries drops the entry.
            if (messageData != null && !isCollapsedNotif) {
                PushAnalytics.trackNotificationOpen(messageData)

                collapseKeyProperties.removeExpiredEntries()
                if (!collapseKeyProperties.hasValue(notifId)) {
                    collapseKeyProperties.putValue(
                        notifId,
                        System.currentTimeMillis().toString()
                    )
                }
            }
        }
    }

    private fun setTextViewContent(
        text: Text,
        contentView: RemoteViews,
        textId: Int,
        context: Context
    ) {
        // The first text view defaults to bold when no style is given. Other views use the style
        // as sent, and null becomes normal in applyTextStyle.
        val style: String? = when (textId) {
            ViewIds.text_01 -> if (text.style.isNullOrEmpty()) {
                "bold"
            } else {
                text.style
            }
            else -> text.style
        }

        // A null content clears the text view rather than keeping the layout's placeholder text.
        contentView.setTextViewText(textId, text.content?.let { applyTextStyle(it, style) })

        text.size?.run {
            contentView.setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_SP, getFontSize(text.size).toFloat())
        }

        // The dark-mode color wins only in dark mode when it is non-empty. Otherwise the regular
        // color is used. When both are missing, the layout's color stays, and no toAlphaFirstColor
        // reordering happens here.
        val textColor = if (context.isDarkMode() && !text.colorDarkMode.isNullOrEmpty()) {
            text.colorDarkMode
        } else {
            text.color.takeIf { !it.isNullOrEmpty() }
        }

        textColor?.let { color ->
            contentView.setTextColor(
                textId,
                Color.parseColor(color)
            )
        }
    }

    internal fun isButtonActionKey(context: Context, key: String): Boolean {
        // Strips the action type so the pressed-status key can be rebuilt. The types are checked
        // in the order callback, no_action, link, and replace removes every occurrence. For
        // example, "...button_02_actioncallback42" becomes "...button_02_action42".
        val keyAction = if (key.contains("callback")) {
            key.replace("callback", "")
        } else if (key.contains("no_action")) {
            key.replace("no_action", "")
        } else {
            key.replace("link", "")
        }

        // Requires a known button prefix and a pressed status stored under the stripped key. Keys
        // of other types, such as launch_app, keep their type text and so look up a different
        // status key.
        return (key.contains("com.valvilio.tech.mobile.push.rich.button_01_action") ||
            key.contains("com.valvilio.tech.mobile.push.rich.button_02_action") ||
            key.contains("com.valvilio.tech.mobile.push.rich.button_03_action"))
            && getButtonStatus(context, keyAction)
    }

    internal fun isAnyButtonPressed(context: Context, notId: String): Boolean {
        val buttonKey01 = "com.valvilio.tech.mobile.push.rich.button_01_action$notId"
        val buttonKey02 = "com.valvilio.tech.mobile.push.rich.button_02_action$notId"
        val buttonKey03 = "com.valvilio.tech.mobile.push.rich.button_03_action$notId"

        // Checks all three button keys for this notification id and is true if any of them was
        // stored as pressed.
        return getButtonStatus(context, buttonKey01) ||
            getButtonStatus(context, buttonKey02) ||
            getButtonStatus(context, buttonKey03)
    }

    internal fun handleButtonCallback(context: Context, key: String) {
        // The fixed offset 51 is the length of
        // "com.valvilio.tech.mobile.push.rich.button_01_action", and the same for the button_02 and
        // button_03 prefixes. For "com.valvilio.tech.mobile.push.rich.button_02_action42" it yields
        // "42". That remainder is the audio player map key and is later parsed with toInt, so it
        // must be the bare notification id. A key shorter than 51 characters throws
        // StringIndexOutOfBoundsException.
        val idKey = key.substring(51)
        // The audio player map is keyed by the bare notification id string.
        val mediaAudioPlayer = RichPushAudioReceiver.audioPlayerMap[idKey]

        // Do nothing while the audio player of this notification is active.
        mediaAudioPlayer?.takeIf { it.isActive } ?: run {
            // Save the key to set pressed button style on reboot
            ContentParamStore.setBooleanParam(
                context,
                "${context.packageName}.push.button_status",
                key,
                true
            )
            showDarkModeNotification(context, idKey)
        }
    }

    /**
     * Convert colour string from #RRGGBBAA to #AARRGGBB
     */
    fun toAlphaFirstColor(colorString: String): String {
        // Only strings that start with '#' and are longer than 7 characters are reordered, and
        // #RRGGBB passes through unchanged. The first two characters after the 6-character RGB
        // part are moved to the front. An empty string throws StringIndexOutOfBoundsException on
        // the first index.
        if (colorString[0] == '#' && colorString.length > 7) {
            return colorString.drop(1).let {
                colorString[0].toString() + it.drop(6) + it.take(6)
            }
        }
        return colorString
    }

    /**
     * Create and set the click PendingIntent according to the action type of Button
     */
    private fun setButtonClickIntent(
        context: Context,
        customBigContentView: RemoteViews,
        buttonId: Int,
        button: Button?,
        actionName: String,
        messageData: Map<String, String>,
        notificationId: Int
    ) {
        // A missing action type broadcasts a "launch_app" action to RichPushActionsReceiver. An
        // explicit "launch_app" type instead goes to getButtonPendingIntent and opens the activity
        // directly. "no_action" also broadcasts, so the receiver still sees the press.
        val buttonPendingIntent = when {
            button?.action?.type != null -> {
                if (button.action?.type == "no_action") {
                    getBroadcastPendingIntent(
                        context,
                        "${actionName}no_action$notificationId",
                        Gson().toJson(messageData, Map::class.java)
                    )
                } else {
                    getButtonPendingIntent(
                        button,
                        context,
                        actionName,
                        notificationId,
                        messageData
                    )
                }
            }
            // if no value for action type, treat it as an open app
            else -> getBroadcastPendingIntent(
                context,
                "${actionName}launch_app$notificationId",
                Gson().toJson(messageData, Map::class.java)
            )
        }
        customBigContentView.setOnClickPendingIntent(buttonId, buttonPendingIntent)
    }

    internal fun createMutedChannel(context: Context, channelId: String?) {
        // The channel uses low importance under the fixed name "MutedChannel". It is created only
        // if no channel with this id exists, so an existing channel keeps whatever settings it
        // already has.
        val notificationChannel =
            NotificationChannel(
                channelId,
                "MutedChannel",
                NotificationManager.IMPORTANCE_LOW
            )

        when {
            // Create muted channel if notification channel not found
            !hasNotificationChannel(context, channelId) ->
                getNotificationManager(context).createNotificationChannel(notificationChannel)
        }
    }

    internal fun deleteChannel(context: Context, channelId: String) {
        // Deletion happens only when the channel is found, so calling this for an unknown id does
        // nothing.
        when {
            // Delete notification channel if found
            hasNotificationChannel(context, channelId) ->
                getNotificationManager(context).deleteNotificationChannel(channelId)
        }
    }

    /**
     * A lookup of a channel id that is not registered returns null, which is reported as false.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun hasNotificationChannel(context: Context, channelId: String?) =
        getNotificationManager(context).getNotificationChannel(channelId) != null

    /**
     * Set Push Template UI according to image loading state
     * @param ctx Context
     * @param contentView Menu features layout widget
     * @param isFailed Image loading state
     */
    fun setImageMediaState(ctx: Context, contentView: RemoteViews, isFailed: Boolean) {
        // Hide or Show Media Image View
        contentView.setViewVisibility(
            ViewIds.image_media_01, if (isFailed) {
                // The image view and the failure text are toggled in opposite directions, so
                // exactly one of the two is visible.
                View.GONE
            } else {
                View.VISIBLE
            }
        )
        // Hide or Show Loading Fail Text View
        contentView.setViewVisibility(
            ViewIds.image_loading_fail_text, if (isFailed) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )

        // Only the failure case repaints the media background. On success, whatever background is
        // already set stays.
        if (isFailed) {
            setMediaBackground(ctx, contentView)
        }
    }

    /**
     * Set Push Template UI according PIP/Audio interruption state
     * @param contentView Menu features layout widget
     * @param isFailed Audio Load state
     */
    fun setAudioMediaState(contentView: RemoteViews, isFailed: Boolean) {
        // Hide or Show Audio Layout
        contentView.setViewVisibility(
            ViewIds.media_controller, if (isFailed) {
                // As with images, the audio controller and its failure text are always set in
                // opposite directions.
                View.GONE
            } else {
                View.VISIBLE
            }
        )
        // Hide or Show Loading Fail Text View
        contentView.setViewVisibility(
            ViewIds.audio_loading_fail_text, if (isFailed) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    /**
     * API to create a broadcast PendingIntent for a rich push action
     * @param context: Context
     * @param actionName: reference to the type where intent should send a broadcast
     * @param extraValue: extra string parameter to be attached in the Intent
     * @return PendingIntent
     */
    internal fun getBroadcastPendingIntent(
        context: Context,
        actionName: String,
        extraValue: String
    ): PendingIntent {
        // The intent names the receiver class explicitly. The action must be unique, because
        // request code 0 is shared and PendingIntent identity ignores extras. With
        // FLAG_UPDATE_CURRENT, a second call with the same action replaces the extras of the
        // existing PendingIntent.
        val intent = Intent(context, RichPushActionsReceiver::class.java)
        intent.action = actionName
        // The extra's name is the action itself, so receivers read it back with
        // getStringExtra(intent.action).
        intent.putExtra(actionName, extraValue)
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE.or(
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    /**
     * API to create a PendingIntent for the open app event
     */
    internal fun getLaunchActivityPendingIntent(
        context: Context,
        actionName: String,
        messageData: Map<String, String>,
        notificationId: String?
    ): PendingIntent {
        // makeRestartActivityTask targets the app's launcher component and clears its existing
        // task, so tapping starts the launcher activity on a fresh task.
        val intent = Intent.makeRestartActivityTask(
            Intent(
                context.packageManager.getLaunchIntentForPackage(
                    context.packageName
                )
            ).component
        )
        intent.action = actionName
        intent.putExtra(actionName, Gson().toJson(messageData, Map::class.java))
        // The notification id extra can be null, as it is for button launches from
        // getButtonPendingIntent.
        intent.putExtra("${actionName}notification_id", notificationId)
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE.or(
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    internal fun getLinkActionPendingIntent(
        context: Context,
        uri: String?,
        id: Int,
        action: String
    ): PendingIntent {

        // The action here carries the button prefix but no notification id. Uniqueness per
        // notification comes from the request code, which is the id, unlike the other builders,
        // which use 0.
        val intent = Intent(context, LinkActionActivity::class.java)
        intent.action = "link_action$action"
        intent.putExtra("link_action", action)
        intent.putExtra("link_actionuri", uri)
        intent.putExtra("link_actionnotification_id", id)
        return PendingIntent.getActivity(
            context,
            id,
            intent,
            PendingIntent.FLAG_IMMUTABLE.or(
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    private fun getBroadcastUriPendingIntent(
        context: Context,
        actionName: String,
        uri: String?,
        messageData: Map<String, String>
    ): PendingIntent {
        val intent = Intent(context, RichPushActionsReceiver::class.java)
        intent.action = actionName
        // The URI travels in an extra named after the action plus "uri", so the receiver can
        // derive that name from the action it gets.
        intent.putExtra("${actionName}uri", uri)
        intent.putExtra(actionName, Gson().toJson(messageData, Map::class.java))
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE.or(
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    private fun getViewUriPendingIntent(
        context: Context,
        uri: String?
    ): PendingIntent {
        // An implicit view intent lets the system choose the handler. Request code 0 and the
        // action are shared, so intents differ only by their data URI, and each distinct URI gets
        // its own PendingIntent.
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context,
            0,
            viewIntent,
            PendingIntent.FLAG_IMMUTABLE.or(
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    fun getMediaPendingIntent(
        ctx: Context,
        id: Int,
        messageData: Map<String, String>,
        media01: Media
    ): PendingIntent {
        // The open-count broadcast is built first and used for any action type not listed below,
        // including a missing one.
        val defaultPendingIntent =
            getBroadcastPendingIntent(
                ctx,
                "com.valvilio.tech.mobile.push.rich.media_actionopen_count$id",
                Gson().toJson(messageData, Map::class.java)
            )
        // For id 5, "callback" gives the action "...media_actioncallback5". "link" goes through
        // the receiver below Android 12 and opens the URI directly from Android 12 on.
        return when (media01.action?.type) {
            "link" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    getBroadcastUriPendingIntent(
                        ctx,
                        "com.valvilio.tech.mobile.push.rich.media_actionlink$id",
                        media01.action?.uri,
                        messageData
                    )
                } else {
                    getViewUriPendingIntent(ctx, media01.action?.uri)
                }
            }
            "launch_app" -> getLaunchActivityPendingIntent(
                ctx,
                "com.valvilio.tech.mobile.push.rich.media_actionlaunch_app$id",
                messageData,
                id.toString()
            )
            "callback" -> getBroadcastPendingIntent(
                ctx,
                "com.valvilio.tech.mobile.push.rich.media_actioncallback$id",
                Gson().toJson(messageData, Map::class.java)
            )
            else -> defaultPendingIntent
        }
    }

    internal fun parseNotificationId(notificationId: String): Int {
        // A non-numeric id is logged, reported through errorCallback if one is set, and mapped to
        // -1, so callers must treat -1 as invalid.
        return try {
            notificationId.toInt()
        } catch (e: NumberFormatException) {
            logger.error(e, "Failed to parse notification id.", e)
            val error = PushManager.PnpException("Failed to parse notification id", e)
            PushManager.errorCallback?.invoke(error)
            -1
        }
    }

    internal fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The preferences file is named after the package with ".push.dark_mode" appended. A null
     * context yields null, which showDarkModeNotification treats as having nothing stored.
     */
    internal fun getDarkModePreferences(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(
            "${context.packageName}.push.dark_mode",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Resize the bitmap by halving it until its width is at most 400
     * @param image: Parameter of bitmap that want to be resized
     * @return resized bitmap
     */
    fun scaleBitmap(image: Bitmap): Bitmap {
        var imageWidth = image.width
        var imageHeight = image.height

        // Both sides are halved with integer division until the width is at most 400, which keeps
        // the aspect ratio only approximately. For example, 1080x1920 becomes 540x960 and then
        // 270x480. A width of 400 or less is left as it is.
        while (imageWidth > 400) {
            imageWidth /= 2
            imageHeight /= 2
        }

        return Bitmap.createScaledBitmap(image, imageWidth, imageHeight, true)
    }

    internal fun parseTemplate(messageData: Map<String, String>?): Template? {
        return messageData?.let {
            // The template comes from the "_rich_template" entry. A missing entry or exactly "{}"
            // gives null, while other empty forms such as "{ }" reach Gson. Malformed JSON makes
            // Gson throw.
            val template = it["_rich_template"]
            if (template == null || template.equals("{}", true)) {
                null
            } else {
                Gson().fromJson(template, Template::class.java)
            }
        }
    }

    /**
     * Sizes are in sp, as callers apply them with COMPLEX_UNIT_SP. Any unlisted name, including
     * null, gets the fallback size.
     */
    internal fun getFontSize(expectedSize: String?): Double = when (expectedSize) {
        "xlarge" -> 13.0
        "large" -> 12.333333333333332
        "small" -> 8.333333333333332
        "xsmall" -> 6.333333333333333
        else -> 10.333333333333332
    }

    /**
     * The banner layouts do not depend on the SDK. Extended 01, 02 and 04 switch to their _v_12
     * layouts from Android 12 on. Extended 03 is chosen by media type instead, with "audio"
     * picking the reduced-space layout. Unknown ids return -1.
     */
    internal fun getTemplateLayoutId(templateId: String?, mediaType: String? = "image"): Int {
        return when (templateId) {
            "template_banner_01" -> TemplateLayoutIds.push_template_banner_01
            "template_banner_02" -> TemplateLayoutIds.push_template_banner_02
            "template_banner_03" -> TemplateLayoutIds.push_template_banner_03
            "template_extended_01" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    TemplateLayoutIds.push_template_extended_01
                } else {
                    TemplateLayoutIds.push_template_extended_01_v_12
                }
            }
            "template_extended_02" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    TemplateLayoutIds.push_template_extended_02
                } else {
                    TemplateLayoutIds.push_template_extended_02_v_12
                }
            }
            "template_extended_03" -> {
                if (mediaType == "audio") {
                    TemplateLayoutIds.push_template_extended_03_reduce_space
                } else {
                    TemplateLayoutIds.push_template_extended_03
                }
            }
            "template_extended_04" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    TemplateLayoutIds.push_template_extended_04
                } else {
                    TemplateLayoutIds.push_template_extended_04_v_12
                }
            }
            else -> -1
        }
    }

    internal fun applyTextStyle(text: String, styleName: String?): CharSequence {
        // Style names must match exactly. "italic|bold" or uppercase names fall back to normal.
        val style = when (styleName) {
            "bold|italic" -> Typeface.BOLD_ITALIC
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }

        val spannableText = SpannableString(text)
        // The span covers the whole string from 0 to its length, so the style applies to all of
        // the text.
        spannableText.setSpan(
            StyleSpan(style),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableText
    }

    private fun getButtonPendingIntent(
        btn: Button,
        ctx: Context,
        act: String,
        id: Int,
        data: Map<String, String>
    ): PendingIntent {
        // "no_action" and a missing type are handled by setButtonClickIntent before this is
        // reached. "link" broadcasts below Android 12 and opens LinkActionActivity from Android 12
        // on. "callback" broadcasts. Any other type opens the launcher activity with a null
        // notification id extra.
        return when (btn.action?.type) {
            "link" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    getBroadcastUriPendingIntent(
                        ctx,
                        "${act}link$id",
                        btn.action?.uri,
                        data
                    )
                } else {
                    getLinkActionPendingIntent(
                        ctx,
                        btn.action?.uri,
                        id,
                        act
                    )
                }
            }
            "callback" -> getBroadcastPendingIntent(
                ctx,
                "${act}callback$id",
                Gson().toJson(data, Map::class.java)
            )
            else -> getLaunchActivityPendingIntent(
                ctx,
                "${act}launch_app$id",
                data,
                null
            )
        }
    }
}
