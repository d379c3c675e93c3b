/*
 * Records that the waiter was closed and cancels any pending close-wait job. getAndSet swaps the
 * job out for null in one atomic step, so when close() is called more than once, only the first
 * call sees and cancels the job.
 */
package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class CloseWaiter {

    var channelCore: ChannelCore? = null
    var isReady = false
    @Volatile
    private var closed = 0
    // accessed only through closeWaitJobUpdater
    @Volatile
    private var _closeWaitJob: Any? = null

    companion object {
        private val closeWaitJobUpdater = AtomicReferenceFieldUpdater.newUpdater(
            CloseWaiter::class.java, Any::class.java, "_closeWaitJob"
        )
    }

    fun close() {
        closed = 1
        val job = closeWaitJobUpdater.getAndSet(this, null) as Job?
        job?.cancel()
    }
}
