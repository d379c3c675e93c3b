/*
 * Builds coroutine scopes on a chosen dispatcher and exposes an IO dispatcher that subclasses may
 * override.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal open class CoroutineScopeFactory {
    /**
     * With a `SupervisorJob`, a failing child coroutine does not cancel its sibling coroutines in
     * the scope.
     */
    fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(
            SupervisorJob() + dispatcher
        )

    open val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
