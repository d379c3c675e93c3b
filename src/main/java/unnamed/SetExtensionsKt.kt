/*
 * Returns a read-only view; later changes to the source set remain visible through it.
 */
package unnamed

import java.util.Collections

public inline fun <T> Set<T>.asUnmodifiableSet(): Set<T> {
    return (@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog") Collections.unmodifiableSet(this))
}
