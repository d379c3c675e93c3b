package unnamed

/**
 * How a settings row is drawn: a section title, or a tappable menu entry. The list adapter uses
 * the ordinal as its view type.
 */
enum class SettingItemType {
    TITLE,
    MAIN_MENU,
}
