/*
 * Holds recommended feed items with sid, rtg and the paging limit and offset.
 */
package unnamed

data class RecommendationCollectData(
    val collectListItems: List<FeedItem>,
    val sid: List<String>,
    val rtg: List<String>,
    val limit: Int,
    val offset: Int
)
