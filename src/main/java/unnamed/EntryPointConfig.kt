/*
 * Holds the entry point identifiers and one mutable, process-wide scale value that starts at 3f.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object EntryPointConfig {
    enum class EntryPoint {
        ichiba_purchasehistory,
        icihba_bookmark,
        ichiba_search,
        ichiba_url,
        ichiba_site,
        recommended,
        deeplink_webview
    }

    /**
     * JvmField exposes scale to Java callers as a plain static field.
     */
    @JvmField
    var scale = 3f
}
