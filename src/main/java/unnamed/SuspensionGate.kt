/*
 * Parks a coroutine on a job stored atomically in one field until another caller completes or
 * releases it; getAndSet to null lets each stored job be taken once.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

internal class SuspensionGate {
    @kotlin.concurrent.Volatile
    private var suspension: Any? = null // null | CompletableJob

    private companion object {
        val suspensionUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SuspensionGate::class.java, Any::class.java, "suspension"
        )
    }

    fun completeSuspension(cause: Throwable?) {
        // Returns when nothing is stored; a non-null cause completes the job exceptionally.
        val completion = suspensionUpdater.getAndSet(this, null) as CompletableJob? ?: return
        if (cause == null) completion.complete()
        else completion.completeExceptionally(cause)
    }

    fun releaseSuspension() {
        val completion = suspensionUpdater.getAndSet(this, null) as CompletableJob?
        completion?.complete()
    }

    suspend fun waitWhile(sleepCondition: () -> Boolean) {
        // When no job was installed or the condition was false, any stored job is cleared and
        // completed.
        if (!sleepWithJob(sleepCondition)) {
            releaseSuspension()
        }
    }

    /**
     * Waits while sleep is requested until the suspension is completed
     * @return true if was sleeping
     */
    private suspend fun sleepWithJob(sleepCondition: () -> Boolean): Boolean {
        val job = Job()
        // Only one job can be installed at a time; if the field is taken, this returns false
        // without suspending.
        if (suspensionUpdater.compareAndSet(this, null, job)) {
            if (sleepCondition()) {
                job.join()
                return true
            }
        }
        return false
    }
}
