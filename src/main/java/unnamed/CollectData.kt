/*
 * Holds one page of CollectModel items plus the next page id, which is null by default.
 */
package unnamed

import com.valvilio.room.model.CollectModel

data class CollectData(
    val content: List<CollectModel> = emptyList(),
    val nextPageId: Long? = null
) {
  override fun toString(): String = "MyRoomCollectData(content=$content, nextPageId=$nextPageId)"
}
