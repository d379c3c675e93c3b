/*
 * Presenter for a list screen of widget items. It injects navigation, sign-in and tracking helpers
 * when constructed, and logs a page view on load and after each activity result. On search it logs
 * a click, then passes the URL to the navigation helper. Items are copied from the view model's
 * live data, and the view must be an Activity because search casts it.
 */
package com.valvilio.room.widget.list

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.model.WidgetItemModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.utils.RoomCommonUtil

import javax.inject.Inject

import kotlin.math.min

class WidgetItemListPresenter(view: WidgetItemListMvp.View) :
        CorePresenter<WidgetItemListMvp.View>(view), WidgetItemListMvp.Presenter {

    @Inject
    lateinit var navigationHelper: NavigationHelper
    @Inject
    lateinit var ssoManager: SSOManager
    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        // Fills the lateinit fields; any method that uses them before this runs would throw.
        RoomApp.netComponent.inject(this)
    }

    private fun trackView() {
        roomRatTracker.trackPageView(RoomRatTracker.createParam(view).build().toMutableMap())
    }

    override fun search(url: String) {
        val param = RoomRatTracker.createParam(view)
        // The target element is ssc, a colon, pgn, a dot, then the view's item control value.
        param.setTargetElement("${view.ssc}:${view.pgn}.${view.getItemCtrl()}")
        roomRatTracker.trackClickParams(param.build().toMutableMap())
        navigationHelper.handleUrlLink(view as Activity,
                Uri.parse(url),
                false,
                object : NavigationHelper.UrlNavigationListener {
                    override fun launchRewardDashboard() {}

                    // Only intent launches reach the view; every other navigation callback does
                    // nothing.
                    override fun launchActivity(intent: Intent) {
                        view.launchIntent(intent)
                    }

                    override fun saveItemCode(itemCode: String) {}

                    override fun finishActivity() {}

                    override fun saveCollectDeepLinkSource(source: String) {}

                    override fun checkCollected() {}
                },
                roomRatTracker,
                RoomCommonUtil.isRakutenAppInstalled(view as Activity),
                ssoManager.isLoggedIn())
    }

    override fun getItems(): List<WidgetItemModel> {
        val list = view.getViewModel().itemsLiveData.getValue()
        when {
            // A null or empty live data value gives an empty list.
            list == null || list.isEmpty() -> return emptyList()
            else -> {
                val result = ArrayList<WidgetItemModel>()
                // The first ten items and then any beyond are appended in order, so 15 items give
                // 10 plus 5, a full copy of all 15.
                result.addAll(list.subList(0, min(list.size, 10)))

                if (list.size > 10) {
                    result.addAll(list.subList(10, list.size).toList())
                }
                return result
            }
        }
    }

    override fun loadItems() {
        view.showLoading()
        // Nothing is fetched here: the empty state is shown and loading is hidden straight away.
        view.showEmptyState()
        view.hideLoading()
        trackView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        trackView()
        return super.onActivityResult(requestCode, resultCode, data)
    }
}
