/*
 * Generic buffer contract for pushing items, taking or dropping up to a count, and sizing.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Buffer3<T> {

    public fun push(data: T)
    public fun clear()
    public fun take(max: Int): Collection<T>
    public fun drop(max: Int): Boolean
    public fun size(): Int
}
