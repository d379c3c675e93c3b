/*
 * Maps the value of another Awaitable and caches the mapped result. Concurrent callers may each
 * run mapping and get their own result, but the cache keeps only the first one stored.
 */
package r10.one.auth.internal.coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class MappedAwaitable<T, U>(
    private val chained: Awaitable<T>,
    private val mapping: (value: T) -> U
) : Awaitable<U> {

    @Volatile private var completedValue: U? = null

    override suspend fun awaitValue(): U {
        completedValue?.let { return it }
        return mapping.invoke(chained.awaitValue()).also { mapped ->
            COMPLETED_VALUE_UPDATER.compareAndSet(this, null, mapped)
        }
    }

    /**
     * Null until some awaitValue call has finished and stored its result.
     */
    override fun valueOrNull(): U? = completedValue

    private companion object {
        @Suppress("UNCHECKED_CAST")
        @Deprecated("")
        private val COMPLETED_VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            MappedAwaitable::class.java,
            Any::class.java,
            "completedValue"
        ) as AtomicReferenceFieldUpdater<MappedAwaitable<*, *>, Any?>
    }

}
