/*
 * Detects server maintenance from API responses and opens the maintenance screen once per outage.
 * Each request proceeds first; a 503 on an API path whose body contains the maintenance marker
 * sets a process-wide flag and starts MaintenanceActivity from the stored context. While the flag
 * is set, 503s pass through untouched, and the next non-503 API response clears it.
 * setMaintenanceMode lets other code set or clear the flag directly.
 */
package unnamed

import android.content.Context
import com.valvilio.room.maintenance.MaintenanceActivity
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Construction is private; callers get the cached instance through instance(context), which keeps
 * the first context it was given.
 */
class MaintenanceInterceptor private constructor(private val context: Context) : Interceptor {

    init {
        AppLoggerFactory.tag("MaintenanceMode").log("Creating MaintenanceModeInterceptor")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val url = chain.request().url()
        AppLoggerFactory.tag("MaintenanceMode").log("${response.code()} - ${chain.request().url()}")
        if (response.code() == HTTP_SERVICE_UNAVAILABLE && isApiUrl(url) && !maintenanceActive) {
            // Reading the body as a string consumes it, and a missing body counts as empty, so no
            // maintenance is detected from it.
            val bodyString = response.body()?.string() ?: ""
            // Parallel 503s all pass the check above: only the one that sets the flag launches the screen.
            if (bodyString.contains(STRING_MAINTENANCE) && activate()) {
                AppLoggerFactory.tag("MaintenanceMode").log("MAINTENANCE MODE DETECTED")
                launchMaintenanceActivity()
            }

            // The body was read above, so the response is rebuilt with a fresh body.
            return response.newBuilder()
                .request(chain.request())
                .protocol(response.protocol())
                .code(response.code())
                .message(response.message())
                .body(ResponseBody.create(response.body()?.contentType(), bodyString))
                .build()
        } else if (maintenanceActive && isApiUrl(url) && response.code() != HTTP_SERVICE_UNAVAILABLE) {
            // Any API response other than 503 ends the outage, whichever request it came from.
            AppLoggerFactory.tag("MaintenanceMode").log("MAINTENANCE MODE FINISHED")
            maintenanceActive = false
        }
        return response
    }

    private fun isApiUrl(url: HttpUrl): Boolean {
        // An API URL is one of the gateway's (GatewayUrlResolver.baseUrl), whose path starts with room/app/v1.
        return url.pathSegments().take(3) == listOf("room", "app", "v1")
    }

    private fun launchMaintenanceActivity() {
        val intent = MaintenanceActivity.getIntent(context)
        context.startActivity(intent)
    }

    companion object {
        private const val STRING_MAINTENANCE = "maintenance"
        private const val HTTP_SERVICE_UNAVAILABLE = 503
        /**
         * Lives in the companion, so the flag is shared by all callers and readable through
         * isMaintenanceMode without an interceptor.
         */
        private var maintenanceActive = false
        private var instance: MaintenanceInterceptor? = null

        fun instance(context: Context): MaintenanceInterceptor {
            if (instance == null) {
                instance = MaintenanceInterceptor(context)
            }
            return instance!!
        }

        /** Sets the flag; true when it was not set yet. */
        @Synchronized
        private fun activate(): Boolean = !maintenanceActive.also { maintenanceActive = true }

        fun isMaintenanceMode(): Boolean {
            return maintenanceActive
        }

        fun setMaintenanceMode(isMaintenanceActive: Boolean) {
            maintenanceActive = isMaintenanceActive
        }
    }
}
