package unnamed

import com.valvilio.room.myroom.MyRoomContentType

/**
 * The room's content types under the name most room code uses; MyRoomContentType is the fullest
 * form (it carries each type's tracking key), so this name points at it.
 */
typealias ContentType2 = MyRoomContentType
