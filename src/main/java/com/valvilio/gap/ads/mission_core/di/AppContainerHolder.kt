package com.valvilio.gap.ads.mission_core.di

import android.content.Context
import com.valvilio.gap.ads.mission_core.di.provider.LifecycleScopedService
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_remote.RewardRemote

/**
 * Holds the SDK's shared objects once it has seen the app's Context; asking before that throws
 * IllegalStateException.
 */
object AppContainerHolder {
    @Volatile
    private var container: AppContainer? = null

    /**
     * Keeps the first application context and sets up what needs it (app code, remote resources,
     * strings); later calls change nothing.
     */
    @JvmStatic
    fun init(context: Context) {
        if (container != null) return
        synchronized(this) {
            if (container != null) return
            val app = context.applicationContext
            RewardSDKApiInfoModule.init(app)
            RewardRemote.init(app)
            RewardStringResource.init()
            container = AppContainer(app)
        }
    }

    @JvmStatic
    val appContainer: AppContainer
        get() = container ?: throw IllegalStateException("Reward SDK has no context yet")

    @JvmStatic
    fun get(): AppContainer = appContainer

    class AppContainer(context: Context) {
        private val preferences: IPreference = SharedPreference(context)
        private val lifecycleScopedService = LifecycleScopedService()

        fun preferences(): IPreference = preferences

        /** The one shared instance of [klass]. */
        fun resolve(klass: Class<*>): Any = when (klass) {
            LifecycleScopedService::class.java -> lifecycleScopedService
            IPreference::class.java -> preferences
            else -> throw IllegalArgumentException("Nothing provides ${klass.name}")
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> get(klass: Class<T>): T = resolve(klass) as T
    }

    /** IPreference on one private SharedPreferences file. */
    private class SharedPreference(context: Context) : IPreference {
        private val prefs = context.getSharedPreferences("reward_sdk_preferences", Context.MODE_PRIVATE)

        override fun getBooleanValue(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

        override fun getStringValue(key: String): String? = prefs.getString(key, null)

        override fun setStringValue(key: String, value: String) {
            prefs.edit().putString(key, value).apply()
        }

        override fun setBooleanValue(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }
}
