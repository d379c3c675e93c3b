/*
 * Item categories, each with its string value; NON_FASHION maps to "other".
 */
package unnamed

enum class ItemCategory(val category: String) {
    FASHION("fashion"),
    NON_FASHION("other")
}
