/*
 * Hands a one-shot result to a suspended caller through one atomic slot that is reused after each
 * hand-off. resumeWith stores the result if nobody waits, or empties the slot and resumes the
 * parked continuation. await either takes a stored result or parks the caller. While a caller is
 * parked, a handler on its Job resumes it with the cancellation cause.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

internal class CancellableReusableContinuation<T : Any> : Continuation<T> {
  /**
   * A waiting [Continuation], a completed value or [Throwable], or `null`.
   */
  @Volatile
  private var state: Any? = null

  /**
   * Reference to a [JobCancellationHandler] or `null`.
   */
  @Volatile
  private var jobCancellationHandler: Any? = null

  /**
   * Resumes first, then drops the Job handler so a later cancellation of that Job cannot reach
   * this continuation; resumeWithException keeps the same order.
   */
  fun resume(value: T) {
    resumeWith(Result.success(value))
    (jobHandlerUpdater.getAndSet(this, null) as JobCancellationHandler?)?.dispose()
  }

  fun resumeWithException(cause: Throwable) {
    resumeWith(Result.failure(cause))
    (jobHandlerUpdater.getAndSet(this, null) as JobCancellationHandler?)?.dispose()
  }

  /**
   * Returns the completed value, throws the stored exception, or parks [actual] and returns [COROUTINE_SUSPENDED].
   */
  fun await(actual: Continuation<T>): Any {
    while (true) {
      when (val reference = state) {
        // Parking succeeds only while the slot is still empty; if a result arrived in between, the
        // CAS fails and the next pass takes that result instead.
        null -> if (stateUpdater.compareAndSet(this, null, actual)) {
          installJobHandler(actual.context)
          return COROUTINE_SUSPENDED
        }

        else -> if (stateUpdater.compareAndSet(this, reference, null)) {
          @Suppress("UNCHECKED_CAST")
          return (reference as? Throwable)?.run { throw this } ?: reference as T
        }
      }
    }
  }

  internal fun clearHandler(relation: JobCancellationHandler) {
    jobHandlerUpdater.compareAndSet(this, relation, null)
  }

  /**
   * Keeps the current handler when it already watches the same Job, so repeated awaits in one
   * coroutine register on that Job only once.
   */
  private fun installJobHandler(context: CoroutineContext) {
    val job = context[Job]
    val jobCancellationHandler = this.jobCancellationHandler as JobCancellationHandler?
    if (jobCancellationHandler?.job != job) {
      if (job == null) {
        (jobHandlerUpdater.getAndSet(this, null) as JobCancellationHandler?)?.run { dispose() }
      } else {
        val newHandler = JobCancellationHandler(job)
        var current: JobCancellationHandler?
        do {
          current = this.jobCancellationHandler as JobCancellationHandler?
          if (current?.job == job) {
            newHandler.dispose()
            return
          }
        } while (!jobHandlerUpdater.compareAndSet(this, current, newHandler))
        current?.dispose()
      }
    }
  }

  internal inner class JobCancellationHandler(val job: Job) : CompletionHandler {
    /**
     * With onCancelling set, this fires as soon as the Job starts cancelling; if the Job is no
     * longer active after registration, the handle is not kept.
     */
    var disposableHandle: DisposableHandle? = job.invokeOnCompletion(
      onCancelling = true,
      handler = this
    )
      .run { if (job.isActive) this else null }

    fun dispose() {
      disposableHandle?.also { disposable ->
        disposableHandle = null
        disposable.dispose()
      }
    }

    fun onJobCompleted(cause: Throwable?) {
      // Clears the slot only while it still points at this handler, so a newer handler installed
      // meanwhile is left in place.
      clearHandler(this)
      dispose()
      cause?.run { resumeWithCancellation(job, this) }
    }

    override fun invoke(cause: Throwable?) = onJobCompleted(cause)
  }

  override val context: CoroutineContext
    get() = when (val reference = state) {
      is Continuation<*> -> reference.context
      else -> EmptyCoroutineContext
    }

  private fun resumeWithCancellation(job: Job, exception: Throwable) {
    while (true) {
      when (val reference = state) {
        is Continuation<*> -> when (reference.context[Job]) {
          job -> if (stateUpdater.compareAndSet(this, reference, null)) {
            reference.resumeWithException(exception)
            break
          }

          else -> break
        }

        else -> break
      }
    }
  }


  companion object {
    internal val stateUpdater: AtomicReferenceFieldUpdater<CancellableReusableContinuation<*>, Any?> =
      AtomicReferenceFieldUpdater.newUpdater(
        CancellableReusableContinuation::class.java,
        Any::class.java,
        "state"
      )

    internal val jobHandlerUpdater: AtomicReferenceFieldUpdater<CancellableReusableContinuation<*>, Any?> =
      AtomicReferenceFieldUpdater.newUpdater(
        CancellableReusableContinuation::class.java,
        Any::class.java,
        "jobCancellationHandler"
      )
  }

  override fun resumeWith(result: Result<T>) {
    var reference: Any?
    var value: Any?
    do {
      reference = state
      when (reference) {
        // An empty slot keeps the result: the Throwable on failure, otherwise the value, which is
        // never null since T : Any, so null still means empty.
        null -> value = result
          .exceptionOrNull()
          ?: result.getOrThrow()
        is Continuation<*> -> value = null
        else -> return
      }
    } while (!stateUpdater.compareAndSet(this, reference, value))
    @Suppress("UNCHECKED_CAST")
    (reference as? Continuation<T>)?.run { resumeWith(result) }
  }

}
