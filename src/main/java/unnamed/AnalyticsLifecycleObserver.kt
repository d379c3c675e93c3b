package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

@StabilityInferred(parameters = 0)
class AnalyticsLifecycleObserver(private val configurationManager: GatewayUrlResolver) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        configureEndpoint()
    }

    /**
     * The intranet gateway selects the staging tracker and every other gateway selects production;
     * with no analytics instance nothing is set.
     */
    fun configureEndpoint() {
        if (configurationManager.isIntranetGateway()) {
            val client: com.valvilio.tech.mobile.analytics.c? = com.valvilio.tech.mobile.analytics.c.instance()
            client?.l("https://staging.tracker.example/")
        } else {
            val client: com.valvilio.tech.mobile.analytics.c? = com.valvilio.tech.mobile.analytics.c.instance()
            client?.l("https://tracker.example/")
        }
    }
}
