package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "throwables")
internal data class RecordedThrowable(
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  val id: Long?,
  @ColumnInfo(name = "tag")
  val tag: String?,
  @ColumnInfo(name = "date")
  val date: Long?,
  @ColumnInfo(name = "clazz")
  val clazz: String?,
  @ColumnInfo(name = "message")
  val message: String?,
  @ColumnInfo(name = "content")
  val content: String?
)
