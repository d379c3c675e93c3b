package r10.one.auth.telemetry

import android.content.Intent
import io.opentelemetry.context.propagation.TextMapSetter

/**
 * Writes the trace context into String extras, where IntentPropagatorGetter reads it back.
 */
internal object IntentPropagatorSetter : TextMapSetter<Intent> {
    override fun set(carrier: Intent?, key: String, value: String) {
        carrier?.putExtra(key, value)
    }
}
