/*
 * Declares a view that sets up, shows genre loading, and shows a genre with an item-click
 * callback.
 */
package unnamed

import com.valvilio.room.model.coordinate.CoordinateGenreModel

interface GenreListContract : ActivityErrorHandler {
    fun init()

    fun showGenreLoading()

    fun showGenreList(
        genre: CoordinateGenreModel,
        onItemClicked: (CoordinateGenreModel) -> Unit
    )
}
