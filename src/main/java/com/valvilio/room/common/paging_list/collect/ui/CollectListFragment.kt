/*
 * Provides the base for a two-column paged list of collects; subclasses supply the view model,
 * adapter config and actions, the empty-list text and the data collection. On attach it builds the
 * message host and the adapter. On view creation it wires the recycler, registers for EventBus,
 * builds the message items, starts collection and load-state watching, and adds observers. Reloads
 * go through onRefresh, which is triggered by a swipe, a change of mapped user or the view model's
 * loading flag. Adapter load states turn the spinner off. Fixed PagingData builders cover the
 * empty, error and placeholder lists.
 */
package com.valvilio.room.common.paging_list.collect.ui

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.search.SearchActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdjustHelper
import unnamed.AppCleanupManager
import unnamed.AppUser
import unnamed.AppUserMapper
import unnamed.CollectHolder
import unnamed.CollectModelUpdateEvent
import unnamed.FeedAdapter
import unnamed.CollectPagedAdapterActions
import unnamed.CollectPagedAdapterConfig
import unnamed.CollectRemovedEvent
import unnamed.CollectRepository2
import unnamed.CollectUpdatedEvent
import unnamed.DialogHost
import unnamed.FeedItem
import unnamed.FragmentCollectsPagingListBinding
import unnamed.LoadStateFooterAdapter
import unnamed.LoginRequest
import unnamed.Logger2
import com.valvilio.room.utils.NetworkUtil
import unnamed.PushRegistrar
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.AuthResult
import unnamed.SessionManager
import unnamed.UiMessagePresenter

/**
 * Subclasses rely on this lifecycle order: the adapter exists from onAttach, the binding only
 * between onCreateView and onDestroyView, and the message items only after initData.
 */
abstract class CollectListFragment : Fragment(R.layout.fragment_collects_paging_list) {

    /**
     * Created from the attach context and cleared on detach, so each use is a null-checked call
     * that does nothing while detached.
     */
    var commonMessageHandler: DialogHost? = null
        private set

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding asserts non-null and throws
     * outside that window.
     */
    private var binding: FragmentCollectsPagingListBinding? = null
    /**
     * Both message items are lateinit and filled by initData; building empty or error paging data
     * before that throws.
     */
    private lateinit var emptyListMessageItem: FeedItem.MessageItem
    private lateinit var errorMessageItem: FeedItem.MessageItem

    @Inject
    lateinit var app: Application

    /**
     * Starts as DEFAULT and changes only when the session observer maps a different user; the
     * adapter reads it through a lambda, so it sees the current value on each read.
     */
    internal var appUser: AppUser = AppUser.DEFAULT

    @Inject
    lateinit var displayMetrics: DisplayMetrics

    /**
     * One layout manager is made with the fragment and outlives each view, so initRecyclerView
     * attaches the same instance to every new view.
     */
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    private var listAdapter: FeedAdapter? = null

    /**
     * Kept so onDestroyView can stop the load-state collection, which otherwise would run as long
     * as the view model scope.
     */
    private var loadStatesJob: Job? = null

    abstract val collectType: FeedItem.CollectType

    abstract val adapterConfig: CollectPagedAdapterConfig

    abstract val adapterActions: CollectPagedAdapterActions

    abstract val viewModel: CollectListViewModel

    @Inject
    lateinit var repository: CollectRepository2

    @Inject
    lateinit var appSessionState: StateFlow<AuthResult>

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var pushService: PushRegistrar

    @Inject
    lateinit var roomRewardManager: RewardManager

    @Inject
    lateinit var logoutHelper: AppCleanupManager

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        // Injection runs in the constructor, so every injected field is set before any lifecycle
        // callback uses it.
        RoomApp.netComponent.inject(this)
    }

    @StringRes
    abstract fun getEmptyMessageStringRes(): Int

    abstract fun startCollectingCollectsData()

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    fun getBinding(): FragmentCollectsPagingListBinding {

        return binding!!
    }

    fun getAdapter(): FeedAdapter? {
        return listAdapter
    }


    fun getEmptyListMessageItem(): FeedItem.MessageItem {
        return emptyListMessageItem
    }

    fun setEmptyListMessageItem(item: FeedItem.MessageItem) {
        emptyListMessageItem = item
    }

    open fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Coming back from another screen counts as a page view, tracked before the login check.
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.trackPageView()
        // Without extras the login handler is not consulted. For example, null data gives handled
        // = false, and the result goes straight to handleActivityResult.
        val handled = if (data?.extras == null) {
            false
        } else {
            // Its Boolean result decides whether the subclass hook below is skipped; the lambda
            // carries out the post-login action.
            LoginRequest.loginResultKey.handleResult(
                requestCode,
                resultCode,
                data,
            ) {
                handleAfterLoginAction(data)
            }
        }
        if (!handled) {
            handleActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleAfterLoginAction(data: Intent?) {
        // Only the like login type acts, and only when the intent also carries a collect; the
        // Adjust like event is sent only after the view model reports success.
        val loginType = LoginRequest.afterLoginAction(data)
        val model = data?.let { LoginRequest.getCollect(it) }
        if (loginType == LoginRequest.LoginType.like) {
            model?.let {
                viewModel.likeCollectWithFlag(it) { success ->
                    if (success) {
                        trackLikeAdjust()
                    }
                }
            }
        }
    }



    fun trackLikeAdjust() {
        AdjustHelper.trackLike(context)
    }

    /**
     * The three collect events below each hand the changed collect to the adapter for an item
     * update; with no adapter the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)

    fun onEvent(e: CollectRemovedEvent) {
        listAdapter?.onDataUpdated(e.collect)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: CollectUpdatedEvent) {
        listAdapter?.onDataUpdated(e.collect)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)

    fun onEvent(e: CollectHolder) {
        listAdapter?.onDataUpdated(e.collect)
    }

    /**
     * Unlike the other subscribers this one leaves the adapter alone and only records the id as
     * liked in the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: CollectModelUpdateEvent) {
        viewModel.addLikedId(e.collect.id)
    }

    /**
     * Server status messages go to a snackbar and the other three sources to an error dialog; the
     * observers are tied to the view lifecycle, so they stop at onDestroyView.
     */
    open fun setupDefaultObservables() {
        viewModel.serverStatusMessage.observe(viewLifecycleOwner) { errorPair ->
            commonMessageHandler?.showSnackBarError(errorPair.first, errorPair.second)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorPair ->
            commonMessageHandler?.showErrorDialog(errorPair.first, errorPair.second)
        }
        viewModel.serverErrorMessage.observe(viewLifecycleOwner) { errorPair ->
            commonMessageHandler?.showErrorDialog(errorPair.first, errorPair.second)
        }
        viewModel.commonErrorRes.observe(viewLifecycleOwner) { error ->
            commonMessageHandler?.showErrorDialog(error)
        }
    }

    open fun setupObservables() {
        // ========================
        // define observers
        // ========================
        appSessionState
            .asLiveData()
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { sessionState ->
                Logger2.with(TAG).log("Session state changed: $sessionState")
                // A null session maps to DEFAULT, so losing the session after a non-DEFAULT user
                // counts as a change and reloads.
                val mappedUser = sessionState?.let { AppUserMapper.map(it) } ?: AppUser.DEFAULT
                // The list reloads only when the mapped user differs, without a page view.
                if (appUser != mappedUser) {
                    Logger2.with(TAG).log("App user changed: $appUser")
                    appUser = mappedUser
                    onRefresh(false)
                }
            }
        // This only drives the spinner; it starts no loading by itself.
        viewModel.refreshingState.observe(viewLifecycleOwner) { enable ->
            binding!!.swipeRefreshLayout.setRefreshing(enable)
        }
        // The view model's loading flag is passed as shouldPageView, so a true value also tracks
        // a page view.
        viewModel.loadingState3.observe(viewLifecycleOwner) { enable ->
            onRefresh(enable)
        }
    }

    open fun initRecyclerView() {
        val binding = getBinding()
        // Prefetch and change animations are switched off, so updated items are rebound in place
        // without a cross-fade.
        layoutManager!!.isItemPrefetchEnabled = false
        (binding!!.recyclerListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // ========================
        // configure 'swipe to refresh'
        // ========================
        val swipeRefreshLayout: SwipeRefreshLayout = getBinding().swipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshIndicator)
        // The subclass hook runs before the reload, and a swipe always tracks a page view.
        swipeRefreshLayout.setOnRefreshListener {
            onSwipeRefresh()
            onRefresh(true)
        }

        // ========================
        // configure recycler view
        // ========================
        binding.recyclerListView.apply {
            // The plain adapter is set first and, when present, replaced by a concatenated adapter
            // with a footer that follows the append load state.
            layoutManager = this@CollectListFragment.layoutManager
            adapter = listAdapter
        }
        // show the load state in a footer that can retry
        listAdapter?.let { adapter ->
            getBinding()?.recyclerListView?.adapter = adapter.withLoadStateFooter(
                LoadStateFooterAdapter { adapter.retry() }
            )
        }
    }

    open fun onSwipeRefresh() {}

    /**
     * Must run before any paging-data builder. The empty text comes from the subclass string
     * resource, and the error item comes from two fixed retry strings.
     */
    fun initData() {
        val emptyMessage = getString(getEmptyMessageStringRes())
        setEmptyListMessageItem(FeedItem.MessageItem(message1 = emptyMessage))
        val retryMessage1 = getString(R.string.discover_retry_message_1)
        val retryMessage2 = getString(R.string.discover_retry_message_2)
        errorMessageItem = FeedItem.MessageItem(retryMessage1, retryMessage2)
    }

    /**
     * Example: a snapshot of three collects gives true; an empty snapshot, one holding any
     * PositionItem, or no adapter gives false. Null slots are dropped before the check.
     */
    fun hasCollectItems() : Boolean {
        // true while the list is empty or still shows placeholders
        var isEmptyOrPlaceholder = true
        listAdapter?.snapshot()?.filterNotNull()?.toList()?.let { items ->
            isEmptyOrPlaceholder = items.isEmpty() || items.any { it is FeedItem.PositionItem }
        }
        return !isEmptyOrPlaceholder
    }

    /**
     * Holds a single message item with refresh, prepend and append all marked as end of
     * pagination.
     */
    fun emptyPagingData(): PagingData<FeedItem> {
        return PagingData.from(
            listOf(getEmptyListMessageItem()),
            LoadStates(
                LoadState.NotLoading(true),
                LoadState.NotLoading(true),
                LoadState.NotLoading(true)
            )
        )
    }

    /**
     * Differs from the empty data by leaving refresh and append not at their end; prepend is still
     * marked ended.
     */
    fun errorPagingData(): PagingData<FeedItem> {
        return PagingData.from(
            listOf<FeedItem>(errorMessageItem),
            LoadStates(
                LoadState.NotLoading(false),
                LoadState.NotLoading(true),
                LoadState.NotLoading(false)
            )
        )
    }

    /**
     * Ten PositionItem entries with positions 1 to 10; while any of them is listed,
     * hasCollectItems returns false. Append is marked ended here.
     */
    fun placeholderPagingData(): PagingData<FeedItem> {
        return PagingData.from(
            (1..10).map { FeedItem.PositionItem(position = it) },
            LoadStates(
                LoadState.NotLoading(false),
                LoadState.NotLoading(true),
                LoadState.NotLoading(true)
            )
        )
    }

    /**
     * Runs in the view model's scope; the collection is cancelled when the view is destroyed.
     */
    fun collectLoadStates() {
        // With a null adapter the coroutine finishes at once. Both NotLoading and Error refresh
        // states clear the spinner, and collectLatest drops a stale state when a newer one
        // arrives.
        loadStatesJob = viewModel.viewModelScope.launch {
            listAdapter?.loadStateFlow?.collectLatest {
                if (it.source.refresh !is LoadState.Loading) {
                    viewModel.refreshingState.postValue(false)
                }
            }
        }
    }

    fun submitPagingData(items: PagingData<FeedItem>) {
        // Each call starts its own coroutine in the view model scope, which is not cancelled with
        // the view; a null adapter makes it a no-op.
        viewModel.viewModelScope.launch {
            listAdapter?.submitData(items)
        }
    }

    fun initAdapter() {
        // Built in onAttach, before the view exists, so initRecyclerView in onCreateView can
        // attach it.
        listAdapter = FeedAdapter(
            fragment = this,
            appUserProvider = { appUser },
            config = adapterConfig,
            actions = adapterActions
        )
    }

    /**
     * shouldPageView set to true tracks a page view after the refresh starts.
     */
    open fun onRefresh(shouldPageView: Boolean){
        // Offline, the spinner is cleared, a network snackbar is shown with the code 1001, and
        // nothing reloads. Online with a load in progress, the call returns early and tracks no
        // page view.
        if (NetworkUtil.isNetworkAvailable(app)) {
            if (viewModel.loading) {
                Logger2.with(TAG).log("Already loading, skipping load")
                return
            }
            Logger2.with(TAG).log("Loading data")
            // The load is marked started before the adapter refreshes, and the list then scrolls
            // to the top so the first reloaded page is in view.
            viewModel.onLoadStarted()
            listAdapter?.refresh()
            scrollToTop()
            if (shouldPageView) {
                viewModel.trackPageView()
            }
        } else {
            // show error message
            viewModel.refreshingState.postValue(false)
            commonMessageHandler?.showSnackBarError(R.string.error_network_offline, 1001)
        }
    }


    private fun scrollToTop() {
        // Scrolls only when a layout manager is attached to the recycler.
        getBinding()!!.recyclerListView.layoutManager?.scrollToPosition(0)
    }

    fun openSearchView(uri: Uri) {
        //load search activity
        val context = requireContext()
        // requireParentFragment throws unless this fragment is nested in another; the parent is
        // passed on to launchActivity.
        SearchActivity
            .startActionView(context, uri) { intent, requestCode ->
                launchActivity(requireParentFragment(), intent, requestCode)
            }
    }

    open fun launchActivity(
        fragment: Fragment,
        intent: Intent,
        requestCode: Int,
    ) {
        // The activity is started from this fragment, so its result comes back to onActivityResult
        // here.
        startActivityForResult(intent, requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subscribers are sticky, so registering also delivers the last posted sticky event
        // right away (a second, sticky registration would throw in EventBus 3).
        EventBus.getDefault().register(this)
        // initData runs before collection and load-state watching so the message items exist for
        // any paging data built from there.
        initData()
        startCollectingCollectsData()
        collectLoadStates()
        setupDefaultObservables()
        setupObservables()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The message host is bound to the attach context; initAdapter follows so the adapter
        // exists before onCreateView.
        commonMessageHandler = UiMessagePresenter(context)
        initAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCollectsPagingListBinding.inflate(inflater)
        // The binding is assigned first because initRecyclerView reads it through getBinding.
        initRecyclerView()
        return binding!!?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout manager is detached so the next view's list can take it.
        binding?.recyclerListView?.layoutManager = null
        // Cancelling the job and unregistering pair with the launch and registration in
        // onViewCreated, so a recreated view starts both afresh.
        loadStatesJob?.cancel()
        EventBus.getDefault().unregister(this)
        // From here getBinding throws until the next onCreateView.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // From here every message call on the host is skipped.
        commonMessageHandler = null
    }

    companion object {
        /**
         * Tag for all Logger2 lines written by this fragment.
         */
        const val TAG = "Collect List Fragment"
    }
}
