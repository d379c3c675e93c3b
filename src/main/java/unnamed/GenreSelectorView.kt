/*
 * Declares what a genre selection screen provides: a title, main and sub genre lists with optional
 * click callbacks, a two-level genre path and its GenreSelectViewModel.
 */
package unnamed

import com.valvilio.room.coordinate.create.genre.GenreSelectViewModel
import com.valvilio.room.model.coordinate.CoordinateGenreModel

interface GenreSelectorView : CoreView2 {

    fun showTitle(titleString: String)

    fun showMainGenres(
        mainGenreList: List<CoordinateGenreModel>,
        onItemClicked: ((CoordinateGenreModel) -> Unit)?
    )

    fun showSubGenres(
        selectedSubGenreId: Int,
        subGenreList: List<CoordinateGenreModel>,
        onItemClicked: ((CoordinateGenreModel) -> Unit)?
    )

    fun showGenrePath(genreLevel1: CoordinateGenreModel, genreLevel2: CoordinateGenreModel?)

    val viewModel: GenreSelectViewModel
}
