/*
 * Drives a two-level genre picker. init sets a title that depends on the source and loads the
 * genres. The loaded genres are appended to viewModel.genreList, with a synthetic "all" entry
 * first for DISCOVER, and the level 1 list is shown. A level 1 click comes back through the
 * activity into showGenreList. There, a genre without children is returned at once with a null
 * level 2; otherwise its sub genres are shown with a precomputed selection. The activity calls
 * showGenreLoading on back to redraw level 1. genreList is only appended to, so each load adds to
 * what is already there.
 */
package com.valvilio.room.coordinate.create.genre

import android.content.res.Resources
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import javax.inject.Inject
import unnamed.ApiPresenter
import unnamed.GenreListContract
import unnamed.GenreSelectorView

class GenreSelectPresenter(view: GenreSelectorView) :
    ApiPresenter<GenreSelectorView>(view), GenreListContract {

    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var repository: GenreSelectMVP.Repository

    @Inject
    lateinit var resources: Resources

    override fun init() {
        val titleRes = if (isDiscoverSource())
            R.string.coordinate_genre_filter_title
        else
            R.string.coordinate_genre_select_title
        val title = resources.getString(titleRes)
        view.showTitle(title)

        subscriptions.add(
            repository.getGenres()
                .subscribe(this::onGenreListLoaded, this::onLoadError)
        )
    }

    private fun onGenreListLoaded(list: List<CoordinateGenreModel>) {
        if (isDiscoverSource()) {
            val coordinateAllGenre = resources.getString(R.string.coordinate_genre_filter_all)
            // Id -1, level 1 and no children, so a click returns it straight away through the
            // childless path.
            val all = CoordinateGenreModel(
                -1, coordinateAllGenre, 1,
                null
            )
            view.viewModel.genreList.add(all)
        }
        view.viewModel.genreList.addAll(list)
        showGenreLoading()

    }

    private fun onLoadError(e: Throwable) {
        handleThrowable(e, 0)
    }


    override fun showGenreLoading() {
        view.showMainGenres(view.viewModel.genreList) { onMainGenreSelected(it) }
    }

    fun isDiscoverSource(): Boolean = view.viewModel.selectionSource == GenreSelectActivity.Source.DISCOVER

    private fun onMainGenreSelected(it: CoordinateGenreModel) {
        // Return only the level 1 genre; the level 2 genre stays null.
        view.showGenrePath(it, null)
    }

    override fun showGenreList(genre: CoordinateGenreModel, onItemClicked: (CoordinateGenreModel) -> Unit) {
        val selectableSubGenre = genre.children

        // Here onItemClicked is onMainGenreSelected, so the genre itself becomes the level 1
        // result.
        if (selectableSubGenre.isNullOrEmpty()) {
            onItemClicked(genre)
            return
        }

        val subGenreList = ArrayList<CoordinateGenreModel>()
        val allGenreLevel1Label = resources.getString(R.string.coordinate_genre_filter_all_genre_lv1)
        // The label is formatted with the parent's name, and it is also how a previous "all" pick
        // is recognised in the check further down.
        val allGenreLabel = String.format(allGenreLevel1Label, genre.name)
        if (isDiscoverSource()) {
            val all = CoordinateGenreModel(
                -1, allGenreLabel, 2,
                null
            )
            subGenreList.add(all)
        }
        subGenreList.addAll(selectableSubGenre)

        // -1 is the id of the "all" entry, -2 marks no selected sub genre
        val selectedGenreId =
            if (view.viewModel.selectionSource == GenreSelectActivity.Source.COORDINATE) {
                // The activity stores -2 when no level 2 genre was passed in.
                view.viewModel.selectedSubGenreId ?: -1
            } else {
                // In DISCOVER, every synthetic "all" entry has id -1, so the name decides. If "All
                // X" was picked before and X is opened again, -1 is highlighted; opening Y gives
                // -2.
                when (view.viewModel.selectedSubGenreId) {
                    null -> {
                        -2
                    }
                    -1 -> {
                        when (view.viewModel.selectedGenreLevel2?.name) {
                            allGenreLabel -> -1
                            else -> -2
                        }
                    }
                    else -> {
                        view.viewModel.selectedSubGenreId!!
                    }
                }
            }

        // The callback pairs the parent genre with the chosen child for showGenrePath.
        view.showSubGenres(selectedGenreId, subGenreList) { onSubGenreSelected(genre, it) }
        view.showTitle(genre.name)
    }


    private fun onSubGenreSelected(it: CoordinateGenreModel, selected: CoordinateGenreModel) {
        view.showGenrePath(it, selected)
    }
}
