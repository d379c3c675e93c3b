/*
 * Mutable holder whose location stays null until assigned, so readers must handle null.
 */
package unnamed

import android.location.Location
import androidx.annotation.RestrictTo

/**
 * Holder for location information.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class LocationHolder {

	var location: Location? = null

	companion object

}
