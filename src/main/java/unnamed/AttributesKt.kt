/*
 * Copies each key and its value from another registry into this one through put.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
public fun ServiceRegistry.copyAttributes(other: ServiceRegistry): Unit {
  other.keys().forEach { key -> put(key as ServiceKey<Any>, other.get(key)) }
}
