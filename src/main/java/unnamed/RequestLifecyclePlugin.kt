package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class RequestLifecyclePlugin() {
    companion object : dB0<Unit, RequestLifecyclePlugin> {
        /**
         * A key for this plugin instance within an attributes map.
         */
        override val key: Fb<RequestLifecyclePlugin> =
            Fb("RequestLifecycle")

        /**
         * Runs each request in its own supervisor job, attached to the client's job and
         * completed when the request ends.
         */
        override fun install(
            plugin: RequestLifecyclePlugin,
            scope: RA0,
        ) {
            scope.u()
                .l(DB0.h.a()) {
                    // A supervisor job, so one failing child does not cancel its siblings.
                    val callJob: CompletableJob = SupervisorJob(b().f())

                    // The !! fails if the scope's context carries no Job.
                    CB0.a(callJob, scope.coroutineContext[Job]!!)

                    try {
                        b().l(callJob)
                        d()
                    } catch (cause: Throwable) {
                        // The job is completed exceptionally first, so the complete() in finally
                        // has no further effect and the failure is kept.
                        callJob.completeExceptionally(cause)
                        throw cause
                    } finally {
                        callJob.complete()
                    }
                }
        }

        override fun prepare(block: Unit.() -> Unit): RequestLifecyclePlugin {
            return RequestLifecyclePlugin()
        }
    }
}
