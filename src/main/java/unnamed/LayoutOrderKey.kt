/*
 * Names the string keys that store a layout's order and its x and y offsets.
 */
package unnamed

enum class LayoutOrderKey(val key: String) {
    ORDER("order"),
    OFFSET_X("offsetX"),
    OFFSET_Y("offsetY")
}
