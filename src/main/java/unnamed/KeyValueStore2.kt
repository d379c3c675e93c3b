/*
 * Declares string key-value storage with nullable fetch, save and remove.
 */
package unnamed

interface KeyValueStore2 {
    fun fetch(key: String): String?

    fun save(
        key: String,
        value: String
    )

    fun remove(key: String)
}
