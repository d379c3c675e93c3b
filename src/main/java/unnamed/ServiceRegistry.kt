/*
 * Typed-key store of service instances. get is built on find and throws IllegalStateException when
 * nothing is stored under the key.
 */
package unnamed

import io.ktor.util.AttributeKey

/**
 * A registry of instances stored under typed keys.
 */
interface ServiceRegistry {
    fun keys(): List<AttributeKey<*>>

    fun containsKey(key: AttributeKey<*>): Boolean

    fun <T : Any> get(key: AttributeKey<T>): T =
        find(key) ?: throw IllegalStateException("No instance for key $key")

    fun <T : Any> put(key: AttributeKey<T>, value: T)

    fun <T : Any> getOrPut(key: AttributeKey<T>, block: () -> T): T

    fun <T : Any> find(key: AttributeKey<T>): T?

    fun <T : Any> remove(key: AttributeKey<T>)
}
