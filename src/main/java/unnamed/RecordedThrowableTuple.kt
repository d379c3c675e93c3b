/*
 * A Room row projection of a recorded throwable. It holds an id, tag, date, class name and
 * message, each mapped to its same-named column and nullable.
 */
package unnamed

import androidx.room.ColumnInfo

internal data class RecordedThrowableTuple(
        @ColumnInfo(name = "id")
        var id: Long?,
        @ColumnInfo(name = "tag")
        var tag: String?,
        @ColumnInfo(name = "date")
        var date: Long?,
        @ColumnInfo(name = "clazz")
        var clazz: String?,
        @ColumnInfo(name = "message")
        var message: String?
)
