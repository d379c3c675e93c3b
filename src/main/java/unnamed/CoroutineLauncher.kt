package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in a new coroutine of this scope, running it in its own [WriterScope] over [handle].
 *
 * If [attachToParent] is set, the launched coroutine's job is attached to [handle].
 * A failure of [block] is rethrown when the scope has a confined dispatcher, otherwise it cancels [handle].
 * Once the job completes, [handle] is closed with the completion cause (if any).
 */
public fun <S : CoroutineScope> CoroutineScope.launchWithHandle(
  context: CoroutineContext,
  handle: ChannelHandle,
  attachToParent: Boolean,
  block: suspend S.() -> Unit
): WriterJob {
  // The dispatcher comes from the calling scope, not from the context argument, so it decides
  // whether a failure is rethrown.
  val dispatcher = coroutineContext[CoroutineDispatcher]
  val job = launch(context) {
    if (attachToParent) {
      // Never null here, because launch always puts the new coroutine's Job in its context.
      handle.attachJob(coroutineContext[Job]!!)
    }

    val tb = WriterScope(this, handle) // we have our own scope for writing
    try {
      @Suppress("UNCHECKED_CAST")
      (tb as S).block()
    } catch (e: Throwable) {
      // Without a dispatcher, or with Unconfined, the failure reaches the reader only by
      // cancelling the handle.
      if (dispatcher != Dispatchers.Unconfined && dispatcher != null) {
        // the exception will be handled by an exception handler or propagated to the caller
        throw e
      }

      // we cannot propagate it so the only working way for it is to cancel the channel
      handle.cancel(e)
    }
  }
  // This runs on success, failure and cancellation alike. A null cause means normal completion.
  job.invokeOnCompletion { e -> handle.close(e) }
  return WriterJob(job, handle)
}

/**
 * Launches a new coroutine over a handle created by [SinkFactory.createWriter] and attached to the launched job.
 * @param coroutineContext an optional context to be combined for the coroutine execution
 * @param autoFlush passed on to [SinkFactory.createWriter]
 * @param block a suspending closure run with a [ChannelScope] receiver
 */
public fun CoroutineScope.launchAutoFlush(
  coroutineContext: CoroutineContext = EmptyCoroutineContext,
  autoFlush: Boolean = false,
  block: suspend ChannelScope.() -> Unit
): WriterChannel = launchWithHandle(coroutineContext, SinkFactory.createWriter(autoFlush), true, block)
