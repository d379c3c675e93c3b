/*
 * Shows a paged, pull-to-refresh list of users in a RecyclerView and leaves the data source,
 * adapter settings and empty-list text to subclasses. Dependencies are injected and the adapter
 * and action controller are built in onAttach. The view is inflated and wired in onCreateView.
 * onViewCreated then registers for EventBus events, reads the user id argument, builds the message
 * items, and starts the subclass's data collection and load-state watching. Activity results
 * refresh the view model and the viewer user, then pass through a chain of request-code handlers
 * before reaching the subclass hook.
 */
package com.valvilio.room.common.paging_list.user.ui

import androidx.appcompat.app.AlertDialog

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.model.UserModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUser
import unnamed.AppUserMapper
import unnamed.CollectModelUpdateEvent
import io.reactivex.disposables.CompositeDisposable
import unnamed.DialogHost
import unnamed.LoadStateFooterAdapter
import unnamed.LoginRequest
import com.valvilio.room.utils.NetworkUtil
import unnamed.PushRegistrar
import unnamed.RecyclerListBinding
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.AuthResult
import unnamed.SessionManager
import unnamed.SubscriptionNotificationController
import unnamed.UiMessagePresenter
import unnamed.UserApi
import unnamed.UserHolder
import unnamed.UserListEvent
import unnamed.UserListEvent.PositionSelected
import unnamed.UserListEvent.TextMessage
import unnamed.UserListEvent.UserType
import unnamed.PagedUserAdapter
import unnamed.UserPagedAdapterActions
import unnamed.UserPagedAdapterConfig
import unnamed.UserState
import unnamed.UserChangedEvent
import unnamed.UserUpdatedEvent
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.Logger2

/**
 * getViewModel is already called from onAttach, through initActionHelper and getAdapterActions, so
 * subclasses must be able to return their view model before any view exists.
 */
abstract class UserListFragment : Fragment(R.layout.fragment_users_paging_list) {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws through the !! below.
     */
    private var _binding: RecyclerListBinding? = null
    private val binding get() = _binding!!

    var commonMessageHandler: DialogHost? = null
        private set

    private var userActionHelper: SubscriptionNotificationController? = null

    /**
     * Stays at DEFAULT until the session flow emits a value; the adapter reads it through a
     * lambda, so it always sees the latest value.
     */
    internal var appUser: AppUser = AppUser.DEFAULT

    lateinit var displayMetrics: DisplayMetrics

    /**
     * Set only by refreshViewerUser after an activity result, so until then retryPendingAction
     * does nothing and performPendingAction passes null.
     */
    private var currentUser: UserModel? = null

    var pagingAdapter: PagedUserAdapter? = null
        private set

    /**
     * Assigned in initData during onViewCreated; getEmptyPagingData throws
     * UninitializedPropertyAccessException if it is called earlier.
     */
    lateinit var emptyListMessageItem: TextMessage
    private lateinit var errorMessageItem: TextMessage

    internal val disposable = CompositeDisposable()

    private var layoutManager: StaggeredGridLayoutManager =
        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

    @Inject
    lateinit var repository: UserApi

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var roomRewardManager: RewardManager

    @Inject
    lateinit var pushService: PushRegistrar

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var app: Application

    /**
     * Observed in setupObservables, where each non-null emission is mapped into appUser.
     */
    @Inject
    lateinit var appSessionState: StateFlow<AuthResult>

    abstract fun getViewModel(): UserListViewModel

    abstract fun startCollectingUsersData()

    abstract fun getUserType(): UserType

    abstract fun getAdapterConfig(): UserPagedAdapterConfig

    @StringRes
    abstract fun getEmptyMessageStringRes(): Int

    /**
     * These are references to view model functions, read once when initPagingAdapter runs in
     * onAttach.
     */
    open fun getAdapterActions(): UserPagedAdapterActions {
        return UserPagedAdapterActions(
            getViewModel()::followUser,
            getViewModel()::unfollowUser,
            getViewModel()::unblockUser,
        )
    }

    /**
     * Reached only when no built-in handler consumes the result, or when data or its extras are
     * null.
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // no-op by default
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // we can reload after coming back from any action
        getViewModel().refresh()
        refreshViewerUser()

        // The handlers run in order and stop at the first that returns true. For example, request
        // code 109 with RESULT_OK performs the pending action and returns without calling
        // handleActivityResult. When data or its extras are null, no handler runs.
        if (
            data != null && data.extras != null && (
                handleNotificationResult(requestCode) ||
                    handlePendingActionResult(requestCode, resultCode) ||
                    handleLoginResult(requestCode) ||
                    LoginRequest.loginResultKey.handleResult(requestCode, resultCode, data) {
                        handleAfterLoginAction(data)
                    }
                )
        ) {
            return
        }
        handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Consumes request code 100 only when the session user id equals the view model's userId; any
     * other case falls through to the next handler.
     */
    private fun handleLoginResult(requestCode: Int): Boolean {
        val isSameUser = authManager.getSessionUserId() == getViewModel().userId
        return if (requestCode == 100 && isSameUser) {
            retryPendingAction()
            true
        } else {
            false
        }
    }

    private fun handlePendingActionResult(requestCode: Int, resultCode: Int): Boolean {
        return if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            performPendingAction()
            true
        } else {
            false
        }
    }

    /**
     * Request code 900 is always consumed, even when notifications stay disabled; in that case
     * nothing further happens.
     */
    private fun handleNotificationResult(requestCode: Int): Boolean {
        if (requestCode != 900) {
            return false
        }

        val notificationManager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            performPendingAction()
        }
        return true
    }

    /**
     * LoginType.none marks the view model done, and follow toggles the returned user. Any other
     * type, or follow with no user, does nothing.
     */
    private fun handleAfterLoginAction(data: Intent) {
        val loginType = LoginRequest.afterLoginAction(data)
        val user = LoginRequest.getUser(data)

        if (loginType == LoginRequest.LoginType.none) {
            getViewModel().markDone()
        } else if (loginType == LoginRequest.LoginType.follow && user != null) {
            getViewModel().onFollowToggle(user)
        }
    }

    /**
     * Injection has to come first, because initActionHelper and initPagingAdapter both use
     * injected fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        RoomApp.netComponent.inject(this)
        commonMessageHandler = UiMessagePresenter(context)
        initActionHelper(context)
        initPagingAdapter()
    }

    /**
     * The launcher callback calls startActivityForResult when it is given a request code, so the
     * result comes back through onActivityResult; with no code the result is not returned.
     */
    private fun initActionHelper(context: Context) {
        userActionHelper = SubscriptionNotificationController(
            context,
            this,
            pushService,
            { _ -> },
            { intent, requestCode ->
                if (requestCode != null) {
                    startActivityForResult(intent, requestCode)
                } else {
                    startActivity(intent)
                }
            },
            roomRatTracker,
            getViewModel()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerListBinding.inflate(inflater)
        initRecyclerView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        _binding = null
    }

    /**
     * Prefetch is off, and change animations are off so that items updated in place are rebound
     * without a cross-fade.
     */
    open fun initRecyclerView() {
        layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.apply {
            isItemPrefetchEnabled = false
        }

        binding.recyclerListView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        binding.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.swipeRefreshIndicator)
            setOnRefreshListener {
                onRefresh(true)
            }
        }

        binding.recyclerListView.apply {
            layoutManager = this@UserListFragment.layoutManager
            // The plain adapter set here is replaced at once by the ConcatAdapter from
            // withLoadStateFooter, whose footer retry calls pagingAdapter.retry.
            adapter = pagingAdapter
        }

        // using withLoadStateFooter to create a new adapter.
        pagingAdapter?.let { pagingAdapter ->
            binding.recyclerListView.adapter = pagingAdapter.withLoadStateFooter(LoadStateFooterAdapter(pagingAdapter::retry))
        }
    }

    /**
     * When shouldPageView is true, the view model is also refreshed. When offline, the spinner is
     * cleared and a snackbar is shown with code 1001, and nothing reloads.
     */
    open fun onRefresh(shouldPageView: Boolean) {
        if (NetworkUtil.isNetworkAvailable(app)) {
            pagingAdapter?.refresh()
            if (shouldPageView) {
                getViewModel().refresh()
            }
        } else {
            getViewModel().loading.postValue(false)
            commonMessageHandler?.showSnackBarError(R.string.error_network_offline, 1001)
        }
    }

    /**
     * Returns true only when the snapshot has at least one non-null item, holds no
     * PositionSelected placeholder, and is not made up only of TextMessage items. For example, the
     * ten dummy placeholders give false, the single empty-message item gives false, and a user
     * item next to a TextMessage gives true.
     */
    fun hasUserItems(): Boolean {
        // dummy placeholder items don't count as user items
        var isEmptyOrPlaceholder = true
        pagingAdapter?.snapshot()?.filterNotNull()?.toList()?.let { items ->
            isEmptyOrPlaceholder = items.isEmpty() || items.filterIsInstance<PositionSelected>().isNotEmpty() ||
                items.all { it is TextMessage }
        }
        return !isEmptyOrPlaceholder
    }

    /**
     * All three states report end of pagination, so the adapter asks for no more loads after
     * showing the single empty message.
     */
    fun getEmptyPagingData(): PagingData<UserListEvent> {
        return PagingData.from(
            listOf(
                emptyListMessageItem,
            ),
            sourceLoadStates = LoadStates(
                refresh = LoadState.NotLoading(true),
                prepend = LoadState.NotLoading(true),
                append = LoadState.NotLoading(true)
            )
        )
    }

    /**
     * Prepend is at its end, but refresh and append are not, so the list is not marked as
     * finished.
     */
    fun getErrorPagingData(): PagingData<UserListEvent> {
        return PagingData.from(
            listOf(
                errorMessageItem,
            ),
            sourceLoadStates = LoadStates(
                refresh = LoadState.NotLoading(false),
                prepend = LoadState.NotLoading(true),
                append = LoadState.NotLoading(false)
            )
        )
    }

    /**
     * Produces placeholders numbered 1 to 10, which hasUserItems counts as having no users.
     */
    fun getDummyPagingData(): PagingData<UserListEvent> {
        val users = (1..10).map {
            PositionSelected(it)
        }
        return PagingData.from(
            users,
            sourceLoadStates = LoadStates(
                refresh = LoadState.NotLoading(false),
                prepend = LoadState.NotLoading(true),
                append = LoadState.NotLoading(true)
            )
        )
    }

    /**
     * Must run before any of the PagingData builders above, and needs an attached context for
     * getString.
     */
    fun initData() {
        val emptyMessage = getString(getEmptyMessageStringRes())
        emptyListMessageItem = TextMessage(emptyMessage)
        val retryMessage1 = getString(R.string.discover_retry_message_1)
        val retryMessage2 = getString(R.string.discover_retry_message_2)
        errorMessageItem = TextMessage(retryMessage1, retryMessage2)
    }

    private fun initPagingAdapter() {
        pagingAdapter = PagedUserAdapter(
            this,
            { appUser },
            getAdapterConfig(),
            getAdapterActions()
        )
    }

    /**
     * Launched in the view model's scope instead of the view's, so a submission is not cancelled
     * with the view; submitData suspends until the next submission replaces it.
     */
    fun submitPagingData(items: PagingData<UserListEvent>) {
        getViewModel().viewModelScope.launch {
            pagingAdapter?.submitData(items)
        }
    }

    /**
     * Stores the user for later retries or subscriptions, and posts it so that observers receive
     * it on the main thread later.
     */
    private fun refreshViewerUser() {
        val currentUser = authManager.getCurrentUser()
        this.currentUser = currentUser
        getViewModel().getSelectedUser().postValue(currentUser)
    }

    /**
     * Tied to the view lifecycle. Any source refresh state other than Loading, errors included,
     * clears the refresh indicator.
     */
    private fun collectLoadStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            pagingAdapter?.loadStateFlow?.collectLatest { loadStates ->
                // stop the refresh indicator once the refresh is no longer loading
                if (loadStates.source.refresh != LoadState.Loading) {
                    getViewModel().loading.postValue(false)
                }
            }
        }
    }

    /**
     * Registering first lets sticky events reach the adapter. initData must run before
     * startCollectingUsersData so the empty and error items exist. With no arguments userId
     * becomes null; with arguments but no id, getLong yields 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        getViewModel().userId = arguments?.getLong(UserListActivity.EXTRA_USER_ID)

        initData()
        startCollectingUsersData()
        collectLoadStates()

        setupDefaultObservables()
        setupObservables()
    }

    /**
     * Each pair's first and second values are passed unchanged to the message presenter.
     */
    open fun setupDefaultObservables() {
        getViewModel().apply {

            serverStatusMessage.observe(viewLifecycleOwner, Observer {
                commonMessageHandler?.showSnackBarError(it.first, it.second)
            })

            errorMessage.observe(viewLifecycleOwner, Observer {
                commonMessageHandler?.showErrorDialog(it.first, it.second)
            })

            serverErrorMessage.observe(viewLifecycleOwner, Observer {
                commonMessageHandler?.showErrorDialog(it.first, it.second)
            })

            commonErrorRes.observe(viewLifecycleOwner, Observer {
                commonMessageHandler?.showErrorDialog(it)
            })
        }
    }

    /**
     * A null session is ignored, so appUser keeps its previous value.
     */
    open fun setupObservables() {
        appSessionState.asLiveData().observe(
            viewLifecycleOwner,
            Observer { session ->
                Logger2.tag(TAG).d("Session state changed: $session")
                session?.let {
                    appUser = AppUserMapper.map(it)
                }
            }
        )

        // Only the LoggedIn state opens the unblock confirmation; other states are ignored.
        getViewModel().blockState.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state is UserState.LoggedIn) {
                    showUnblockDialog(state.user)
                }
            }
        )

        getViewModel().loading.observe(
            viewLifecycleOwner,
            Observer { refreshing ->
                binding.swipeRefreshLayout.isRefreshing = refreshing
            }
        )

        // The emitted value is forwarded as shouldPageView, so false reloads only the adapter.
        getViewModel().completed.observe(
            viewLifecycleOwner,
            Observer { shouldRefresh ->
                onRefresh(shouldRefresh)
            }
        )
    }

    /**
     * Passes the viewer stored by refreshViewerUser to the action controller; nothing happens
     * while that value is null.
     */
    private fun retryPendingAction() {
        currentUser?.let { user ->
            userActionHelper?.updateUser(user)
        }
    }

    /**
     * Only the positive button changes anything; cancelling just closes the dialog.
     */
    fun showUnblockDialog(user: UserModel) {
        RoomDialogBuilder(context)
            .setTitle(R.string.list_unblock_user)
            .setMessage(R.string.unblock_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                getViewModel().unblockUser(user)
            }
            .setNegativeButton(R.string.block_cancel) { _, _ ->
                // Do nothing
            }
            .show()
    }

    /**
     * Because the subscription is sticky, the most recent event of each type is also delivered at
     * registration, so an update posted while the view was gone is applied when it returns.
     * Delivery happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: UserUpdatedEvent) {
        pagingAdapter?.onDataUpdated(e.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: UserHolder) {
        pagingAdapter?.onDataUpdated(e.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: UserChangedEvent) {
        pagingAdapter?.onDataUpdated(e.user)
    }

    /**
     * Removes the deleted collect from the adapter's items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(collectDeleted: CollectModelUpdateEvent) {
        pagingAdapter?.removeDeletedCollect(collectDeleted.collect)
    }

    /**
     * Subscribes with the current app user's id and the stored viewer; both result callbacks
     * ignore the outcome.
     */
    private fun performPendingAction() {
        userActionHelper?.subscribe(
            appUser.id,
            currentUser,
            { /** no-op */ },
            { /** do nothing */ }
        )
    }

    companion object {
        /**
         * Used as the logger tag for session-state messages.
         */
        const val TAG = "User List Activity"
    }
}
