package unnamed

/**
 * A registry of instances stored under typed keys.
 */
interface ServiceRegistry {
    fun keys(): List<Fb<*>>

    fun containsKey(key: Fb<*>): Boolean

    /**
     * Throws IllegalStateException when find returns null, so use find for optional lookups.
     */
    fun <T : Any> get(key: Fb<T>): T =
        find(key) ?: throw IllegalStateException("No instance for key $key")

    fun <T> put(key: Fb<T>, value: T)

    fun <T : Any> getOrPut(key: Fb<T>, block: () -> T): T

    fun <T : Any> find(key: Fb<T>): T?

    fun <T : Any> remove(key: Fb<T>)
}
