package unnamed

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the in-app web screen: what WebViewActivity read from its intent, and the page's
 * loading, progress and navigation state that the activity observes.
 */
class WebViewModel : ViewModel() {

    /** The signed-in session: its token goes into the page's cookies and, for the app's own pages, its header. */
    val sessionManager: SessionManager = AppDependencies().authManager

    var url: String? = null
    var title: String? = null
    var fromDiscover: Boolean = false
    var fromCampaign: Boolean = false

    /** A PopupType ordinal, or -1 when the page was opened without a coupon popup. */
    var couponPopup: Int = -1
    var siteSection: String = ""
    var pageName: String = ""

    /** Source of a collect started from a link in the page. */
    var source: String? = null

    /** Item code of the item a link in the page asks to collect. */
    var itemCode: String? = null

    /** The page last finished, which may differ from [url] after links and redirects. */
    var currentUrl: String? = null

    /** Raised while a page loads; cleared when it reaches 100%. */
    val loading = MutableLiveData(true)
    val showProgress = MutableLiveData(true)
    val progress = MutableLiveData<Int>()
    val showNavigation = MutableLiveData<Boolean>()
    val showLogin = MutableLiveData<Boolean>()

    /** The nav bar (back, forward, reload, share) shows unless the opener hid it. */
    var hideNavBar: Boolean = true
        set(value) {
            field = value
            showNavigation.value = !value
        }

    val isLoggedIn: Boolean
        get() = sessionManager.isAuthenticated()

    fun shouldShowTitle(): Boolean = !title.isNullOrEmpty()

    /** A page opened without a title names itself: its HTML is read for its title element. */
    fun shouldCaptureHtml(): Boolean = title.isNullOrBlank()

    /**
     * A campaign page's redirects (its tracking hops) load in the page instead of being routed to
     * app screens.
     */
    fun passThroughRedirects(): Boolean = fromCampaign

    /**
     * The session token is sent only to the app's own pages, never to a shop or other site the
     * user opens.
     */
    fun requiresAuth(): Boolean = url?.let { Uri.parse(it).host } == ROOM_HOST

    /**
     * A campaign page hands over to an app screen and closes when that screen returns, so its
     * launches wait for a result.
     */
    fun shouldLaunchForResult(): Boolean = fromCampaign

    companion object {
        /** The app's web host, as the deep link routes match it. */
        private const val ROOM_HOST = "social.shop.example"

        /** An empty page, shown instead of the WebView's own error page. */
        const val BLANK_URL = "about:blank"
    }
}
