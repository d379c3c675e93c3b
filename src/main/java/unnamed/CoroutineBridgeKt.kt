package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Wraps this dispatcher in a new adapter on each call.
 */
fun CurrentDispatcher.asCoroutineContext(): CoroutineContext = CoroutineContextAdapter(this)
