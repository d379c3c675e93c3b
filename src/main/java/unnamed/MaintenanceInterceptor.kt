package unnamed

import android.content.Context
import com.valvilio.room.maintenance.MaintenanceActivity
import java.io.IOException

/**
 * Obtained through instance(). The maintenance flag lives in the companion, so it is shared and
 * can also be set with setMaintenanceMode.
 */
class MaintenanceInterceptor private constructor(private val context: Context) : oI0 {

    init {
        AppLoggerFactory.logger("MaintenanceMode").log("Creating MaintenanceModeInterceptor")
    }

    @Throws(IOException::class)
    override fun a(chain: oI0.a): Wp1 {
        val response = chain.a(chain.b())
        val url = chain.b().m()
        AppLoggerFactory.logger("MaintenanceMode").log("${response.s()} - ${chain.b().m()}")
        // Maintenance mode starts only on a 503 from an API URL whose body contains "maintenance".
        // The activity is launched once until a non-503 API response clears the flag.
        if (response.s() == HTTP_SERVICE_UNAVAILABLE && isApiUrl(url) && !maintenanceActive) {
            val bodyString = response.b()?.z() ?: ""
            if (bodyString.contains(STRING_MAINTENANCE)) {
                AppLoggerFactory.logger("MaintenanceMode").log("MAINTENANCE MODE DETECTED")
                maintenanceActive = true
                launchMaintenanceActivity()
            }

            // The body was read above, so the response is rebuilt with a fresh body.
            return Wp1.a()
                .q(chain.b())
                .o(response.S())
                .f(response.s())
                .l(response.H())
                .b(Yp1.b.create(bodyString, response.b()?.r()))
                .c()
        } else if (maintenanceActive && isApiUrl(url) && response.s() != HTTP_SERVICE_UNAVAILABLE) {
            AppLoggerFactory.logger("MaintenanceMode").log("MAINTENANCE MODE FINISHED")
            maintenanceActive = false
        }
        return response
    }

    private fun isApiUrl(url: WB0): Boolean {
        // An API URL has host app.market.example and "api" as the first element of url.m().
        return (url.h() == "app.market.example" && url.m()[0] == "api")
    }

    private fun launchMaintenanceActivity() {
        val intent = MaintenanceActivity.getIntent(context)
        context.startActivity(intent)
    }

    companion object {
        private const val STRING_MAINTENANCE = "maintenance"
        private const val HTTP_SERVICE_UNAVAILABLE = 503
        private var maintenanceActive = false
        private var instance: MaintenanceInterceptor? = null

        /**
         * The context of the first call is kept. Contexts passed later are ignored.
         */
        fun instance(context: Context): MaintenanceInterceptor {
            if (instance == null) {
                instance = MaintenanceInterceptor(context)
            }
            return instance!!
        }

        fun isMaintenanceMode(): Boolean {
            return maintenanceActive
        }

        fun setMaintenanceMode(isMaintenanceActive: Boolean) {
            maintenanceActive = isMaintenanceActive
        }
    }
}
