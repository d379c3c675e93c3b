/*
 * Delivers events to handlers kept per event definition, in a copy-on-write map from each
 * definition to a lock-free list of handler nodes. raise runs the handlers for that definition in
 * list order. A throwing handler does not stop the rest: the first exception is rethrown once all
 * have run, and later ones are attached to it as suppressed. A HandlerNode leaves its list when
 * disposed.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

// The handler lists are kotlinx.coroutines' lock-free linked lists, an internal API.
@OptIn(InternalCoroutinesApi::class)
class EventBus {
  private val handlers = CopyOnWriteMap<BaseAdapterHolder<*>, LockFreeLinkedListHead>()

    fun <T> raise(eventDefinition: BaseAdapterHolder<T>, event: T) {
        var exceptionInHandler: Throwable? = null
        handlers.get(eventDefinition)?.forEach {
            // Only HandlerNode entries carry a handler, so any other list entry is skipped.
            if (it is HandlerNode) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val handler = it.handler as ((T) -> Unit)
                    handler.invoke(event)
                } catch (e: Throwable) {
                    exceptionInHandler?.addSuppressed(e) ?: run {
                        exceptionInHandler = e
                    }
                }
            }
        }
        if (exceptionInHandler != null) {
            // The captured var cannot be smart-cast, so the elvis only satisfies the compiler; the
            // value is non-null here.
            throw exceptionInHandler ?: return
        }
    }

    private class HandlerNode : LockFreeLinkedListNode(), DisposableHandle {
      var handler: Function1<*, Unit>? = null
        override fun dispose() {
            remove()
        }
    }
}
