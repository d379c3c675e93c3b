/*
 * Builds a coroutine context from a SupervisorJob, optionally a child of the given parent, plus an
 * exception handler that drops uncaught exceptions.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object SupervisorContexts {
    fun supervisorContext(parent: Job? = null): CoroutineContext {
        // Under a supervisor, a failing child cancels neither its siblings nor the parent. This
        // handler stops such failures from reaching the default uncaught-exception handling.
        return SupervisorJob(parent) + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Uncaught exceptions are deliberately ignored.
            }
        }
    }
}
