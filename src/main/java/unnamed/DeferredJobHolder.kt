package unnamed

import kotlinx.coroutines.Deferred

/**
 * Holds a [Deferred] job that produces a [ZD0].
 */
class DeferredJobHolder(job: Deferred<ZD0>?) : Yb0 {
    // This property holds the deferred job instance.
    @JvmField
    val job: Deferred<ZD0>? = job
}
