/*
 * Wraps a string so that equality and hashing ignore case, with the hash computed once from the
 * lowercased content.
 */
package unnamed

public class CaseInsensitiveString(
  public val content: String
) {
  private val lowercaseHash = content.lowercase().hashCode()
  override fun equals(other: Any?): Boolean {
    return (other as? CaseInsensitiveString)?.content.equals(content, ignoreCase = true)
  }
  override fun hashCode() = lowercaseHash
  override fun toString() = content
}
