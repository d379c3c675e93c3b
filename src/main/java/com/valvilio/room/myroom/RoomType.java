package com.valvilio.room.myroom;

/**
 * Passed in fragment arguments as Serializable, and enums serialize by name, so renaming a
 * constant breaks restored arguments.
 */
public enum RoomType {
    MY_ROOM, // private room for user himself
    MEMBER_ROOM // room of other members
}
