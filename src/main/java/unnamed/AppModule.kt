/*
 * A Dagger module whose @Provides methods build the app's shared services. An ApiEnvGuard built
 * from the nested ReleaseApiConfig is taken as a parameter by both ProxyManager and
 * GatewayUrlResolver, so the graph builds it before either of them. Context and SharedPreferences
 * come in as parameters, so the graph has to supply them. None of the methods carries a scope
 * annotation, so Dagger calls a method again each time it needs that type.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.valvilio.room.BuildConfig
import com.valvilio.room.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.valvilio.room.services.advertising.AdvertisingInfoManager
import com.valvilio.room.services.advertising.AdvertisingInfoManagerImpl
import com.valvilio.room.services.advertising.AdvertisingInfoPreferences
import com.valvilio.room.utils.conf.Env
import dagger.Module
import dagger.Provides
import java.util.Random
import java.util.UUID

@Module
class AppModule {
    /**
     * Supplies the environment from BuildConfig.environment and the fixed client id "release".
     */
    class ReleaseApiConfig : TokenProvider2 {
        override fun getCredentials(): Env = BuildConfig.environment

        override fun getClientId(): String = "release"
    }

    @Provides
    fun createRemoteConfig(): FirebaseRemoteConfig {
        // A minimum fetch interval of 0 lets every fetch go to the server instead of reusing
        // cached values. The fetch timeout is set to 1000 seconds.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .setFetchTimeoutInSeconds(1000)
            .build()

        // getInstance returns Firebase's default shared instance, so these settings apply to every
        // user of that instance.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettings(configSettings)
        // The returned Task is not awaited, so the XML defaults may not be in place yet when the
        // instance is returned.
        remoteConfig.setDefaultsAsync(R.xml.remote_config)
        return remoteConfig
    }

    @Provides
    fun createAnalytics(): CrashReporter2 {
        val instance = CrashReporter2.getInstance()
        instance.setEnabled(true)
        return instance
    }

    @Provides
    fun createEnvironmentUtils(): ApiEnvGuard {
        // This module always builds the guard from the release configuration.
        val appConfig: TokenProvider2 = ReleaseApiConfig()
        return ApiEnvGuard(appConfig)
    }

    @Provides
    fun createNetworkManager(
        environmentUtils: ApiEnvGuard,
        proxyManager: ProxyManager
    ): GatewayUrlResolver {
        return GatewayUrlResolver(
            environmentUtils, proxyManager
        )
    }

    @Provides
    fun createAdvertisingInfoManager(context: Context): AdvertisingInfoManager {
        val store = AdvertisingInfoPreferences(context)
        return AdvertisingInfoManagerImpl(context, store)
    }

    @Provides
    fun createProxyManager(
        sharedPreferences: SharedPreferences,
        environmentUtils: ApiEnvGuard
    ): ProxyManager {
        return ProxyManager(sharedPreferences, environmentUtils)
    }

    @Provides
    fun createRandom(): Random {
        val random = Random()
        // hashCode yields an Int, so there are at most 2^32 distinct seeds even after widening to
        // Long.
        random.setSeed(UUID.randomUUID().hashCode().toLong())
        return random
    }
}
