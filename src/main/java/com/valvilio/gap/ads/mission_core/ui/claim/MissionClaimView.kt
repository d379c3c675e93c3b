/*
 * Full-screen claim layout: a title, a close image, a home-link button and a web view that loads
 * the full-screen ad URL. Init inflates the binding, sets texts from remote string resources,
 * hides the close image and captures web view touches. The controller and the dialog fragment then
 * call showSuccess or showError, showHomeLink and loadAdContent on it. openItemPage sends item
 * links down one of three paths: a deeplink through eventCallback, an in-app browser activity, or
 * the mini browser.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Color
import android.os.IBinder
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.widget.RelativeLayout

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardBrowserActivity
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.databinding.ClaimLayoutBinding
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.LifecycleScopedService
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.helpers.CookieHelper
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKInternalSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Custom full screen ad web view for the reward SDK
 */
class MissionClaimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(
    context,
    attrs,
) {
    /**
     * openItemPage clears this after a deeplink, so later item links on this view take the browser
     * paths.
     */
    var eventCallback: ((MissionClaimViewEvent) -> Unit)? = null
    val binding: ClaimLayoutBinding
    private val remoteResources: HashMap<String, String> by lazy {
        // Loaded on first use, for the first locale of the current configuration.
        RewardStringResource.INSTANCE.getStringResources(context.resources.configuration.locales[0])
    }
    /**
     * Read by the controller's getStatus and written into the dialog fragment's saved state.
     */
    var status: RakutenRewardClaimStatus = RakutenRewardClaimStatus.NOTYET
    var enableAd: Boolean = true

    private var serviceBound: Boolean = false
    private var serviceConnection: DeeplinkServiceConnection? = null

    init {
        binding =
            ClaimLayoutBinding.inflate(
                LayoutInflater.from(context),
                this,
            )

        binding.closeImage.setImageResource(R.drawable.rakutenreward_ic_white_cross)
        binding.closeImage.visibility = GONE
        binding.claimTitle.text = remoteResources.getString("claim_point_earning_point")
        binding.homeLinkButton.text = remoteResources.getString("claim_point_go_to_mission")

        // The web view swallows touches until setTouchInterception(false) runs after a result.
        enableTouchInterception()
        showWebView()

        CookieHelper.jpCookieSupport()

        val setting = RakutenRewardSDKInternalSettings.homeLinkClickListener
        // INVISIBLE keeps the button's space in the layout, unlike GONE. The button is hidden when
        // no click listener is set or when the config's app check is true.
        if (RakutenRewardConfig.isIchibaApp() || setting == null) {
            binding.homeLinkButton.visibility = INVISIBLE
        } else {
            binding.homeLinkButton.visibility = VISIBLE
        }
    }

    fun openItemPage(
        deeplinkUrl: String,
        itemPageUrl: String,
    ) {
        // The deeplink path needs the app check, a live callback and a non-empty URL. It hands the
        // URL to the callback, force-closes the claim, and clears the callback so it fires only
        // once.
        if (RakutenRewardConfig.isIchibaApp() && eventCallback != null && deeplinkUrl.isNotEmpty()) {
            eventCallback?.invoke(TriggerIchibaDeeplink(deeplinkUrl))
            RakutenReward.forceClaimClose()
            eventCallback = null
            return
        }

        // An empty itemPageUrl opens nothing. With the app check and a callback an in-app browser
        // activity is started, which needs the view's context to be an Activity; otherwise the
        // mini browser opens.
        if (itemPageUrl.isNotEmpty()) {
            if (RakutenRewardConfig.isIchibaApp() && eventCallback != null) {
                val intent =
                    RakutenRewardBrowserActivity.newIntentForIchiba(context, itemPageUrl, IchibaPageCallback(this, itemPageUrl))
                (context as Activity).startActivity(intent)
                return
            }

            UIHelper.openMiniBrowser(context, itemPageUrl)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchInterception(capture: Boolean) {
        // The listener returns capture, so true consumes every touch on the web view and false
        // lets touches through.
        binding.claimWebView.setOnTouchListener { _, _ -> capture }
    }

    private fun enableTouchInterception() {
        setTouchInterception(true)
    }

    private fun getCoroutineScope(): CoroutineScope {
        // Looked up from the app container on each call.
        return AppContainerHolder.appContainer.get(LifecycleScopedService::class.java).scope()
    }

    fun showError() {
        binding.claimTitle.setTextColor(Color.RED)
        binding.claimTitle.text = remoteResources.getString("error_failed")
    }

    fun showSuccess() {
        binding.claimTitle.setTextColor(Color.rgb(45, 227, 45))
        binding.claimTitle.text = remoteResources.getString("claim_point_earned_point")
    }

    fun loadAdContent() {
        val url = getAdUrl()
        // New clients are set and the cache is cleared before each load, and the idling counter is
        // raised just before loadUrl.
        binding.claimWebView.webViewClient = AdWebViewClient(this, context)
        binding.claimWebView.webChromeClient = WebChromeClient()
        binding.claimWebView.clearCache(true)
        binding.claimWebView.visibility = VISIBLE
        EspressoIdlingResource.increment()
        binding.claimWebView.loadUrl(url)
    }

    private fun getAdUrl(): String {
        // Query parts are added in this order onto the full-screen base URL from
        // RewardSDKAdModule.
        return AdUrlBuilder(RewardSDKAdModule.fullscreen)
            .addAppCode()
            .addAdId()
            .addAppName()
            .addSdkVersion()
            .addIchibaAppStatus()
            .build()
    }

    fun showWebView() {
        binding.claimWebView.visibility = VISIBLE
    }

    fun showHomeLink() {
        // The close image fades in only on its first reveal; later calls skip the transition.
        if (binding.closeImage.visibility != VISIBLE) {
            val transition =
                Fade(Fade.IN)
            TransitionManager.beginDelayedTransition(binding.rootScroll, transition)
            binding.closeImage.visibility = VISIBLE
        }

        // With no configured listener the button gets no click handler.
        RakutenRewardSDKInternalSettings.homeLinkClickListener?.let { buttonClickListener ->
            binding.homeLinkButton.setOnClickListener {
                // Tags the event with where the button was pressed: "unclaim" when the current
                // activity is the SDK portal activity, "clientApp" otherwise. The cast needs the
                // context to be an Activity.
                val trigger = if (RewardSDKActivityModule.isCurrentActivitySDKPortalActivity(context as Activity)) "unclaim" else "clientApp"
                val eventItem = EventItem.createItem("goToHomePage")
                eventItem.addExtra("from", trigger)

                SdkModuleApi.sendEvent(eventItem)
                buttonClickListener.onClick(it)
            }
        }
    }

    fun unbindServiceConnection() {
        val serviceConnection = this.serviceConnection
        // Unbind errors are logged and swallowed, and the connection is dropped afterwards, so a
        // second call does nothing.
        if (serviceBound && serviceConnection != null) {
            RewardDebugLog.d("FullScreenAd", "Unbind Service")
            try {
                context.unbindService(serviceConnection)
            } catch (error: Exception) {
                RewardDebugLog.w("MissionClaimView", "Unbind Service error", error)
            }

            this.serviceConnection = null
        }
    }

    /**
     * On connect it waits 2000 ms on the lifecycle scope, then unbinds the view's current
     * connection and ignores any error.
     */
    private class DeeplinkServiceConnection(
        private val context: Context,
        private val claimView: MissionClaimView,
    ) : ServiceConnection {
        /**
         * Taken from the app container once, when the connection object is created.
         */
        val coroutineScope = claimView.getCoroutineScope()

        override fun onServiceConnected(
            name: ComponentName?,
            service: IBinder?,
        ) {
            RewardDebugLog.d("FullScreenAd", "From onServiceConnected")
            coroutineScope.launch {
                RewardDebugLog.d("FullScreenAd", "Coroutine launch from onServiceConnected 2")
                delay(2000)
                try {
                    context.unbindService(claimView.serviceConnection!!)
                } catch (ex: Exception) {
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }
}
