/*
 * Gives ObjectPool empty consume and dispose methods, and close releases this pool through
 * Releasables.
 */
package unnamed

abstract class BaseReleasable<T : Any> : ObjectPool<T> {
    override fun consume(instance: T) {}

    override fun close() {
        ObjectPool.Releasables.release(this)
    }

    override fun dispose() {}
}
