/*
 * Two-value enum telling whether a room is the app user's own or another member's.
 */
package unnamed

enum class RoomMemberType {
    APP_USER_ROOM,
    OTHER_MEMBER_ROOM
}
