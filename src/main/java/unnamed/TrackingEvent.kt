/*
 * Lists three event kinds, PageView, Appear and Click, with no data or behaviour attached.
 */
package unnamed

enum class TrackingEvent {
    PageView,
    Appear,
    Click
}
