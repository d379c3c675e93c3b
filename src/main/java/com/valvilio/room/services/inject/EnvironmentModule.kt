/*
 * Supplies shared objects for dependency injection: remote config instances, an advertising info
 * manager, a build configuration manager and a seeded Random. Both remote config getters configure
 * and return the same FirebaseRemoteConfig singleton, so whichever runs last decides its settings.
 */
package com.valvilio.room.services.inject

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.valvilio.room.services.advertising.AdvertisingInfoManager
import com.valvilio.room.services.advertising.AdvertisingInfoManagerImpl
import com.valvilio.room.services.advertising.AdvertisingInfoPreferences
import com.valvilio.room.settings.debug.DebugSettingRepository
import com.valvilio.room.utils.conf.BuildConfigurationManager
import java.util.Random
import java.util.UUID

object EnvironmentModule {

    @JvmStatic
    fun getRemoteConfig(): FirebaseRemoteConfig {
        // apply changes the process-wide instance from getInstance, so these settings reach every
        // other holder of it.
        return FirebaseRemoteConfig.getInstance().apply{
            // A minimum fetch interval of 0 lets every fetch go to the server instead of using
            // cached values; the fetch timeout here is 1000 seconds.
            val settings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .setFetchTimeoutInSeconds(1000)
                    .build()
            setConfigSettings(settings)
            // activate returns a Task that is not awaited, so earlier fetched values may not be
            // active yet when the instance is returned.
            activate()
        }
    }

    @JvmStatic
    fun provideAdvertisingInfoManager(context: Context): AdvertisingInfoManager {
        // Each call creates a new manager with its own preferences object on the same context.
        return AdvertisingInfoManagerImpl(context, AdvertisingInfoPreferences(context))
    }

    @JvmStatic
    fun provideBuildConfigurationManager(debugSettingRepository: DebugSettingRepository): BuildConfigurationManager {
        return BuildConfigurationManager(debugSettingRepository)
    }

    @JvmStatic
    fun getDebugRemoteConfig(): FirebaseRemoteConfig {
        // Same as getRemoteConfig except for the value passed to setFetchTimeoutInSeconds.
        return FirebaseRemoteConfig.getInstance().apply{
            val settings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .setFetchTimeoutInSeconds(2)
                    .build()
            setConfigSettings(settings)
            activate()
        }
    }

    @JvmStatic
    fun createSeededRandom(): Random {
        val random = Random()
        // The seed is a 32-bit UUID hash widened to long, so at most 2^32 distinct seeds can
        // occur.
        random.setSeed(UUID.randomUUID().hashCode().toLong())
        return random
    }
}
