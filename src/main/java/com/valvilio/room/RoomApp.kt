/*
 * Application entry point. It runs dependency injection first, then registers activity and process
 * lifecycle observers, configures Adjust for attribution and deferred deep links, forwards
 * attribution data and the advertising ID to Braze, and starts the reward manager. The Dagger
 * component fills the lateinit fields, so every field read in onCreate depends on inject running
 * first. The Adjust callback and the dialog buttons share deferredDeeplinkUri,
 * canShowDeepLinkDialog and deepLinkDialog. The dialog also needs the current activity tracked by
 * activityLifecycleCallback. Static access goes through the companion's instance and netComponent.
 */
package com.valvilio.room

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.models.outgoing.AttributionData
import com.valvilio.room.common.ActivityLifecycleCallback
import com.valvilio.room.common.ExternalLinkForwardingActivity
import com.valvilio.room.common.LaunchActivity
import com.valvilio.room.guidance.GuidanceActivity
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.login.signup.AccountCreateActivity
import com.valvilio.room.services.advertising.AdvertisingInfoManager
import com.valvilio.room.services.data.cache.CacheModule
import com.valvilio.room.services.inject.DaggerNetworkComponent
import com.valvilio.room.services.inject.NetworkComponent
import com.valvilio.room.services.inject.RepositoryModule
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.SchedulingStrategy
import unnamed.AdjustEventTracker
import unnamed.AdvertisingInfoResumeObserver
import unnamed.AnalyticsLifecycleObserver
import unnamed.AppCleanupManager
import unnamed.ApplicationModule
import unnamed.AppModule
import unnamed.AppUtils
import unnamed.AuthStateObserver
import unnamed.BrazeService
import unnamed.CookieSettings
import unnamed.CrashReporter2
import unnamed.CrashlyticsLifecycleObserver
import unnamed.DataSource3
import unnamed.GatewayUrlResolver
import unnamed.HttpClientModule
import unnamed.ImageLoaderProvider
import unnamed.NavigationHelperFactory
import unnamed.NetworkModule
import unnamed.PitariLifecycleObserver
import unnamed.ProviderFactory2
import unnamed.ProviderModule
import unnamed.ProxyManager
import unnamed.RewardManager
import unnamed.RoomAppModule
import unnamed.ScreenNavigator
import unnamed.ServiceModule
import unnamed.SessionManager
import unnamed.StorageModule
import unnamed.UnblockDialogBuilder

@Suppress("TooManyFunctions")
open class RoomApp : Application(), RoomAppContract, ImageLoaderProvider {
    /**
     * Each of these lateinit fields is set by inject at the start of onCreate; reading one before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var authManager: SessionManager
    lateinit var logoutHelper: AppCleanupManager
    lateinit var advertisingInfoManager: AdvertisingInfoManager
    lateinit var roomRewardManager: RewardManager
    lateinit var pitariManager: ScreenNavigator
    lateinit var brazeService: BrazeService
    lateinit var coilImageLoader: ImageLoader
    lateinit var firebaseCrashlytics: CrashReporter2
    lateinit var sharedPreferences: SharedPreferences
    lateinit var configurationManager: GatewayUrlResolver
    lateinit var sessionTracker: ProxyManager

    override val imageLoader: ImageLoader
        get() = coilImageLoader

    /**
     * Created in onCreate, so calling getActivityLifecycleCallback before then throws.
     */
    private lateinit var activityLifecycleCallback: ActivityLifecycleCallback

    override fun getActivityLifecycleCallback(): ActivityLifecycleCallback = activityLifecycleCallback

    override fun resetState() = logoutHelper.cleanup()

    private var deferredDeeplinkUri: Uri? = null
    private var deepLinkDialog: AlertDialog? = null
    /**
     * When false, a deferred link is waiting to be offered. Either dialog button sets it back to
     * true, and after that showDeepLinkDialog builds no dialog.
     */
    private var canShowDeepLinkDialog: Boolean = true

    /**
     * Runs the same check again, so a dialog appears only if a link is still pending and an
     * activity is now current.
     */
    fun retryDeepLinkDialog() {
        showDeepLinkDialog()
    }

    /**
     * Builds and shows the prompt only when a link is pending and the callback reports a current
     * activity. Otherwise it does nothing, and the link stays pending.
     */
    fun showDeepLinkDialog() {
        val activity = this.activityLifecycleCallback.currentActivity
        if (!canShowDeepLinkDialog && activity != null) {
            deepLinkDialog =
                UnblockDialogBuilder(activity)
                    .setTitle(R.string.alert_dialog_title)
                    .setIcon(R.drawable.icon)
                    .setMessage(R.string.deferred_deep_linking_dialog_message)
                    .setPositiveButton(R.string.yes) { dialog, _ ->
                        val launchIntent =
                            Intent(
                                Intent.ACTION_VIEW,
                                deferredDeeplinkUri,
                                this,
                                ExternalLinkForwardingActivity::class.java
                            ).apply {
                                // The Application context starts this activity, and starting from
                                // a non-activity context needs NEW_TASK; setPackage limits the
                                // intent to this app.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                setPackage(packageName)
                            }
                        startActivity(launchIntent)
                        // Marks the link as handled, so a later retry shows no second dialog.
                        canShowDeepLinkDialog = true
                    }
                    .setNegativeButton(R.string.no) { _, _ ->
                        canShowDeepLinkDialog = true
                    }
                    .setCancelable(false)
                    .setOnDismissListener {
                        // Clearing the field on dismiss keeps it from holding a dialog tied to an
                        // activity that may have finished.
                        deepLinkDialog = null
                    }
                    .create()
            if (deepLinkDialog != null) {
                deepLinkDialog!!.show()
            }
        }
    }

    override fun onCreate() {
        // Injection must come first, because every lateinit field is read later in this method.
        buildNetComponent().inject(this)
        super.onCreate()

        // From this point RoomApp.instance can be read; reading it earlier throws.
        instance = this

        this.activityLifecycleCallback = ActivityLifecycleCallback()
        // Callbacks are called in the order they were registered, so Braze's listener sees each
        // activity event before activityLifecycleCallback does.
        registerActivityLifecycleCallbacks(brazeLifecycleCallbacks)
        registerActivityLifecycleCallbacks(activityLifecycleCallback)
        // These observers follow the lifecycle of the whole process (foreground and background),
        // not of single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AuthStateObserver(authManager, logoutHelper))
        ProcessLifecycleOwner.get().lifecycle.addObserver(AnalyticsLifecycleObserver(configurationManager))
        ProcessLifecycleOwner.get().lifecycle.addObserver(AdvertisingInfoResumeObserver(advertisingInfoManager))
        ProcessLifecycleOwner.get().lifecycle.addObserver(PitariLifecycleObserver(pitariManager))
        ProcessLifecycleOwner.get().lifecycle.addObserver(CrashlyticsLifecycleObserver(firebaseCrashlytics))

        with(brazeService) {
            // Passes a function reference, so shouldRequestAdvertisingId is checked each time it
            // is called, not once at startup.
            setAdvertisingIdRequestCondition(::shouldRequestAdvertisingId)
        }

        val adjustConfig =
            AdjustConfig(
                this,
                "YOUR_ADJUST_APP_TOKEN",
                AdjustEventTracker.getEnvironment(configurationManager.isGlobalGateway())
            )

        val braze = Braze.getInstance(this)

        // Each attribution change copies network, campaign, ad group and creative to the current
        // Braze user; the safe call skips the update when there is no current user.
        adjustConfig.setOnAttributionChangedListener { attribution ->
            braze.currentUser?.setAttributionData(
                AttributionData(
                    attribution.network,
                    attribution.campaign,
                    attribution.adgroup,
                    attribution.creative
                )
            )
        }

        // Stores the link and marks it pending before trying the dialog. If no activity is current
        // yet, the link waits for retryDeepLinkDialog.
        adjustConfig.setOnDeferredDeeplinkResponseListener { deeplink ->
            deferredDeeplinkUri = deeplink
            canShowDeepLinkDialog = false
            showDeepLinkDialog()
            // Returning false tells Adjust not to open the link itself, so the dialog decides
            // instead.
            return@setOnDeferredDeeplinkResponseListener false
        }

        Adjust.initSdk(adjustConfig)

        // Only the success callback is given: it passes the ID to Braze, and the second argument
        // is null.
        advertisingInfoManager.loadAdvertisingInfo({ info ->
            brazeService.setAdvertisingId(info.id)
        }, null)

        // Event delivery uses FixedPriority, so it always runs on a one-minute interval.
        RatTracker.getInstance().eventDelivery.setSchedulingStrategy(FixedPriority())

        roomRewardManager.init()
    }

    /**
     * Android calls onTerminate only in emulated processes; on real devices these callbacks stay
     * registered until the process ends.
     */
    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(brazeLifecycleCallbacks)
        unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
    }

    @Suppress("LongMethod")
    open fun buildNetComponent(): NetworkComponent {
        netComponent =
            DaggerNetworkComponent.builder()
                .appModule(com.valvilio.room.services.inject.AppModule(this))
                .appModule(RoomAppModule(this))
                .serviceModule(ServiceModule())
                .httpClientModule(HttpClientModule())
                .providerModule(ProviderModule())
                .providerFactory2(ProviderFactory2())
                .dataSource3(DataSource3())
                .storageModule(StorageModule())
                .cacheModule(CacheModule())
                .applicationModule(ApplicationModule())
                .repositoryModule(RepositoryModule())
                .networkModule(NetworkModule())
                .coreAppModule(AppModule())
                .cookieSettings(CookieSettings())
                .navigationHelperFactory(NavigationHelperFactory())
                .build()
        return netComponent
    }

    /**
     * The launch, link-forwarding, guidance, login and sign-up screens, passed to Braze's
     * lifecycle listener below.
     */
    private val excludedActivities: Set<Class<out AppCompatActivity>> =
        setOf(
            LaunchActivity::class.java,
            ExternalLinkForwardingActivity::class.java,
            GuidanceActivity::class.java,
            LoginActivity::class.java,
            AccountCreateActivity::class.java
        )

    /**
     * Property initializers run in declaration order, so excludedActivities already exists when
     * this listener is built at construction, before onCreate.
     */
    private val brazeLifecycleCallbacks =
        BrazeActivityLifecycleCallbackListener(
            true,
            true,
            excludedActivities
        )

    /**
     * Stays true until AppUtils reports in sharedPreferences that the tutorials have been seen.
     */
    private fun shouldRequestAdvertisingId(): Boolean =
        !AppUtils.hasSeenTutorials(sharedPreferences)

    companion object {
        // Assigned in onCreate; any access before that throws.
        lateinit var instance: RoomAppContract
        @JvmStatic
        lateinit var netComponent: NetworkComponent
    }

    /**
     * Always reports an interval of 1 minute.
     */
    class FixedPriority : SchedulingStrategy() {
        override fun getIntervalMinutes(): Int {
            return 1
        }
    }
}
