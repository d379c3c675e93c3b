/*
 * Lists the discover pages, each pairing a page name string with the span count used for that
 * page.
 */
package unnamed

enum class DiscoverPage(val pageName: String, val spanCount: Int) {
    TOP("discover_top", spanCount = 1),
    LATEST_COLLECTS("discover_item", spanCount = 3),
    LATEST_COORDINATES("discover_coordinate", spanCount = 2),
    LATEST_COLLECTIONS("discover_collection", spanCount = 1),
    ITEM_RANKING("discover_ranking_item", spanCount = 2),
    USER_RANKING("discover_ranking_user", spanCount = 1),
    OFFICIAL_USERS("discover_official_user", spanCount = 1)
}
