/*
 * A map from names to value lists; get returns the first value, and forEach walks entries().
 */
package unnamed

public interface MultiValueMap {
  public fun entries(): Set<Map.Entry<String, List<String>>>

  public fun getValues(name: String): List<String>?

  public operator fun get(name: String): String? = getValues(name)?.firstOrNull()

  public fun isCaseInsensitive(): Boolean

  public fun names(): Set<String>

  public fun isEmpty(): Boolean

  /**
   * Visits entries in the order entries() returns them.
   */
  public fun forEach(body: (String, List<String>) -> Unit) {
    entries().forEach { body(it.key, it.value) }
  }
}
