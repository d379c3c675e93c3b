/*
 * View contract exposing an ItemListViewModel and a hook to refresh shown items.
 */
package unnamed

interface ItemListView: CoreView2, Trackable {
    val viewModel: ItemListViewModel
    fun updateItems()
}
