package unnamed

import com.valvilio.room.utils.conf.Env

/**
 * Tells which server environment the build's API credentials are for, so debug-only behaviour
 * (request logging, test gateways) can be gated on it.
 */
class ApiEnvGuard(private val tokenProvider: TokenProvider2) {
    fun isProduction(): Boolean = tokenProvider.getCredentials() == Env.PROD

    fun isStaging(): Boolean = tokenProvider.getCredentials() == Env.STAGING

    fun isTestEnvironment(): Boolean = tokenProvider.getCredentials() == Env.TEST

    fun isDebugEnvironment(): Boolean = tokenProvider.getCredentials() == Env.DEBUG

    // Request logs would expose user data, so production builds never write them.
    fun isLoggingDisabled(): Boolean = isProduction()
}
