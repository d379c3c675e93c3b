/*
 * Names two modes, FILL and FIT; nothing here attaches behaviour to them.
 */
package unnamed

enum class FitMode {
    FILL, FIT
}
