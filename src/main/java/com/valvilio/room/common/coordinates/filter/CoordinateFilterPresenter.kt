/*
 * Drives the coordinate filter screen. On init it asks the view to observe its view model, load
 * data and set itself up, in that order. Genre picking goes out to a genre selection screen under
 * request code 9200. That screen's result writes both genre levels and one chosen genre into the
 * shared view model. When an intent is handed in, it stamps the current filters onto it according
 * to the filter mode and passes it back to the view.
 */
package com.valvilio.room.common.coordinates.filter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.valvilio.room.RoomApp
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.FilterSource
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity.PublicRangeFilterOptions
import com.valvilio.room.coordinate.create.genre.GenreSelectActivity
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import java.io.Serializable
import javax.inject.Inject
import unnamed.ApiPresenter
import unnamed.CoordinateFilterView
import unnamed.IntentScreen

class CoordinateFilterPresenter(view: CoordinateFilterView) : ApiPresenter<CoordinateFilterView>(
    view
), IntentScreen {
    @Inject
    lateinit var context: Context


    init {
        // Injection runs inside the constructor, so context is set before onStart reads it;
        // reading the lateinit before injection would throw.
        RoomApp.netComponent.inject(this)
    }

    override fun init() {
        view.observeViewModel()
        view.initData()
        view.setupView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // 9200: result of the genre selection screen
        if (requestCode == 9200) {
            // A null intent or missing extras skips the update but the request is still reported
            // as handled; an extra that is absent or not a CoordinateGenreModel becomes null.
            data?.extras?.also { bundle ->
                val selectedGenreLevel1Model =
                    bundle.getParcelable<Parcelable>("key-extra-selected-genre-level-1") as? CoordinateGenreModel
                val selectedGenreLevel2Model =
                    bundle.getParcelable<Parcelable>("key-extra-selected-genre-level-2") as? CoordinateGenreModel
                view.viewModel.selectedLevel1Genre = selectedGenreLevel1Model
                view.viewModel.selectedLevel2Genre = selectedGenreLevel2Model
                // Prefer the level-2 genre when it has a valid id
                view.viewModel.selectedGenreLive.value =
                    when {
                        // Example: level 2 with id 0 and level 1 with id 3 publishes level 1; a
                        // null level 2 publishes level 1 too, which may itself be null.
                        null != selectedGenreLevel2Model && selectedGenreLevel2Model.id > 0 -> selectedGenreLevel2Model
                        else -> selectedGenreLevel1Model
                    }
            }
            return true
        }
        // Any request code other than 9200 is reported as not handled.
        return false
    }

    override fun onStart() {
        // The current level-1 id and level-2 model are sent along; both are null until a genre
        // result has been received.
        val intent = GenreSelectActivity.newIntent(
            context,
            GenreSelectActivity.Source.DISCOVER,
            view.viewModel.selectedLevel1Genre?.id,
            view.viewModel.selectedLevel2Genre
        )
        view.launchActivity(intent, 9200)
    }

    override fun handleIntent(intent: Intent) {
        intent.apply {
            // MYROOM adds only the public range, defaulting to ALL when unset. DISCOVER adds the
            // category and both genre levels, any of which may be null. Any other mode adds no
            // extras, yet the intent still reaches onFilterApplied.
            if (view.viewModel.filterMode == FilterSource.MYROOM) {
                putExtra(
                    "current-extra-public-range-filter-key",
                    view.viewModel.publicRangeFilter.value ?: PublicRangeFilterOptions.ALL
                )
            } else if (view.viewModel.filterMode == FilterSource.DISCOVER) {
                putExtra(
                    "current-extra-category-filter-key",
                    view.viewModel.categoryFilter.value as Serializable?
                )
                putExtra(
                    "current-extra-genre-lv1-filter-key",
                    view.viewModel.selectedLevel1Genre
                )
                putExtra(
                    "current-extra-genre-lv2-filter-key",
                    view.viewModel.selectedLevel2Genre
                )
            }
            view.onFilterApplied(this)
        }
    }
}
