/*
 * Enumerates content kinds, each paired with its lowercase string key.
 */
package unnamed

enum class ContentType(val key: String) {
    CONTENT("content"),
    DRAFT("draft"),
    IMAGE_UUID("image_uuid"),
    COORDINATE_ITEM("coordinate_item"),
    FASHION_MODEL("coordinate_model");
}
