/*
 * Shows the latest collects as a discover tab, with a header holding an original-photo switch and
 * a horizontal genre bar. setupHeader builds the bar with an all-genres entry followed by the
 * categories, and genre clicks go to discoverViewModel.applyGenre. Results arrive through the
 * collectsResult observer and reach updateCollects, which appends or replaces items and writes
 * pageCount and pagingKey back to the view model. onNestedScrollChanged then uses that pagingKey
 * for the next request. State is shared through discoverViewModel and navViewModel rather than
 * kept in the fragment.
 */
package com.valvilio.room.discover.latest

import com.valvilio.room.utils.RoomCommonUtil
import org.greenrobot.eventbus.EventBus

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.SmoothScrollToCenterLayoutManager
import com.valvilio.room.common.genre.GenreActivity
import com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.discover.collect.DiscoverCollectAdapter
import unnamed.DiscoverPage
import unnamed.SpacingItemDecoration

class DiscoverLatestCollectFragment : DiscoverNestedScrollTabBaseFragment(DiscoverPage.LATEST_COLLECTS) {

    private val genreAdapter = GenreBarAdapter()
    private lateinit var itemsAdapter: DiscoverCollectAdapter

    init {
        // Injection runs at construction, before any lifecycle callback reads injected members.
        RoomApp.netComponent.inject(this)
    }

    override fun setupHeader() {
        super.setupHeader()
        topBinding.headerOptions.visibility = View.VISIBLE
        topBinding.originalPhotoSwitch.run {
            visibility = View.VISIBLE
            // The checked state is set before the listener is attached, so seeding it does not
            // call onOriginalPhotoChanged.
            isChecked = navViewModel.coordinatesLoading
            setOnCheckedChangeListener { _, enableOriginalPhoto ->
                    discoverViewModel.onOriginalPhotoChanged(enableOriginalPhoto, this@DiscoverLatestCollectFragment)
                }
        }
        topBinding.genreBarLayout.visibility = View.VISIBLE
        setupGenreBar()
        topBinding.genreButton.setOnClickListener { openGenreList(GenreActivity.GenreType.discover_item) }
    }

    override fun onNestedScrollChanged(v: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        // Fires on every scroll change, whatever scrollY is, once the page's loaded flag is true,
        // and requests the page after the current pagingKey.
        if (discoverViewModel.loadedFlags[DiscoverPage.LATEST_COLLECTS] == true) {
            discoverViewModel.loadLatestCollects(discoverViewModel.pagingKey)
        }
    }

    private fun requestCollectPage() {
        // Calls trackDiscover with the current genre id string and both tracking flags; loading
        // itself goes through loadLatestCollects.
        discoverViewModel.trackDiscover(this, discoverViewModel.getGenreIdString(), isTrackGenre = true, isTrackOriginalPhotoFilter = true)
    }

    private fun setupGenreBar() {
        val root = topBinding.genreBar
        // onStart removes and re-adds this same listener, and onStop removes it.
        root.addOnItemTouchListener(itemTouchListener)

        root.setHasFixedSize(true)
        val mLayoutManager = SmoothScrollToCenterLayoutManager(root.rootView.context, LinearLayoutManager.HORIZONTAL, false)
        root.itemAnimator = DefaultItemAnimator()
        root.layoutManager = mLayoutManager
        val spacingInPixels = root.resources.getDimensionPixelSize(R.dimen.spacing_small)
        root.addItemDecoration(SpacingItemDecoration(spacingInPixels))
        root.adapter = genreAdapter

        with(genreAdapter) {
            // Clearing first keeps a repeated setup from duplicating entries.
            genres.clear()

            // -2 is the id of the "all genres" entry
            insertGenre(IchibaCategoryModel(-2L, getString(R.string.genre_all), 0))
            RoomCommonUtil.getIchibaCategories().forEach {
                insertGenre(it)
            }
            selectGenre(navViewModel.selectedCategory) { scrollGenreBarIfCurrentType(it.toInt()) }
            setOnGenreItemClickListener(object: GenreBarAdapter.OnGenreItemClickListener {
                override fun onGenreItemClicked(position: Int) {
                    // Position 0 builds a new all-genres model with level 1, whereas the inserted
                    // entry was given 0 as its third argument.
                    val selectedGenre = if (position == 0) {
                        // meant to select genre ALL
                        IchibaCategoryModel().apply {
                            id = -2L
                            name = resources.getString(R.string.genre_all)
                            level = 1
                        }
                    } else {
                        getGenreAt(position)
                    }

                    // A null from getGenreAt makes the click do nothing.
                    selectedGenre?.also { genre ->
                        discoverViewModel.applyGenre(genre, true, this@DiscoverLatestCollectFragment)
                        // Posting defers the scroll until the current event has been handled.
                        topBinding.genreBar.post { scrollGenreBarToPosition(position) }
                    }
                }
            })
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        itemsAdapter = DiscoverCollectAdapter(this, displayMetrics.widthPixels)
        // Seeds the adapter with the collects already held in the view model before any new result
        // arrives.
        itemsAdapter.setItems(discoverViewModel.collectList)
        registerAdapter(itemsAdapter)
        binding.recyclerView.run {
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            layoutManager = createLayoutManager()
            adapter = itemsAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer uses viewLifecycleOwner, so it is tied to this view's lifecycle.
        setupObservables()
    }

    override fun setupObservables() {
        super.setupObservables()
        discoverViewModel.collectsResult.observe(viewLifecycleOwner, { result ->
            val (delayedCollects, isAppend) = result
            updateCollects(delayedCollects, isAppend)
        })
    }

    private fun updateCollects(collects: List<CollectModel>, isAppend: Boolean) {
        // Stays 0 when the adapter has no list yet.
        var oldSize = 0
        itemsAdapter.items?.let {
            oldSize = it.size
        }
        if (isAppend) {
            itemsAdapter.addAllItems(collects)
            with(discoverViewModel) {
                @Suppress("UNCHECKED_CAST")
                removeDuplicateModels(itemsAdapter.items as MutableList<CollectModel>)
                itemsAdapter.notifyItemRangeInserted(oldSize, itemsAdapter.itemCount - oldSize)
            }
        } else {
            itemsAdapter.setItems(collects)
            itemsAdapter.notifyDataSetChanged()
        }
        // Written after every update; the next scroll-triggered load reads pagingKey from here.
        with(discoverViewModel) {
            pageCount = itemsAdapter.itemCount
            pagingKey = itemsAdapter.lastItemId
        }
    }

    override fun onContentTypeChanged(type: DiscoverPage) {
        // On a first-page flag, reselects the stored genre and reloads with tracking; otherwise it
        // only tracks.
        if (discoverViewModel.firstPageFlags[type] == true) {
            genreAdapter.selectGenre(navViewModel.selectedCategory) { scrollGenreBarIfSelected(type, it.toInt()) }
            onRefresh(true)
        } else {
            requestCollectPage()
        }
    }

    // Scrolls the genre bar to the new position when the given page is the one currently shown
    private fun scrollGenreBarIfSelected(type: DiscoverPage, newPosition: Int) {
        if (discoverViewModel.discoverType == type) {
            topBinding.genreBar.post { scrollGenreBarToPosition(newPosition) }
        }
    }

    private fun scrollGenreBarToPosition(position: Int) {
        topBinding.genreBar.smoothScrollToPosition(position)
    }

    private fun scrollGenreBarIfCurrentType(position: Int) {
        // Works like scrollGenreBarIfSelected, but compares against type rather than a passed
        // page.
        if (discoverViewModel.discoverType == type) {
            topBinding.genreBar.post { scrollGenreBarToPosition(position) }
        }
    }

    override fun onRefresh(shouldPageView: Boolean) {
        // Passes null instead of pagingKey, unlike the scroll-triggered load.
        discoverViewModel.loadLatestCollects(null)
        if (shouldPageView) {
            requestCollectPage()
        }
    }

    override fun onDestroy() {
        // Drops this fragment's EventBus subscription before the base teardown runs.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Removing before adding keeps repeated starts from stacking duplicate listeners.
        topBinding.genreBar.removeOnItemTouchListener(itemTouchListener)
        topBinding.genreBar.addOnItemTouchListener(itemTouchListener)
    }

    override fun onStop() {
        super.onStop()
        topBinding.genreBar.removeOnItemTouchListener(itemTouchListener)
    }
}
