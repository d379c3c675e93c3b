package com.valvilio.room.coordinate.create.genre

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import unnamed.GenreListContract
import com.valvilio.room.databinding.ActivityGenreSelectBinding
import unnamed.GenreSelectorView

/**
 * Entry point = [GenreSelectActivity.newIntent] with current categories leveled and selection source.
 * Note: if the selected level 1 genre only had sub-category and has no selected level 2 genre, then pass
 * null for selectedGenreLevel2.
 *
 * Exit point = Return the selected genres that the user selected in the result intent.
 * Extra keys are [EXTRA_GENRE_LEVEL_1] and [EXTRA_GENRE_LEVEL_2].
 *
 * If user clicked the back button, no genres will be selected.
 *
 * Call [Activity.onActivityResult] with [Activity.RESULT_OK] to retreive it.
 */
class GenreSelectActivity : CoreActivity<GenreListContract, GenreSelectViewModel>(),
    GenreSelectorView {

    private lateinit var binding: ActivityGenreSelectBinding

    /**
     * DISCOVER makes the presenter use the filter title and add "all" entries at both levels.
     * COORDINATE does neither.
     */
    enum class Source {
        COORDINATE,
        DISCOVER
    }

    override fun createPresenter(): GenreSelectPresenter {
        return GenreSelectPresenter(this)
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_genre_select, null, false)
        return binding.getRoot()
    }

    override fun contentViewCreated() {
        viewModel.apply {
            // The cast throws if the extra is missing. newIntent always sets it.
            selectionSource = intent.getSerializableExtra(KEY_SELECTION_SOURCE) as Source
            // -1 when newIntent got a null level 1 id.
            selectedGenreLevel1Id = intent.getIntExtra(KEY_SELECTED_GENRE_LEVEL_1, -1)
            selectedGenreLevel2 = intent.getParcelableExtra(KEY_SELECTED_GENRE_LEVEL_2)
            // -2 marks that no sub genre was passed in. -1 is kept for the "all" entry.
            selectedSubGenreId = if (selectedGenreLevel2 != null) selectedGenreLevel2!!.id else -2
            presenter.init()
        }
    }

    override fun getViewModelClass(): Class<GenreSelectViewModel> {
        return GenreSelectViewModel::class.java
    }

    override fun showTitle(titleString: String) {
        setTitle(titleString)
    }

    /**
     * Show the level 1 list of [mainGenreList].
     */
    override fun showMainGenres(
        mainGenreList: List<CoordinateGenreModel>,
        onItemClicked: ((CoordinateGenreModel) -> Unit)?
    ) {

        binding.genreList
            .apply {
                // Read by onBackPressed to decide between leaving and returning to the main list.
                viewModel.topLevel = true
                this.layoutManager = LinearLayoutManager(this@GenreSelectActivity)
                // A level 1 click goes through the presenter. A genre with no children is returned
                // at once, and any other genre opens its sub list.
                this.adapter = GenreListAdapter(
                    this@GenreSelectActivity, mainGenreList, false,
                    viewModel.selectedGenreLevel1Id
                ) { onGenreClicked(this@GenreSelectActivity, onItemClicked, it) }
            }
    }

    /**
     * Show the level 2 list of [subGenreList].
     */
    override fun showSubGenres(
        selectedSubGenreId: Int,
        subGenreList: List<CoordinateGenreModel>,
        onItemClicked: ((CoordinateGenreModel) -> Unit)?
    ) {
        binding.genreList
            .apply {
                viewModel.topLevel = false
                this.layoutManager = LinearLayoutManager(this@GenreSelectActivity)
                // Sub genre clicks go straight to onItemClicked, which returns both levels.
                this.adapter = GenreListAdapter(
                    this@GenreSelectActivity, subGenreList, true,
                    selectedSubGenreId
                ) { onItemClicked?.invoke(it) }
            }
    }

    private fun onGenreClicked(
        activity: GenreSelectActivity,
        onItemClicked: ((CoordinateGenreModel) -> Unit)?,
        it: CoordinateGenreModel
    ) {
        // Without a callback there is nobody to return a picked genre to.
        onItemClicked?.let { callback -> activity.presenter.showGenreList(it, callback) }
    }

    override fun showGenrePath(
        genreLevel1: CoordinateGenreModel,
        genreLevel2: CoordinateGenreModel?
    ) {
        // The input and output keys are the same strings, so the level 1 Int id and the level 2
        // extra passed in are overwritten. Level 2 is put even when null, so a caller reads null
        // for "no sub genre".
        setResult(Activity.RESULT_OK, intent)
        intent.apply {
            putExtra(EXTRA_GENRE_LEVEL_1, genreLevel1)
            putExtra(EXTRA_GENRE_LEVEL_2, genreLevel2)
        }
        finish()
    }

    /**
     * At the sub genre level, back re-shows the main list instead of closing the screen.
     */
    override fun onBackPressed() {
        if (viewModel.topLevel) {
            super.onBackPressed()
        } else {
            presenter.showGenreLoading()
        }
    }

    companion object {


        // in: necessary parameters when running this activity
        private const val KEY_SELECTED_GENRE_LEVEL_1 = "key-extra-selected-genre-level-1"

        // in: necessary parameters when running this activity
        private const val KEY_SELECTED_GENRE_LEVEL_2 = "key-extra-selected-genre-level-2"

        // in: necessary parameters when running this activity
        private const val KEY_SELECTION_SOURCE = "key-extra-genre-selection-source"

        // out: will send back the selected level 1 genre
        const val EXTRA_GENRE_LEVEL_1 = "key-extra-selected-genre-level-1"

        // out: will send back the selected level 2 genre
        const val EXTRA_GENRE_LEVEL_2 = "key-extra-selected-genre-level-2"

        /**
         * Null arguments leave their extras out. The activity then reads -1 for level 1 and null
         * for level 2.
         */
        fun newIntent(
            context: Context,
            source: Source,
            selectedGenreLevel1Id: Int?,
            selectedGenreLevel2: CoordinateGenreModel?
        ): Intent {
            return Intent(context, GenreSelectActivity::class.java)
                .also {
                    if (selectedGenreLevel1Id != null) {
                        it.putExtra(KEY_SELECTED_GENRE_LEVEL_1, selectedGenreLevel1Id)
                    }
                    if (selectedGenreLevel2 != null) {
                        it.putExtra(KEY_SELECTED_GENRE_LEVEL_2, selectedGenreLevel2)
                    }
                    it.putExtra(KEY_SELECTION_SOURCE, source)
                }
        }
    }


}
