/*
 * Runs a list of suspending interceptors over a shared subject, where each interceptor may swap
 * the subject and continue through proceedWith, or stop the chain with finish. index holds the
 * next interceptor to run and becomes -1 once finished. An interceptor that calls proceedWith runs
 * the rest of the chain nested inside its own call, and the outer loop then sees -1 and exits.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class PipelineExecutor<TSubject : Any, TContext : Any>(
    context: TContext,
    private val interceptors: List<suspend PipelineScope<TSubject, TContext>.(TSubject) -> Unit>,
    initial: TSubject,
    override val coroutineContext: CoroutineContext
) : PipelineScope<TSubject, TContext>(context) {

    private var index = 0
    override var subject: TSubject = initial

    override suspend fun execute(initial: TSubject): TSubject {
        // Resetting lets the same executor run again from the first interceptor.
        index = 0
        subject = initial
        return produce()
    }

    override suspend fun produce(): TSubject {
        if (index < 0) return subject // already finished
        if (index >= interceptors.size) {
            // reached end of a pipeline
            finish()
            return subject
        }
        return proceedLoop()
    }

    override suspend fun proceedWith(subject: TSubject): TSubject {
        this.subject = subject
        return produce()
    }

    override fun finish() {
        index = -1
    }

    private suspend fun proceedLoop(): TSubject {
        while (index != -1) {
            val i = index
            if (i >= interceptors.size) {
                // reached end of a pipeline
                finish()
                break
            }
            val interceptor = interceptors[i]
            // Advanced before invoking, so a nested produce continues with the next interceptor
            // instead of rerunning this one.
            index++
            interceptor.invoke(this, subject)
        }
        return subject
    }
}
