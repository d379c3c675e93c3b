/*
 * Shows the Discover tab's latest collections as a paged list under a horizontal genre bar, and
 * keeps that list in step with likes, edits and deletions made elsewhere in the app. Pages arrive
 * through the view model's collectionsResult and are either appended or swapped in by
 * showCollections. showCollections then stores the item count and last id, and scrolling reuses
 * that id to ask for the next page. EventBus events and the resultBundle from the detail screen
 * change rows in place. The genre bar's clicks and refreshes send the selected category back
 * through the view model, which reloads the list.
 */
package com.valvilio.room.discover.latest

import com.valvilio.room.utils.RoomCommonUtil
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.SmoothScrollToCenterLayoutManager
import com.valvilio.room.common.collection.ActivityFragmentBuilder
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.genre.GenreActivity
import com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import org.greenrobot.eventbus.ThreadMode
import com.valvilio.room.utils.eventbus.CollectionDeleteEvent
import com.valvilio.room.utils.eventbus.CollectionLikeEvent
import com.valvilio.room.utils.eventbus.CollectionEditEvent
import unnamed.DiscoverPage
import unnamed.SpacingItemDecoration

/**
 * Discover tab fragment showing the latest collections.
 */
class DiscoverLatestCollectionFragment :
    DiscoverNestedScrollTabBaseFragment(DiscoverPage.LATEST_COLLECTIONS) {

    /**
     * Assigned in initRecyclerView. Every event handler, observer and paging step reads it, so
     * they all rely on that call having run first.
     */
    lateinit var collectionAdapter: CollectionAdapter
    /**
     * Created with the fragment but empty until setupGenreBar fills it.
     */
    private val genreAdapter = GenreBarAdapter()

    init {
        RoomApp.netComponent.inject(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(collectLikedEvent: CollectionLikeEvent) {
        val collection = collectLikedEvent.collection
        // The item is redrawn only when the list holds it: the row with its id takes the change.
        val index = collectionAdapter.items.indexOfFirst { it.id == collection.id }
        // A negative index means this page never loaded the collection, so the event is ignored.
        if (index >= 0) {
            collectionAdapter.items[index] = collection
            collectionAdapter.notifyItemChanged(index)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(collectionEvent: CollectionEditEvent) {
        val collection = collectionEvent.collection
        val selectedGenreId = navViewModel.selectedCategory?.id
        val category = collection.category
        // -2 is the id of the "all genres" entry
        if (selectedGenreId != null && selectedGenreId != -2L && category != null) {
            // With a specific genre selected, a collection moved to another category is dropped
            // from this list. With no genre selected, the collection is updated in place.
            if (selectedGenreId == null || category.id != selectedGenreId) {
                removeCollection(collection)
                return
            }
        }
        // Reached for the "all genres" entry, for no selection, for a collection without a
        // category, or when the category still matches the selected genre.
        val index = collectionAdapter.items.indexOfFirst { it.id == collection.id }
        if (index >= 0) {
            collectionAdapter.items[index] = collection
            // refresh the list to update the state
            collectionAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(collectionEvent: CollectionDeleteEvent) {
        val collection = collectionEvent.collection
        removeCollection(collection)
    }

    private fun setupGenreBar() {
        with(topBinding.genreBar) {
            // onStart removes and re-adds this same listener, so it is not attached twice.
            addOnItemTouchListener(itemTouchListener)

            setHasFixedSize(true)

            val context = rootView.context
            val layoutManager = SmoothScrollToCenterLayoutManager(context, RecyclerView.HORIZONTAL, false)

            itemAnimator = DefaultItemAnimator()
            this.layoutManager = layoutManager
            val spacing = resources.getDimensionPixelSize(R.dimen.spacing_small)
            addItemDecoration(SpacingItemDecoration(spacing))
            adapter = genreAdapter
        }

        // Clearing first keeps a repeated header setup from listing every genre twice.
        genreAdapter.genres.clear()
        // The "all genres" entry always takes position 0, which GenreClickListener relies on when
        // it rebuilds that entry for clicks on position 0.
        genreAdapter.insertGenre(IchibaCategoryModel(-2L, getString(R.string.genre_all), 0))
        for (category in RoomCommonUtil.getIchibaCategories()) {
            genreAdapter.insertGenre(category)
        }
        val id = navViewModel.selectedCategory
        // The bar scrolls to the selected genre only while this fragment's page is the active
        // discover type. post waits until the bar has been laid out.
        genreAdapter.selectGenre(id) { position ->
            if (discoverViewModel.discoverType == type) {
                topBinding.genreBar.post { topBinding.genreBar.smoothScrollToPosition(position) }
            }
        }

        genreAdapter.setOnGenreItemClickListener(GenreClickListener(genreAdapter, this))
    }

    override fun setupHeader() {
        super.setupHeader()
        topBinding.genreBarLayout.visibility = View.VISIBLE
        setupGenreBar()
        topBinding.genreButton.setOnClickListener { openGenreList(GenreActivity.GenreType.discover_collection) }
    }

    override fun onNestedScrollChanged(v: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        // No paging happens until the first page has been marked loaded. latestCollectsId, which
        // showCollections set, tells the view model where the next page starts.
        if (discoverViewModel.loadedFlags[DiscoverPage.LATEST_COLLECTIONS] == true) {
            discoverViewModel.loadLatestCollections(discoverViewModel.latestCollectsId)
        }
    }

    fun loadCollections() {
        discoverViewModel.trackDiscover(this, discoverViewModel.getGenreIdString(), isTrackGenre = true)
    }

    fun removeCollection(collection: CollectionModel) {
        // The position is read before removal, because notifyItemRemoved needs the row's old
        // index.
        val pos = collectionAdapter.items.indexOfFirst { it.id == collection.id }
        if (collectionAdapter.removeItem(collection)) {
            collectionAdapter.notifyItemRemoved(pos)
            collectionAdapter.notifyItemRangeChanged(pos, 1)
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        collectionAdapter = ActivityFragmentBuilder.builder()
            .setActivity(requireActivity())
            .setFragment(this)
            .setFlag(true)
            .setCallback(object : CollectionAdapter.LikeCallback {
                override fun onLikeChanged(isLiked: Boolean, collection: CollectionModel?) {
                    // A row without a model has nothing to track.
                    if (collection == null) return
                    discoverViewModel.trackCollectionLike(
                        collection,
                        isLiked,
                        this@DiscoverLatestCollectionFragment
                    )
                }
            }).build()

        // Starts from the collections the view model already holds, so a recreated view shows them
        // without a new request.
        collectionAdapter.setItems(discoverViewModel.collectionList)
        registerAdapter(collectionAdapter)

        binding.recyclerView.let {
            it.setItemViewCacheSize(10)
            it.layoutManager = createLayoutManager(1)
            it.adapter = collectionAdapter
        }
    }

    fun showCollections(collections: List<CollectionModel>, append: Boolean) {
        // For example, 20 rows plus an appended page of 10 that holds 2 repeats leaves 28 rows
        // after duplicates are removed, so rows 20 to 27 are reported as inserted.
        val previousItemCount = collectionAdapter.items?.size ?: 0
        if (append) {
            collectionAdapter.addItems(collections)

            discoverViewModel.removeDuplicateModels(collectionAdapter.items)
            collectionAdapter.notifyItemRangeInserted(previousItemCount, (collectionAdapter.items?.size ?: 0) - previousItemCount)
        } else {
            collectionAdapter.setItems(collections.toMutableList())

            collectionAdapter.notifyDataSetChanged()
        }

        // These two values are the cursor for the next page: the offset counts every loaded row
        // and the id is the last row's.
        discoverViewModel.requestOffset = collectionAdapter.itemCount
        discoverViewModel.latestCollectsId = collectionAdapter.items.lastOrNull()?.id
    }

    override fun onContentTypeChanged(type: DiscoverPage) {
        // A page opened for the first time reselects the stored genre and refreshes. A page seen
        // before only sends its page view.
        if (discoverViewModel.firstPageFlags[type] == true) {
            genreAdapter.selectGenre(navViewModel.selectedCategory) { position ->
                if (discoverViewModel.discoverType == type) {
                    topBinding.genreBar.post { topBinding.genreBar.smoothScrollToPosition(position) }
                }
            }

            // skip to call loadCollections here,
            // since onRefresh will trigger it.
            onRefresh(true)
        } else {
            loadCollections()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onViewCreated, so events stop once the fragment is gone.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onRefresh(shouldPageView: Boolean) {
        // Passes null instead of the last id, unlike scroll paging, so the load does not continue
        // from the current list.
        discoverViewModel.loadLatestCollections(null)
        if (shouldPageView) loadCollections()
    }

    override fun onStart() {
        super.onStart()
        // Removing first means returning from onStop adds the listener once.
        topBinding.genreBar.removeOnItemTouchListener(itemTouchListener)
        topBinding.genreBar.addOnItemTouchListener(itemTouchListener)
    }

    override fun onStop() {
        super.onStop()
        topBinding.genreBar.removeOnItemTouchListener(itemTouchListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws when one subscriber registers twice, so a new view unregisters before
        // registering again.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)

        setupObservables()
    }

    override fun setupObservables() {
        super.setupObservables()

        // Each result is a pair: the collections, then whether they are appended to the list.
        discoverViewModel.collectionsResult.observe(viewLifecycleOwner, FunctionObserver {
            showCollections(it.first, it.second)
        })

        discoverViewModel.resultBundle.observe(viewLifecycleOwner, FunctionObserver {
            val collectionList = collectionAdapter.items
            if (collectionList != null && collectionList.isNotEmpty()) {
                // A missing id reads as 0, and a missing like flag falls back to the row's current
                // state, so an incomplete bundle changes nothing.
                val collectionId = it.getLong("CollectionDetailActivitycollection-id", 0)
                for (obj in collectionAdapter.items) {
                    val collection = obj as CollectionModel
                    if (collection.id == null) continue
                    // find the collection for sync state
                    if (collectionId == collection.id) {
                        val isLiked = it.getBoolean(
                            "CollectionDetailActivityis-like",
                            collection.isLiked
                        )

                        // The like count moves by one only when the state really flips. For
                        // example, 5 likes and a bundle saying liked on an unliked row gives 6.
                        if (isLiked != collection.isLiked) {
                            collection.likes = if (isLiked) collection.likes + 1
                            else collection.likes - 1
                        }

                        collection.isLiked = isLiked

                        // refresh the list to update the state
                        collectionAdapter.notifyDataSetChanged()
                    }
                }
            }
        })

    }

    /**
     * Wraps a lambda as a LiveData observer. equals and hashCode go by the wrapped function, so
     * two wrappers around the same lambda count as one observer.
     */
    class FunctionObserver<T>(private val function: Function1<T, Unit>) :
        Observer<T>,
        FunctionAdapter {

        override fun onChanged(data: T) {
            function(data)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun equals(other: Any?): Boolean {
            // Only an observer that also exposes a function delegate can be equal. Its delegate is
            // then compared with this one's.
            return if (other !is Observer<*> || other !is FunctionAdapter) {
                false
            } else {
                functionDelegate == other.functionDelegate
            }
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    /**
     * Turns a tap on the genre bar into a genre change on the fragment's view model.
     */
    class GenreClickListener(
        private val adapter: GenreBarAdapter,
        private val fragment: DiscoverLatestCollectionFragment
    ) : GenreBarAdapter.OnGenreItemClickListener {
        override fun onGenreItemClicked(position: Int) {
            var model: IchibaCategoryModel?
            if (position == 0) {
                model = IchibaCategoryModel()
                model.id = -2L
                model.name = fragment.resources.getString(R.string.genre_all)
                model.level = 0
            } else {
                model = adapter.getGenreAt(position)
            }
            // When the adapter has no genre at the position, the tap does nothing. Otherwise the
            // genre is applied and the bar scrolls to the tapped item.
            if (model != null) {
                fragment.discoverViewModel.applyGenre(model, true, fragment)
                fragment.topBinding.genreBar.post { fragment.topBinding.genreBar.smoothScrollToPosition(position) }
            }
        }

    }

}
