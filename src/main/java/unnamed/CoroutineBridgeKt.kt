/*
 * Lets an OpenTelemetry Context travel as an element of a coroutine context.
 */
package unnamed

import io.opentelemetry.context.Context
import io.opentelemetry.extension.kotlin.asContextElement
import kotlin.coroutines.CoroutineContext

fun Context.asCoroutineContext(): CoroutineContext = asContextElement()
