/*
 * Presenter for a WebView screen. When the view is created, it either hands a known in-app route
 * to navigation or fetches an access token. With the token in hand it writes cookies, sets up
 * WebSettings, loads the page and attaches its clients. The token is kept in rzToken from that
 * callback and read by syncCookies, so the Rz cookie is only written when setupWebView runs after
 * the token arrives. It also covers the collect flow (an item lookup, then CreateCollectActivity),
 * sharing, back and forward navigation, and login results that retry a collect.
 */
package com.valvilio.room.common.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ItemModel
import com.valvilio.room.services.advertising.AdvertisingInfoManager
import com.valvilio.tech.mobile.analytics.DeviceIdentity
import com.valvilio.tech.mobile.analytics.RatTracker
import kotlinx.coroutines.launch
import java.net.URLEncoder
import javax.inject.Inject
import unnamed.ApiPresenter
import unnamed.AppUtils
import unnamed.EntryPointConfig
import unnamed.GatewayUrlResolver
import unnamed.HtmlCodeParser
import unnamed.ItemApi
import unnamed.LoginRequest
import unnamed.Logger2
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.RoomWebViewClient
import unnamed.RxAdapter
import unnamed.ScreenView
import unnamed.AuthResult
import unnamed.SessionManager
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.UriRouter
import unnamed.UrlCookieHelper
import unnamed.AnalyticsParams
import unnamed.WebViewModel
import unnamed.WebViewPresenterContract

class WebViewPresenter(view: ScreenView) : ApiPresenter<ScreenView>(view), WebViewPresenterContract  {


	@Inject
	lateinit var authManager: SessionManager

	@Inject
	lateinit var itemApi: ItemApi

	@Inject
	lateinit var resources: Resources

	@Inject
	lateinit var cookieManager: CookieManager

	@Inject
	lateinit var configurationManager: GatewayUrlResolver

	@Inject
	lateinit var navigationHelper: NavigationHelper

	@Inject
	lateinit var advertisingInfoManager: AdvertisingInfoManager

	@Inject
	lateinit var roomRewardManager: RewardManager

	@Inject
	lateinit var roomRatTracker: RoomRatTracker


	@Inject
	lateinit var sessionHelper: SharedPreferenceRepository

	/**
	 * Access token from the latest fetchAccessTokenAsync callback; syncCookies writes the Rz
	 * cookie only when this is non-empty and the session is authenticated.
	 */
	private var rzToken: String? = null

	init {
		// Injection must run here, before any lateinit field above is read, or that read throws
		// UninitializedPropertyAccessException.
		RoomApp.netComponent.inject(this)
	}

	override fun goBack(webView: WebView) {
		if (webView.canGoBack()) {
			webView.goBack()
			// The view is dismissed only when history navigation actually happened.
			view.dismiss()
		}
	}

	override fun goForward(webView: WebView) {
		if (webView.canGoForward()) {
			webView.goForward()
			view.dismiss()
		}
	}

	override fun reloadPage(webView: WebView) {
		// Cleared again by the progress listener when progress reaches 100.
		view.viewModel.loading.value = true
		webView.reload()
	}

	override fun onCollectClick(context: Context) {
		// Pre check existance of given item
		val itemCode = view.viewModel.itemCode ?: return
		val observer = RxAdapter.toSingle(itemApi.getItemFromItemCodeRx(itemCode))
			.subscribe({ response -> handleCollectResponse(context, response) }, { e -> handleThrowable(e, 0) })
		subscriptions.add(observer)
	}

	/**
	 * Starts sharing the post [WebViewModel.url] using [Intent.ACTION_SEND]
	 */

	override fun shareContent() {
		val i = android.content.Intent(android.content.Intent.ACTION_SEND)
		i.type = "text/plain"
		i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, view.viewModel.title)
		i.putExtra(android.content.Intent.EXTRA_TEXT, view.viewModel.url)
		view.launchActivity(android.content.Intent.createChooser(i, "Share"))
	}

	/**
	 * Triggered when [WebViewActivity] view created.
	 * delegates loading step to other steps.
	 * Steps:
	 * 1. Process Uri
	 * 2. Fetch access tokens
	 * 3. configure webView based on access tokens
	 */
	override fun onWebViewCreated(webView: WebView) {
		// These must run before handleDeepLink, which reads view.viewModel.url.
		view.initData()
		view.initViewModel()
		view.setupView()
		val activity = webView.context
		// A known route is handed to navigation, so no token is fetched and no page is loaded.
		if (handleDeepLink(activity)) {
			return
		}
		// Token errors are only tracked; on success the token drives the whole setup through
		// onTokenReceived.
		authManager.fetchAccessTokenAsync(view.viewModel.viewModelScope, onError = ::onSessionError) { accessToken ->
			onTokenReceived(webView, accessToken)
		}
	}

	fun handleDeepLink(activity: Context): Boolean {
		val uriToLoad = Uri.parse(view.viewModel.url)
		val uriRouter = UriRouter(uriToLoad)
		if (uriRouter.isKnownRoomRoute) {
			// The view is cast to both NavigationHelper.UrlNavigationListener and Activity, so it
			// must implement both or a ClassCastException is thrown.
			this.navigationHelper.handleUrlLink(activity, uriToLoad, isFromWebview = true, callback = view as NavigationHelper.UrlNavigationListener, roomRatTracker = roomRatTracker, isIchibaInstalled = AppUtils.isRakutenAppInstalled(view as Activity), isLoggedIn = authManager.isAuthenticated())
			return true
		}
		return false

	}

	/**
	 * Sets up web view configs value that can be pass to wwebView.loadUrl()
	 * Steps:
	 * 1. get url from viewModel.
	 * 2. set user profile cookie and device cookie
	 * 3. invoke onWebViewReady function
	 * 4. loadUrl
	 * 5. instructs the [ScreenView] to show title of webPage.
	 * 6. Begins tracking user's login status.
	 */

	private fun onTokenReceived(webView: WebView, accessToken: String?) {
		rzToken = accessToken
		setupWebView(webView)
	}

	fun setupWebView(webView: WebView) {
		// Cookies are written before loadWebPage so they are present for the first request.
		syncCookies()

		configureWebSettings(webView.context, webView.settings)

		onWebViewReady()

		loadWebPage(webView)


		// Sets initial visibilities
		view.viewModel.showLogin.value = !view.viewModel.isLoggedIn
		if (view.viewModel.shouldShowTitle())
			view.setTitle(view.viewModel.title, true)
		// Track the user login status.

		trackLoginStatus()

	}

	// No additional setup is needed once the web view is configured.
	fun onWebViewReady() {
	}

	private fun trackLoginStatus() {
		// Page-view tracking is skipped when either ssc or pgn is empty.
		if (view.ssc.isEmpty() || view.pgn.isEmpty()) {
			return
		}

		roomRatTracker.trackPageViewWithStatus(view)
	}

	/**
	 * Loads web page.
	 * Steps:
	 * 1. authenticate and refresh session.
	 * 2. Load [WebViewModel.url] with authorization header.
	 *
	 * 3. Attach web view clients.
	 * 4. attach progress change listener.
	 */
	fun loadWebPage(webView: WebView) {
		val viewModel = view.viewModel
		// Loading waits for the session refresh; on refresh failure the page is not loaded and
		// only a log line is written. The coroutine lives in viewModelScope, so it ends with the
		// view model.
		viewModel.viewModelScope.launch {
			viewModel.sessionManager.refreshRoomSessionIfExpired(onComplete = {
				loadWithAuth(viewModel, webView, this@WebViewPresenter, it)
			}, onError = { logSessionRefreshFailure(viewModel, it) })
		}

		//Configure the webView
		attachWebViewClient(webView)
		setProgressListener(webView)
	}

	private fun handleLoginResult(intent: Intent?, resultCode: Int) {
		// Only the collect login type is acted on, and only with RESULT_OK; it retries
		// onCollectClick with the view cast to Context.
		when (LoginRequest.afterLoginAction(intent)) {
			LoginRequest.LoginType.collect -> {
				if (resultCode == Activity.RESULT_OK) {
					onCollectClick(view as Context)
				}
			}

			else -> return
		}
	}

	private fun handleCollectResponse(context: Context, response: ApiResponse<ItemModel>) {
		val item: ItemModel? = response.data
		// A null item counts as not collected, so a response without data still opens the create
		// screen.
		if (item != null && item.isCollected) {
			view.showErrorToast(R.string.error_message_already_collected)
		} else {
			val intent = CreateCollectActivity.createIntent(context, view.viewModel.itemCode, CreateCollectActivity.CollectMode.NEW_COLLECT, EntryPointConfig.EntryPoint.deeplink_webview, view.viewModel.source)
			view.launchActivity(intent, 3543)
		}
	}

	private fun onSessionError(ex: Exception) {
		roomRatTracker.trackLoginError(ex)
	}

	/**
	 * Exposed to page JavaScript under the name "HTMLCode" by loadWithAuth; the parser gets the
	 * current title and its result replaces it.
	 */
	inner class HtmlBridge {
		@JavascriptInterface
		fun processHTML(html: String?) {
			view.viewModel.title = HtmlCodeParser(html).parse(view.viewModel.title)
			view.setTitle(view.viewModel.title, false)
		}
	}



	override fun onResume() {
		roomRewardManager.refresh()
	}

	fun attachWebViewClient(webView: WebView) {
		webView.webViewClient = RoomWebViewClient(view, navigationHelper, roomRatTracker, authManager, configurationManager)
	}

	fun configureWebSettings(context: Context, webSettings: WebSettings) {
		webSettings.javaScriptEnabled = true
		// DOM storage stays off for rank URLs and is enabled for every other URL.
		if (!UrlCookieHelper.isRoomRankUrl(view.viewModel.url)) {
			webSettings.domStorageEnabled = true
		}
		webSettings.databaseEnabled = true
		//set the user agent to ROOM/ with version
		val newUserAgent = (webSettings.userAgentString + " ROOM/"
				+ AppUtils.getAppVersionName(context)
				+ " (Linux; Android " + Build.VERSION.RELEASE + ")")
		webSettings.userAgentString = newUserAgent
	}

	fun setProgressListener(webView: WebView) {
		webView.webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(web: WebView, newProgress: Int) {
				view.viewModel.progress.value = newProgress
				// Loading ends only at exactly 100; lower values just update progress.
				if (newProgress == 100) {
					view.viewModel.loading.value = false
				}
			}
		}
	}

	fun syncCookies() {
		// The advertising id is withheld whenever limit-ad-tracking is on.
		val adId: String? = if (advertisingInfoManager.isLimitAdTrackingEnabled) null else advertisingInfoManager.getAdvertisingId()
		// The analytics SDK's hashed device identifier, null until the SDK has resolved one.
		val ratUid: String? = DeviceIdentity.deviceIdentifier()
		// The analytics SDK's install guid (device_id_type=guid below).
		val sdkVersion: String? = RatTracker.getInstance().staticInfo.guid
		// Built as semicolon-separated pairs. For example, an authenticated token "t" with ad id
		// "a" and no other ids gives "Rz=t;a_uid=a;device_id_type=guid".
		var raUID = ""
		if (authManager.isAuthenticated() && !rzToken.isNullOrEmpty()){
			val rzCookie = "Rz=$rzToken;"
			try {
				// A failure here is only logged; the Rz pair is still added to ra_uid.
				cookieManager.setCookie(".market.example",rzCookie)
			} catch (e:Exception) {
				Logger2.d(WebViewActivity.TAG, e.message)
			}
			raUID += rzCookie
		}
		if (!TextUtils.isEmpty(adId)) {
			raUID += "a_uid=$adId;"
		}
		if (!TextUtils.isEmpty(ratUid)) {
			raUID += "rat_uid=$ratUid;"
		}
		if (!TextUtils.isEmpty(sdkVersion)) {
			raUID += "device_id=$sdkVersion;"
		}
		// Always appended, so the value is never empty.
		raUID += "device_id_type=guid"

		try {
			// Encoding keeps the inner '=' and ';' from splitting the cookie; the example above
			// becomes "Rz%3Dt%3Ba_uid%3Da%3Bdevice_id_type%3Dguid".
			raUID = URLEncoder.encode(raUID, "UTF-8")
			var cookieURL = ".market.example"
			var cookie = "ra_uid=$raUID"
			cookieManager.setCookie(cookieURL, cookie)

			cookieURL = ".market-net.example"
			cookie = "ra_uid=$raUID"
			cookieManager.setCookie(cookieURL, cookie)
			val contentCookie = roomRatTracker.getCookie()
			if (contentCookie != null) {
				val cookieUrl = contentCookie.domain
				// The tracker's own cookie is set on the domain it names.
				cookieManager.setCookie(cookieUrl, contentCookie.toString())
			}
		} catch (e: Exception) {
			// Any exception here skips the remaining cookie writes in this block.
			Logger2.d(WebViewActivity.TAG, e.message)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
		// A result for request code 139 closes the screen whatever its resultCode and is reported
		// as handled.
		if (requestCode == 139) {
			view.close()
			return true
		}

		// Every other result goes to the login result key, which calls handleLoginResult through
		// this lambda.
		return LoginRequest.loginResultKey.handleResult(requestCode, resultCode, data) {
			handleLoginResult(data, resultCode)
		}
	}

	companion object {
		private fun logSessionRefreshFailure(viewModel: WebViewModel, e: Exception) =
			Logger2.d("Failed to refresh session: " + viewModel.url + ": " + e.message)

		/**
		 * The presenter is passed in explicitly because the companion has no outer instance from
		 * which to create HtmlBridge.
		 */
		private fun loadWithAuth(viewModel: WebViewModel, webView: WebView, presenter: WebViewPresenter, authResult: AuthResult?) {
			// With a null url nothing is loaded and no bridge is added.
			val targetUrl = viewModel.url ?: return
			// The bearer header is sent only when the page requires auth and the refresh returned
			// a result; app parameters are appended in both branches.
			if (viewModel.requiresAuth() && authResult != null) {
				val headers = mapOf("Authorization" to "Bearer ${authResult.accessToken}")
				webView.loadUrl(UrlCookieHelper.appendAppParams(targetUrl), headers)
			} else {
				webView.loadUrl(UrlCookieHelper.appendAppParams(targetUrl))
			}
			webView.addJavascriptInterface(presenter.HtmlBridge(), "HTMLCode")
		}
	}
}
