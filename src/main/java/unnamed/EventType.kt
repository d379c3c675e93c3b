/*
 * Event kinds, each exposing a fixed integer through Messages.NumberHolder.
 */
package unnamed

enum class EventType(override val number: Int) : Messages.NumberHolder {

    EVENT_TYPE_UNKNOWN(0),

    SESSION_START(1),

}
