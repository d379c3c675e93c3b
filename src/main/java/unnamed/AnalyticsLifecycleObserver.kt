/*
 * Sets the analytics tracker's endpoint when the observed lifecycle owner is created, choosing
 * between two fixed endpoints by asking the injected resolver whether the intranet gateway is in
 * use.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valvilio.tech.mobile.analytics.RatTracker

@StabilityInferred(parameters = 0)
class AnalyticsLifecycleObserver(private val configurationManager: GatewayUrlResolver) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        configureEndpoint()
    }

    fun configureEndpoint() {
        if (configurationManager.isIntranetGateway()) {
            // If getInstance throws, runCatching turns it into null, so no endpoint is set and
            // creation continues without error.
            val client: RatTracker? = runCatching { RatTracker.getInstance() }.getOrNull()
            client?.setEndpoint("https://staging.tracker.example/")
        } else {
            val client: RatTracker? = runCatching { RatTracker.getInstance() }.getOrNull()
            client?.setEndpoint("https://tracker.example/")
        }
    }
}
