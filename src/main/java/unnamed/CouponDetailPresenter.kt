/*
 * Asks for a coupon acquisition when the install-state callback fires, then turns the result into
 * a popup type on the view model and dismisses the view. Network errors become snackbars instead.
 * A second callback builds and opens an item page, but only after an acquisition has been stored.
 * The two callbacks share state through view.viewModel: `coupon` is read by both, and
 * `acquisition` is written by showAcquisitionResult and read by onIchibaInstalledRefreshed.
 * Injection in init must finish before any callback runs, or the lateinit fields throw.
 */
package unnamed

import com.valvilio.room.search.search_result.coupon.popup.PopupType
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository

import android.content.res.Resources
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.CouponAcquisitionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import com.valvilio.room.services.api.SmartCouponApi

class CouponDetailPresenter(view: WebContentView) : ApiPresenter<WebContentView>(view), IchibaInstallListener {
    @Inject
    lateinit var smartCouponApi: SmartCouponApi
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var generalApi: PageService
    @Inject
    lateinit var navigator: SharedPreferenceRepository
    @Inject
    lateinit var preferences: BrazeService

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onIchibaInstalledChanged(isInstalled: Boolean){
        val couponModel = view.viewModel.coupon ?: return

        // All eight ids must be non-null. The !! calls in the request and in the finally block
        // rely on this check.
        if (couponModel.shopId == null
                || couponModel.itemId == null
                || couponModel.scPgId == null
                || couponModel.vid == null
                || couponModel.scClId == null
                || couponModel.scMcId == null
                || couponModel.scSId == null
                || couponModel.scWcId == null
        ) return
        view.viewModel.viewModelScope.launch {
            try {
                // blockingFirst waits on the IO dispatcher, so the launching coroutine on
                // viewModelScope only suspends and does not block.
                val response = withContext(Dispatchers.IO) {
                    smartCouponApi.getCouponAcquisition(
                        couponModel.shopId!!, couponModel.itemId!!, couponModel.scPgId!!, couponModel.vid!!,
                        couponModel.scClId!!, couponModel.scMcId!!, couponModel.scSId!!, couponModel.scWcId!!
                    ).blockingFirst()
                }
                showAcquisitionResult(response)
            } catch (e: Exception) {
                // A RuntimeException whose cause is an IOException is unwrapped, so an
                // UnknownHostException or SocketTimeoutException reaches its own snackbar branch.
                // Any other exception is passed on unchanged.
                handleThrowable(if (e is RuntimeException) e.cause as? IOException ?: e else e, 0)
            } finally {
                // The click is tracked after both success and failure. For example, shopId 12 and
                // itemId 34 give the item entry "12/34", and the group list holds only scClId.
                val groupIds = ArrayList<String>()
                groupIds.add(couponModel.scClId!!)
                val itemIds = ArrayList<String>()
                itemIds.add("${couponModel.shopId}/${couponModel.itemId}")
                roomRatTracker.trackCouponClick(couponModel.scPgId!!, groupIds, itemIds, isInstalled)
            }
        }
    }

    /**
     * Only the exception type matters here, and requestCode is ignored. Offline and timeout errors
     * keep the view open with a snackbar. Any other error stores PopupType.ERROR and dismisses the
     * view.
     */
    override fun handleThrowable(throwable: Throwable, requestCode: Int) {
        when (throwable) {
            is UnknownHostException -> {
                view.showSnackBarError(
                    R.string.error_network_offline,
                    1001
                )
            }
            is SocketTimeoutException -> {
                view.showSnackBarError(
                    R.string.error_network_timeout,
                    1001
                )
            }
            else -> {
                view.viewModel.handler = (PopupType.ERROR)
                view.dismiss()
            }
        }
    }

    fun callAdRedirect(adRedirectUrl: String) {
        // The cookie is sent as "name=value", or as null when the tracker has none.
        val rCookie = roomRatTracker.getCookie()?.let { "${it.name}=${it.value}" }
        view.viewModel.viewModelScope.launch {
            try {
                // The request runs in the background and callers do not wait for it. A failure is
                // only logged and never rethrown.
                generalApi.fetchPage(adRedirectUrl, rCookie)
                AppLoggerFactory.tag("Success").log("Successfully called ad redirect url")
            } catch (e: Exception) {
                AppLoggerFactory.tag("Failed").debug("Failed to call Ad redirect url")
            }
        }
    }

    @VisibleForTesting
    fun buildItemUrl(isInstalled: Boolean): String? {
        val couponModel = view.viewModel.coupon
        // When installed, the result is a shop-app link whose item_code joins shopMngId and itemId
        // with a colon (5 and 7 give 5:7 before encoding). This branch needs a coupon. When not
        // installed, the result is the coupon's itemUrl, or null if there is no coupon.
        return if (isInstalled) {
            val itemCode = "${couponModel!!.shopMngId}:${couponModel.itemId}"
            Uri.Builder().scheme("shop-app")
                .authority("www.shop.example")
                .path("item_detail")
                .appendQueryParameter("item_code", itemCode)
                .build().toString()
        } else {
            couponModel?.itemUrl
        }
    }

    @VisibleForTesting
    fun showAcquisitionResult(model: CouponAcquisitionModel?) {
        if (model?.acqResult != null) {
            try {
                // The model is stored before parsing, so it is kept even if acqResult is not a
                // number. Nothing is stored when the model or its acqResult is null.
                view.viewModel.acquisition = (model)
                val result = Integer.valueOf(model.acqResult)
                // The parsed number is used as a PopupType ordinal. OTHER, and any text that is
                // not a number, leave the view open.
                val popupType = PopupType.fromOrdinal(result)
                if (!(popupType == PopupType.OTHER)) {
                    view.viewModel.handler = (popupType)
                    view.dismiss()
                }
            } catch (ignored: NumberFormatException) {
            }
        }
    }

    override fun onIchibaInstalledRefreshed(isInstalled: Boolean) {
        val model = view.viewModel.acquisition
        // Nothing happens until showAcquisitionResult has stored an acquisition.
        model?.let {
            val url = buildItemUrl(isInstalled)
            roomRatTracker.trackCouponIchiba(isInstalled)
            // When installed, the ad redirect fires in the background and the deep link opens
            // right away.
            if (isInstalled) {
                it.adRedirectUrl?.let {adRedirect ->  callAdRedirect(adRedirect)}
                view.openUrl(url)
            } else {
                // The title is the prefix string followed by the item name. The name is empty when
                // there is no coupon.
                val itemName = view.viewModel.coupon?.let { coupon -> coupon.itemName!! } ?: ""
                val title = "${resources.getString(R.string.collect_detail_ichiba_webview_title_prefix)}$itemName"
                // When the app is not installed, the ad redirect URL is opened in preference to
                // the item URL.
                if (it.adRedirectUrl != null) {
                    view.openUrlWithTitle(it.adRedirectUrl, title)
                } else {
                    view.openUrlWithTitle(url, title)
                }
            }
        }
    }
}
