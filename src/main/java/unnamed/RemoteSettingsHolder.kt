/*
 * Resolves session settings by checking a local override source first, then a remote source, then
 * a built-in default. Each getter rereads both sources on every access, and refreshSettings
 * updates the local source and then the remote one.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Aggregates all settings from the local override and the remote source.
 *
 * In all cases, the order of priorities is:
 * 1. Local override
 * 2. Remote Settings
 * 3. Hardcoded default value
 */
class RemoteSettingsHolder(private val localOverrideSettings: SettingsSource, private val remoteSettings: SettingsSource) {

    /**
     * An out-of-range local value falls through to remote, not straight to the default: local 1.5
     * is rejected, so remote 0.2 gives 0.2, and if neither is valid the result is 1.0.
     */
    val samplingRate: Double
        get() {
            val sampleRateFromLocal: Double? =
                localOverrideSettings.samplingRate()?.toDouble()?.takeIf { isValidSamplingRate(it) }
            if (sampleRateFromLocal != null) return sampleRateFromLocal
            val sampleRateFromRemote: Double? =
                remoteSettings.samplingRate()?.toDouble()?.takeIf { isValidSamplingRate(it) }
            return sampleRateFromRemote ?: 1.0
        }

    /**
     * Zero, negative or infinite timeouts from either source are skipped, so the 30 minute default
     * is used only when neither source gives a finite positive value.
     */
    val sessionRestartTimeout: Duration
        get() {
            val sessionRestartTimeoutFromLocal: Duration? =
                localOverrideSettings.sessionRestartTimeout()?.takeIf { isValidTimeout(it) }
            if (sessionRestartTimeoutFromLocal != null) return sessionRestartTimeoutFromLocal
            val sessionRestartTimeoutFromRemote: Duration? =
                remoteSettings.sessionRestartTimeout()?.takeIf { isValidTimeout(it) }
            return sessionRestartTimeoutFromRemote ?: 30.minutes
        }

    /**
     * No validation applies here, so a local false wins even when remote says true.
     */
    fun isEnabled(): Boolean {
        val isEnabledFromLocal: Boolean? = localOverrideSettings.sessionEnabled()
        if (isEnabledFromLocal != null) return isEnabledFromLocal
        val isEnabledFromRemote: Boolean? = remoteSettings.sessionEnabled()
        return isEnabledFromRemote ?: true
    }

    fun isValidSamplingRate(samplingRate: Double): Boolean =
        samplingRate >= 0.0 && samplingRate <= 1.0

    fun isValidTimeout(sessionRestartTimeout: Duration): Boolean =
        sessionRestartTimeout.isPositive() && sessionRestartTimeout.isFinite()

    /**
     * The calls run one after the other, so the remote update starts only after the local update
     * returns.
     */
    suspend fun refreshSettings() {
        localOverrideSettings.updateSettings()
        remoteSettings.updateSettings()
    }

    companion object {
        /**
         * The lookup runs again on every read; nothing is cached in the companion.
         */
        val instance: RemoteSettingsHolder
            get() {
                val app = up0.a(ap0.a)
                return app.j(com.google.firebase.sessions.b::class.java).b()
            }
    }
}
