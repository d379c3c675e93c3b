package com.valvilio.room.discover.base

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvilio.room.common.genre.GenreActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.DiscoverViewModel
import javax.inject.Inject
import unnamed.AuthManager
import unnamed.DiscoverPage
import unnamed.DiscoverTabHeaderBinding
import unnamed.FragmentDiscoverNestedTabBinding
import unnamed.Trackable

/**
 * A latest page of the discover tab (collects, coordinates, collections): a header with the
 * page's filters over its list, in one scroll view that pulls to refresh and asks for the next
 * page at its end. The page reacts to the discover tab's events for its own [type] only.
 */
abstract class DiscoverNestedScrollTabBaseFragment(val type: DiscoverPage) : Fragment(), Trackable {

    @Inject
    lateinit var app: Application

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var displayMetrics: DisplayMetrics

    protected val navViewModel: MainNaviViewModel by activityViewModels()

    /** The discover tab's view model, owned by the DiscoverFragment this page sits in. */
    val discoverViewModel: DiscoverViewModel
        get() = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<DiscoverFragment>()
            .first()
            .discoverViewModel

    private var _binding: FragmentDiscoverNestedTabBinding? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: FragmentDiscoverNestedTabBinding get() = _binding!!

    val topBinding: DiscoverTabHeaderBinding get() = binding.header

    /**
     * Keeps a drag that starts on a horizontal bar of the header inside that bar, instead of the
     * discover pager taking it as a page swipe.
     */
    val itemTouchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                rv.parent?.requestDisallowInterceptTouchEvent(true)
            }
            return false
        }
    }

    // Hides the empty message once the page's list has items again.
    private val emptyViewObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = hideEmptyViewIfFilled()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = hideEmptyViewIfFilled()
    }
    private var registeredAdapter: RecyclerView.Adapter<*>? = null

    override fun getPgn(): String = type.pageName

    override fun getSsc(): String = "discover"

    /** Sets up the page's part of the header; runs once the view exists. */
    open fun setupHeader() {}

    /** Builds the page's adapter and list; runs after setupHeader. */
    open fun initRecyclerView() {}

    /** The scroll view reached its end: time to ask for the next page. */
    abstract fun onNestedScrollChanged(v: NestedScrollView, scrollY: Int, oldScrollY: Int)

    /** The discover tab switched to this page. */
    abstract fun onContentTypeChanged(type: DiscoverPage)

    /** Reloads from the first page; [shouldPageView] also sends the page view. */
    abstract fun onRefresh(shouldPageView: Boolean)

    /** The page's list adapter, so the empty message follows its content. */
    fun registerAdapter(adapter: RecyclerView.Adapter<*>) {
        registeredAdapter?.unregisterAdapterDataObserver(emptyViewObserver)
        adapter.registerAdapterDataObserver(emptyViewObserver)
        registeredAdapter = adapter
    }

    // Grids of two columns by default; the collections list takes one.
    fun createLayoutManager(spanCount: Int = 2): RecyclerView.LayoutManager =
        StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)

    /** Starts [intent] from [fragment], so the result goes back to it. */
    fun launchForResult(fragment: Fragment, intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the full genre list from the genre bar's button. The discover tab starts it, so the
     * chosen genre comes back to DiscoverFragment (3048), which applies it to this page.
     */
    fun openGenreList(genreType: GenreActivity.GenreType) {
        val discover = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<DiscoverFragment>().first()
        val genre = navViewModel.selectedCategory
        launchForResult(discover, GenreActivity.createIntent(requireContext(), genreType, genre?.id ?: -1L, false, genre), 3048)
    }

    /** Observers of the discover tab's events; pages add theirs and call it from onViewCreated. */
    open fun setupObservables() {
        val discover = discoverViewModel
        discover.typeEvent.observe(viewLifecycleOwner) { page ->
            if (page == type) onContentTypeChanged(page)
        }
        discover.refreshEvent.observe(viewLifecycleOwner) { page ->
            if (page == type) onRefresh(true)
        }
        discover.loadingStates[type]?.observe(viewLifecycleOwner) { loading ->
            // Only the pull gesture's spinner is cleared here; a load never starts it.
            if (!loading) binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun hideEmptyViewIfFilled() {
        val adapter = registeredAdapter ?: return
        if (_binding != null && adapter.itemCount > 0) {
            topBinding.emptyView.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDiscoverNestedTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        initRecyclerView()
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh(true) }
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                // Only a downward scroll that reaches the end of the content pages on.
                val content = v.getChildAt(0) ?: return@OnScrollChangeListener
                if (scrollY > oldScrollY && scrollY >= content.measuredHeight - v.measuredHeight) {
                    onNestedScrollChanged(v, scrollY, oldScrollY)
                }
            }
        )
    }

    override fun onDestroyView() {
        registeredAdapter?.unregisterAdapterDataObserver(emptyViewObserver)
        registeredAdapter = null
        _binding = null
        super.onDestroyView()
    }
}
