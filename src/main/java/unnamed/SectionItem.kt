/*
 * Models the rows of a sectioned feed: a title, a pick-up or regular coordinate, or a login
 * prompt. SectionType names each of these kinds.
 */
package unnamed

sealed class SectionItem {
    class TitleSectionItem(val title : String): SectionItem()
    class PickUpSectionItem(val coordinate: FeedCoordinateModel): SectionItem()
    data object LoginSectionItem: SectionItem()
    class CoordinateSectionItem(val coordinate: FeedCoordinateModel): SectionItem()

    enum class SectionType {
        Coordinate,
        PickUp,
        Title,
        Login
    }
}
