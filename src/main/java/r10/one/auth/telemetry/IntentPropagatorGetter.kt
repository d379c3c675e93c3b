/*
 * Reads propagation fields from an Intent: keys come from its extras bundle, and values only from
 * string extras.
 */
package r10.one.auth.telemetry

import android.content.Intent
import io.opentelemetry.context.propagation.TextMapGetter

internal object IntentPropagatorGetter : TextMapGetter<Intent> {
    override fun keys(carrier: Intent?): Iterable<String> =
        carrier?.extras?.keySet() ?: emptyList()

    override fun get(carrier: Intent?, key: String): String? =
        carrier?.getStringExtra(key)
}
