/*
 * Hosts a four-tab pager for picking an item for a coordinate, and hands the picked product back
 * to the caller as the activity result. Startup goes through the presenter's init, which calls
 * initData to copy the launch extras into the view model and then initView to wire the tabs, the
 * pager and drag tracking. Tab changes and pager callbacks go to the presenter, which reads and
 * writes the shared view model. Picking an item ends in returnResult, which finishes the activity.
 */
package com.valvilio.room.coordinate.create.itemselection

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.model.coordinate.ProductModel
import unnamed.CoordinateIchibaItemView
import com.valvilio.room.databinding.ActivityCoordinateItemSelectBinding
import unnamed.ItemSelectView

class ItemSelectActivity : CoreActivity<CoordinateIchibaItemView, ItemSelectViewModel>(), ItemSelectView {

    /**
     * Assigned in createContentView, which has to run before initView reads the toolbar, tabs and
     * pager from it.
     */
    private lateinit var binding: ActivityCoordinateItemSelectBinding
    /**
     * Page index recorded when a drag starts, so that on idle the activity can tell whether the
     * swipe came back to the same page.
     */
    private var currentPage = 0

    override fun createPresenter() = ItemSelectPresenter(this)

    override fun contentViewCreated() { presenter.init() }
    override fun getViewModelClass(): Class<ItemSelectViewModel> = ItemSelectViewModel::class.java
    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_coordinate_item_select, null, false)
        return binding.root
    }
    /**
     * Both tracking values come from the fragment of the current tab, so that fragment must
     * already be stored in the view model, because the cast there does not accept null.
     */
    override fun getSsc(): String = viewModel.currentFragment.ssc
    override fun getPgn(): String = viewModel.currentFragment.pgn
    /**
     * Declaration order is the pager order: ofType maps a position to the entry at that index, so
     * reordering entries changes the tab titles and the fragment each tab reports for tracking.
     */
    enum class ItemSelectTab(@StringRes val title: Int) {
        SEARCH(R.string.item_select_ichiba_title),
        PURCHASE_HISTORY(R.string.item_select_purchase_history_title),
        BOOKMARK(R.string.item_select_bookmark_title),
        COLLECTED(R.string.item_select_myroom_title);
        companion object {
            /**
             * Out-of-range indexes give null rather than throwing, for example -1 or 4.
             */
            fun ofType(index: Int): ItemSelectTab? = ItemSelectTab.values().getOrNull(index)
        }
    }

    override fun initData() {
        intent?.apply {
            // Missing extras come back as null; the presenter treats a null or empty brand name as
            // having no search to wait for.
            viewModel.coordinateUuid = getStringExtra(EXTRA_KEY_COORDINATE_UUID)
            viewModel.brandName = getStringExtra(EXTRA_KEY_BRAND_NAME)
            viewModel.selectedItemKey = getStringExtra(EXTRA_KEY_SELECTED_ICHIBA_ITEM_KEY)
        }
    }

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // currentTab is set before showProgress because showProgress reads it to
                    // decide whether to hide the keyboard and whether to track the page view at
                    // once; positions with no tab are ignored.
                    ItemSelectTab.ofType(position)?.let {viewModel.currentTab = it
                        presenter.showProgress()
                        binding.viewPager.setCurrentItem(position) }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })

        val viewPager = binding.viewPager
        // The first callback passes a non-null picked item to the presenter; the second reports
        // that the pager's content has loaded, which lets the presenter track the search tab's
        // page view.
        viewPager.adapter = ItemSelectFragmentStateAdapter(this, viewModel,
            { item -> item?.let { presenter.addIchibaItem(it) } },
            { presenter.hideProgress() })
        // Remembers the page a drag started on; settling back on that page clears the gesture flag
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // The presenter's finishAndTrack reads this flag to mark the page view as a
                // gesture, then clears it.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    currentPage = viewPager.currentItem
                    viewModel.scrolling = true
                } else if (state == ViewPager2.SCROLL_STATE_IDLE && viewPager.currentItem == currentPage) {
                    viewModel.scrolling = false
                }
            }
        })
        // Tab titles come from the enum entry at each position; a position past the four tabs
        // throws instead of leaving a tab with no title.
        TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
            ItemSelectTab.ofType(position)?.let { tab.text = getString(it.title) } ?: throw IllegalArgumentException("Fragment position must be within [0, 3] inclusive")
        }.attach()
        binding.tabLayout.scrollX = 0
        binding.tabLayout.getTabAt(0)?.select()
    }

    override fun returnResult(productModel: ProductModel?, imageUrl: String?) {
        // The result goes into the activity's own launch intent, so the caller also gets back the
        // extras it sent; the image URL is added only when it is present.
        intent.putExtra(EXTRA_KEY_ICHIBA_ITEM, productModel)
        imageUrl?.let { intent.putExtra(EXTRA_KEY_ICHIBA_ITEM_IMAGE_URL, it) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * With no focused view the token is null.
     */
    override fun hideKeyboard() { (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(window.currentFocus?.windowToken, 0) }

    /**
     * Keys shared with the code that starts this activity and reads its result.
     */
    companion object {
        const val EXTRA_KEY_COORDINATE_UUID = "extra-key-coordinate-uuid"
        const val EXTRA_KEY_BRAND_NAME = "extra-key-brand-name"
        const val EXTRA_KEY_SELECTED_ICHIBA_ITEM_KEY = "extra-key-selected-ichiba-item-key"
        const val EXTRA_KEY_ICHIBA_ITEM = "extra-key-ichiba-item"
        const val EXTRA_KEY_ICHIBA_ITEM_IMAGE_URL = "extra-key-ichiba-item-image-url"
    }
}
