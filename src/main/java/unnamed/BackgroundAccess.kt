/*
 * Enumerates three background access levels, each carrying a string code value.
 */
package unnamed

enum class BackgroundAccess(val value: String) {
    NONE("0"),
    ALLOWED("1"),
    ALLOWED_BG("2")
}
