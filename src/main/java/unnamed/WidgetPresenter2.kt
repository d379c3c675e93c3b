/*
 * Supplies the widget list to a view, opens widget links and reports page views and clicks to the
 * tracker. The lateinit collaborators are filled by injection in the init block, so they are ready
 * once construction finishes. Clicks are tracked before link navigation starts. Impressions are
 * reported after each refresh and after each activity result.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.model.WidgetItemModel
import kotlin.math.min

@StabilityInferred(parameters = 0)
class WidgetPresenter2(view: BaseView2) : ApiPresenter<BaseView2>(view), WidgetListView {

    lateinit var navigationHelper: NavigationHelper

    lateinit var roomRatTracker: RoomRatTracker

    lateinit var authManager: SessionManager

    init {
        RoomApp.netComponent.injectWidgetPresenter(this)
    }

    override fun getWidgets(): List<WidgetItemModel> {

        val widgets = view.viewModel.getWidgetItems().value

        // A null or empty list from the view model gives an empty result.
        if (widgets.isNullOrEmpty()) {
            return emptyList()
        }

        // The first 10 widgets keep their order, the rest are shuffled
        val result = mutableListOf<WidgetItemModel>()
        // With 14 widgets, the first 10 keep their order and the last 4 are shuffled. With 7
        // widgets, min gives 7 and nothing is shuffled.
        result.addAll(widgets.subList(0, min(widgets.size, 10)))
        if (widgets.size > 10) {
            result.addAll(widgets.subList(10, widgets.size).shuffled())
        }

        return result
    }

    /**
     * The view is cast to Activity here, so a view that is not an Activity throws
     * ClassCastException.
     */
    override fun loadUrl(url: String) {
        trackEvent()
        navigationHelper.handleUrlLink(
            view as Activity,
            Uri.parse(url),
            false,
            object : NavigationHelper.UrlNavigationListener {
                override fun launchRewardDashboard() {
                }

                // Of the listener callbacks, only this one does anything; it hands intents back to
                // the view.
                override fun launchActivity(intent: Intent) {
                    view.launchActivity(intent)
                }

                override fun finishActivity() {
                }

                override fun saveItemCode(itemCode: String) {
                }

                override fun saveCollectDeepLinkSource(source: String) {
                }

                override fun checkCollected() {
                }
            },
            roomRatTracker,
            AppUtils.isPartnerAppInstalled(view as Activity),
            authManager.isAuthenticated
        )
    }

    /**
     * The view is rebuilt in order (data, then view model, then view) before the impression is
     * recorded.
     */
    override fun refresh() {

        view.initData()
        view.initViewModel()
        view.initView()

        reportImpression()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        // The impression is recorded before the base class handles the result.
        reportImpression()
        return super.onActivityResult(requestCode, resultCode, data)
    }

    fun reportImpression() {
        roomRatTracker.trackPageViewWithStatus(view)
    }

    fun trackEvent() {

        val paramsBuilder: TrackParamsBuilder = roomRatTracker.createTrackParamsWithStatus(view)
        // For example, ssc "home", pgn "top" and element "banner" give the target
        // "home:top.banner".
        paramsBuilder.setTargetElement(
            view.ssc + ":" + view.pgn + "." + view.getTargetElementName()
        )

        roomRatTracker.trackClickParams(paramsBuilder.build())
    }
}
