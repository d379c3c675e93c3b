package unnamed

import android.content.Context
import androidx.annotation.RestrictTo

/**
 * Loads the RAT endpoint from metadata in the application's manifest
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RatEndpointProvider(context: Context) {
    /**
     * Manifest metadata is read once, when the provider is constructed.
     */
    private val metaData = ManifestInfoProvider.from(context).metaData

    fun getEndpoint(): String {
        // When the manifest has no endpoint entry, this returns an empty string rather than null.
        return metaData.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "")
    }
}
