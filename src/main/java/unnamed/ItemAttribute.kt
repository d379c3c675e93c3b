/*
 * Lists item attributes, each paired with its lowercase snake_case key string, for example PRICE
 * with "price".
 */
package unnamed

enum class ItemAttribute(val key: String) {
    UUID("uuid"),
    NAME("name"),
    CONTENT("content"),
    SIZE("size"),
    PRICE("price"),
    GENRE_LV1_ID("genre_lv1_id"),
    GENRE_LV2_ID("genre_lv2_id"),
    BRAND_ID("brand_id"),
    BRAND_NAME("brand_name"),
    COLOR_ID("color_id"),
    COLOR_NAME("color_name"),
    ITEM_TAG("item_tag"),
    ITEM_ID("item_id"),
    IMAGE_UUID("image_uuid")
}
