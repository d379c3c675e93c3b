package r10.one.auth.internal.coroutines

import kotlinx.coroutines.launch

/**
 * A value that becomes available later, e.g. a fetcher that first needs a discovery document.
 */
interface Awaitable<T> {
    /** Suspends until the value is there. */
    suspend fun awaitValue(): T

    /** The value if it is already there, else null. */
    fun valueOrNull(): T?
}

/** An Awaitable of [mapping] applied to this one's value; the mapping runs once. */
fun <T, U> Awaitable<T>.then(mapping: (value: T) -> U): Awaitable<U> = MappedAwaitable(this, mapping)

/**
 * Starts waiting for the value in the background, so it is likely ready when first needed.
 * Failures are left to the caller's own awaitValue().
 */
fun <T> Awaitable<T>.prefetchInBackground(): Awaitable<T> = also {
    BackgroundJobScope.launch { runCatching { awaitValue() } }
}
