/*
 * Holds recommended items with optional sid and rtg string lists.
 */
package unnamed

import com.valvilio.room.model.RecommendItemModel

data class RecommendedItemsContainer(
    val recommendedItems: List<RecommendItemModel>,
    val sid: List<String>?,
    val rtg: List<String>?,
)
