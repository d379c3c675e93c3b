/*
 * Formats a news cell's date and handles clicks on the cell. onItemClicked reads the news model
 * from the view's view model and chooses a path by its url. A room deep link is tracked and
 * started for a result through the hosting NotificationsFragment. Any other url opens a web-view
 * intent through the view's fragment. The presenter acts as its own
 * NotificationNavigationListener, so both paths end in startForResult or startIntent, and each of
 * those does nothing while the view has no fragment.
 */
package com.valvilio.room.notification.item.news

import android.content.Intent
import android.net.Uri
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.common.web.ShowWebView
import com.valvilio.room.notification.NotificationsFragment
import unnamed.RoomRatTracker
import com.valvilio.room.services.deeplink.DeepLink
import com.valvilio.room.utils.DateFormatter
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class NewsItemPresenter(view: NewsItemView) : CorePresenter<NewsItemView>(view), NavigationHelper.NotificationNavigationListener,NewsItemMVP.Presenter {

    /**
     * netComponent injection in init sets this field and navigationHelper when the presenter is
     * constructed.
     */
    lateinit var roomRatTracker: RoomRatTracker
        @Inject set
    lateinit var navigationHelper: NavigationHelper
    @Inject set
    private val dateFormatter: DateFormatter

    init {
        RoomApp.netComponent.inject(this)
        dateFormatter = DateFormatter(Locale.JAPAN)
    }

    /**
     * The date is formatted as an absolute date with Japanese locale rules, and the current time
     * is passed as the reference point.
     */
    override fun formatDate(date: Date): String? {
        val formatter = DateFormatter(Locale.JAPAN)
        return formatter.formatAbsolute(view.context, date, Date())
    }

    override fun startForResult(intent: Intent) {
        // Nothing starts without a fragment. The cast requires the fragment to be a
        // NotificationsFragment and throws otherwise.
        if (view.fragment != null) {
            (view.fragment as NotificationsFragment).startActivityForResult(intent, 9126)
        }
    }

    /**
     * The method returns silently when there is no news model or when its url is null or empty.
     */
    override fun onItemClicked() {
        val model = view.typedViewModel.newsModel
        if(model != null) {
            val url = model.url
            if(url != null && url.isNotEmpty()) {
                var text = model.text
                val context = view.context
                val roomRatTracker = roomRatTracker
                // Missing text becomes an empty string, which is then passed to ShowWebView as the
                // page text.
                if (text == null) {
                    text = ""
                }
                val notificationListener: NavigationHelper.NotificationNavigationListener = this
                val uri = Uri.parse(url)
                val link = DeepLink(uri)
                // getDeepLinkIntent may yield no intent. In that case the link is still tracked
                // but nothing is started.
                if (link.isRoomLink()) {
                    NavigationHelper.trackLink(link, roomRatTracker)
                    NavigationHelper.getDeepLinkIntent(context, uri)
                            .ifPresent { notificationListener.startForResult(it) }
                } else {
                    val webIntent = ShowWebView(context, url, text).createIntent()
                    notificationListener.startIntent(webIntent)
                }
            }
        }
    }

    /**
     * The safe call skips starting the intent when the view is not attached to a fragment.
     */
    override fun startIntent(intent: Intent) {
        view.fragment?.startActivity(intent)
    }

}
