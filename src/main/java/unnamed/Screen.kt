/*
 * Lists two screens, a title screen and the main menu.
 */
package unnamed

public enum class Screen {
    TITLE,
    MAIN_MENU,
}
