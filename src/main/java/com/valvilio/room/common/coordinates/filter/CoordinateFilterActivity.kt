/*
 * Lets the user narrow a coordinate list by public range, category or genre, and returns the
 * choice to the caller. newIntent packs the current filters as extras, initData copies them into
 * the view model, and setupView shows either the range section or the category and genre sections
 * according to the source. LiveData observers keep the arrows, list visibility and label colours
 * in line with the view model. The apply menu item hands the launch intent to the presenter, and
 * onFilterApplied sends a result back and closes the screen.
 */
package com.valvilio.room.common.coordinates.filter

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.databinding.ActivityCoordinateFilterBinding
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import unnamed.CoordinateFilterView
import unnamed.IntentScreen
import com.valvilio.room.common.view.setOnSingleClickListener

@StabilityInferred(parameters = 0)
class CoordinateFilterActivity : CoreActivity<IntentScreen, CoordinateFilterViewModel>(), CoordinateFilterView {

    private lateinit var binding: ActivityCoordinateFilterBinding

    companion object {
        /**
         * Only non-null filters become extras; initData reads them back with the same keys,
         * falling back to ALL for range and category and to null for genres. The source is always
         * put, since initData casts it without a default.
         */
        fun newIntent(context: Context,
                      source: FilterSource,
                      publicRangeFilter: PublicRangeFilterOptions? = null,
                      categoryFilter: FashionFilter? = null,
                      genreLv1Filter: CoordinateGenreModel? = null,
                      genreLv2Filter: CoordinateGenreModel? = null): Intent {
            val intent = Intent(context, CoordinateFilterActivity::class.java)

            publicRangeFilter?.let { intent.putExtra("current-extra-public-range-filter-key", publicRangeFilter) }
            categoryFilter?.let { intent.putExtra("current-extra-category-filter-key", categoryFilter) }
            genreLv1Filter?.let { intent.putExtra("current-extra-genre-lv1-filter-key", genreLv1Filter) }
            genreLv2Filter?.let { intent.putExtra("current-extra-genre-lv2-filter-key", genreLv2Filter) }
            intent.putExtra("current-extra-source-key", source)

            return intent
        }
    }

    override fun getViewModelClass(): Class<CoordinateFilterViewModel> = CoordinateFilterViewModel::class.java

    /**
     * Returns the given intent to the caller as an OK result, then closes the screen.
     */
    override fun onFilterApplied(intent: Intent) {
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun observeViewModel() {
        viewModel.run {
            // isLoading holds whether the range option list is expanded and isEmpty whether the
            // category list is; each one drives an arrow icon and a list's visibility.
            isLoading.observe(this@CoordinateFilterActivity) {
                updateRangeArrow(it)
            }
            isEmpty.observe(this@CoordinateFilterActivity) {
                updateCategoryArrow(it)
            }
            publicRangeFilter.observe(this@CoordinateFilterActivity) {
                updateRangeLabel(it)
            }
            categoryFilter.observe(this@CoordinateFilterActivity) {
                updateCategoryLabel(it)
            }
            selectedGenreLive.observe(this@CoordinateFilterActivity) {
                updateGenreLabel(it)
            }
        }
    }

    /**
     * A null model leaves the previous text in place and only turns the label gray.
     */
    private fun updateGenreLabel(model: CoordinateGenreModel?) {
        model?.name?.let {
            // A level 1 genre with children stands for all of its sub genres
            val finalName = if (model.level == 1 && !model.children.isNullOrEmpty()) {
                // Example: a level 1 genre named Tops with two children shows the lv1 all-genre
                // string formatted with Tops; a level 2 genre or a childless level 1 genre shows
                // its plain name.
                getString(R.string.coordinate_genre_filter_all_genre_lv1, it)
            } else {
                it
            }
            binding.tvSelectedGenre.text = finalName
        }
        val isHighLighted = model != null
        setLabelHighlighted(binding.tvSelectedGenre, isHighLighted)
    }
    private fun updateRangeArrow(isExpanded: Boolean) {
        val arrowResource = if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        binding.ivExpand.setImageResource(arrowResource)
        binding.rvCoordinateFilterRange.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }
    private fun updateCategoryArrow(isExpanded: Boolean) {
        val arrowResource = if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        binding.ivExpandCategory.setImageResource(arrowResource)
        binding.rvCoordinateFilterCategory.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    /**
     * A null filter keeps the old text; only options other than ALL are highlighted, so the
     * default choice shows in gray.
     */
    private fun updateRangeLabel(rangeFilter: PublicRangeFilterOptions?) {
        rangeFilter?.let {
            binding.tvSelectedRange.text = getString(it.titleResId)
        }
        val isHighlight = rangeFilter != null && rangeFilter != PublicRangeFilterOptions.ALL
        setLabelHighlighted(binding.tvSelectedRange, isHighlight)
    }

    private fun updateCategoryLabel(category: FashionFilter?) {
        category?.let {
            binding.tvSelectedCategory.text = getString(it.titleResId)
        }
        val isHighlight = category != null && category != FashionFilter.ALL
        setLabelHighlighted(binding.tvSelectedCategory, isHighlight)
    }

    fun setLabelHighlighted(textView: TextView, isHighlight: Boolean) {
        // Pink marks a filter that narrows the list, gray the default or empty choice.
        textView.setTextColor(getColor(if (isHighlight) R.color.room_pink else R.color.gray_9c))
    }

    private fun openGenreSelection(view: View) {
        // Forwards the genre-row tap to the presenter's onStart; the view argument is not used.
        presenter.onStart()
    }

    /**
     * Builds the list from every FashionFilter value, preselects the current category or ALL, and
     * writes each choice to categoryFilter, whose observer then updates the label.
     */
    fun setupCategoryList() {
        binding.rvCoordinateFilterCategory.apply {
            layoutManager = LinearLayoutManager(this@CoordinateFilterActivity)
            adapter = FilterOptionsAdapter(this@CoordinateFilterActivity,
                    FashionFilter.values().toList(),
                    object : FilterOptionsAdapter.OnItemSelectedListener<FashionFilter> {
                        override fun onItemSelected(filterOption: FashionFilter) {
                            viewModel.categoryFilter.value = filterOption
                        }
                    }, viewModel.categoryFilter.value ?: FashionFilter.ALL)
        }
    }

    /**
     * Same pattern for the public range options, with each choice written to publicRangeFilter.
     */
    fun setupRangeList() {
        binding.rvCoordinateFilterRange.apply {
            layoutManager = LinearLayoutManager(this@CoordinateFilterActivity)
            adapter = FilterOptionsAdapter(this@CoordinateFilterActivity,
                    PublicRangeFilterOptions.values().toList(),
                    object : FilterOptionsAdapter.OnItemSelectedListener<PublicRangeFilterOptions> {
                        override fun onItemSelected(filterOption: PublicRangeFilterOptions) {
                            viewModel.publicRangeFilter.value = filterOption
                        }
                    }, viewModel.publicRangeFilter.value ?: PublicRangeFilterOptions.ALL)
        }
    }

    private fun toggleRangeExpanded(view: View) {
        viewModel.isLoading.run {
            // A null value counts as collapsed, so the first tap expands the list.
            value = !(value ?: false)
        }
    }

    private fun toggleCategoryExpanded(view: View) {
        viewModel.isEmpty.run {
            value = !(value ?: false)
        }
    }

    /**
     * Copies the launch extras into the view model; setupView reads filterMode and the preselected
     * filters, so this has to run before it.
     */
    override fun initData() {
        viewModel.run {
            // An intent without the source extra makes this cast throw; newIntent always puts it.
            filterMode = intent.getSerializableExtra("current-extra-source-key") as FilterSource
            publicRangeFilter.value = if (intent.hasExtra("current-extra-public-range-filter-key"))
                intent.getSerializableExtra("current-extra-public-range-filter-key") as PublicRangeFilterOptions else PublicRangeFilterOptions.ALL
            categoryFilter.value = if (intent.hasExtra("current-extra-category-filter-key"))
                intent.getSerializableExtra("current-extra-category-filter-key") as FashionFilter else FashionFilter.ALL
            selectedLevel2Genre = if (intent.hasExtra("current-extra-genre-lv2-filter-key"))
                intent.getParcelableExtra<CoordinateGenreModel>("current-extra-genre-lv2-filter-key") else null
            selectedLevel1Genre = if (intent.hasExtra("current-extra-genre-lv1-filter-key"))
                intent.getParcelableExtra<CoordinateGenreModel>("current-extra-genre-lv1-filter-key") else null
            // The level 2 genre wins over level 1 when both were passed, so the label shows the
            // more specific choice.
            viewModel.selectedGenreLive.value = selectedLevel2Genre ?: selectedLevel1Genre
            // Both option lists start collapsed.
            isLoading.value = false
            isEmpty.value = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.filter_options, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_apply) {
            // Applying hands the activity's launch intent to the presenter; returning true marks
            // the menu item as handled.
            presenter.handleIntent(intent)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun setupView() {
        // MYROOM shows only the public range section, while DISCOVER shows the category and genre
        // sections; only the visible list is given an adapter.
        val isMyRoom = viewModel.filterMode == FilterSource.MYROOM
        binding.llPublicRangeFilterContainer.visibility = if (isMyRoom) View.VISIBLE else View.GONE
        binding.llCategoryFilterContainer.visibility = if (isMyRoom) View.GONE else View.VISIBLE
        binding.llGenreFilterContainer.visibility = if (isMyRoom) View.GONE else View.VISIBLE
        if (isMyRoom) {
            setupRangeList()
        } else {
            setupCategoryList()
        }
    }

    override fun createContentView(): View {
        // Inflated without a parent and not attached, and its root is handed back to the caller.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_coordinate_filter, null, false)
        return binding.root
    }

    override fun contentViewCreated() {
        // The presenter is initialised before any click listener can reach it.
        presenter.init()
        binding.llRangeFilterSelector.setOnSingleClickListener {
            toggleRangeExpanded(it)
        }
        binding.llCategoryFilterSelector.setOnSingleClickListener {
            toggleCategoryExpanded(it)
        }
        // The whole genre container takes the tap, not a separate selector row.
        binding.llGenreFilterContainer.setOnSingleClickListener {
            openGenreSelection(it)
        }
    }

    /**
     * The presenter gets this activity as its view.
     */
    override fun createPresenter(): IntentScreen = CoordinateFilterPresenter(this)

    /**
     * Supplies the string resource shown as an option's label.
     */
    interface TitleProvider {
        val titleResId: Int
    }

    /** An option of a filter list: its label, and the status value the API takes for it. */
    interface FilterOption : TitleProvider {
        val status: String
    }

    /**
     * Decides which filter sections the screen shows; see setupView.
     */
    enum class FilterSource {
        MYROOM,
        DISCOVER,
    }

    /**
     * Public range options for the MYROOM list; ALL is the default and is the only one never
     * highlighted.
     */
    enum class PublicRangeFilterOptions : FilterOption {
        ALL {
            override val status: String
                get() = "all"
            override val titleResId: Int
                get() = R.string.coordinate_filter_all
        },
        PUBLISHED {
            override val status: String
                get() = "released"
            override val titleResId: Int
                get() = R.string.coordinate_filter_published
        },
        DRAFT {
            override val status: String
                get() = "draft"
            override val titleResId: Int
                get() = R.string.coordinate_filter_draft
        };

        /**
         * These abstract overrides make each constant supply its own status and title.
         */
        abstract override val status: String

        abstract override val titleResId: Int
    }
}
