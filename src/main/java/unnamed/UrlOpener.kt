/*
 * Event filter whose subclasses open a URL. Both context and url may be null.
 */
package unnamed

import android.content.Context

abstract class UrlOpener : EventFilter {
    abstract fun openUrl(context: Context?, url: String?)
}
