package r10.one.auth.internal.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Scope for background jobs: a failing job does not cancel the others, and uncaught exceptions are ignored.
 */
internal object BackgroundJobScope : CoroutineScope {
    /**
     * The empty handler keeps an uncaught job exception from reaching the thread's default handler
     * and crashing the app.
     */
    override val coroutineContext: CoroutineContext =
        (Dispatchers.Default + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
}
