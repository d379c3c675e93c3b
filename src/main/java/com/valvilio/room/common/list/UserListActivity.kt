/*
 * Shows a paged list of users for one list kind (followers, following, likers, collectors, blocked
 * users or social friends), chosen from intent extras read in onCreate. onCreate reads the extras,
 * builds the view and presenter, starts loading and registers on the EventBus. onDestroy cancels
 * queued Retrofit calls, destroys the presenter and unregisters. loadUsers picks an Rx stream for
 * the list kind, and showUsers hands the rows to the presenter and sets hasMore and isLoading,
 * which onScroll reads before asking for the next page. EventBus handlers patch follow, block,
 * favorite and collect state on the presenter's rows in place, and follow actions run through a
 * SubscriptionNotificationController whose results come back through onActivityResult.
 */
package com.valvilio.room.common.list

import retrofit2.Response

import retrofit2.Call

import retrofit2.Callback

import androidx.appcompat.app.AlertDialog

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.UpButtonActivity
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.NewUserModel
import java.util.HashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionBarHelper
import unnamed.ActionKeys
import com.valvilio.room.ui.RoomDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppUtils
import unnamed.BlockApi
import com.valvilio.room.services.data.cache.AsyncCache
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.UserApi
import unnamed.CollectModelUpdateEvent
import unnamed.CoordinateApi2
import unnamed.FollowApi
import unnamed.ListViewHolder
import unnamed.LoginRequest
import unnamed.PushRegistrar
import io.reactivex.Observable
import unnamed.RoomRatTracker
import unnamed.SubscriptionNotificationController
import com.valvilio.room.utils.eventbus.UserBlockEvent
import com.valvilio.room.utils.eventbus.UserCacheEvent
import unnamed.UserHolder
import unnamed.UserListPresenter
import unnamed.UserListPresenterImpl
import unnamed.UserListView
import unnamed.UserUpdatedEvent
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Registers as a scroll listener so it can page on scroll, and as the adapter's empty listener so
 * it can clear the adapter when the adapter reports no rows.
 */
class UserListActivity : UpButtonActivity(),
    AbsListView.OnScrollListener, UserListAdapter.OnEmptyListener {
    
    
    /**
     * Only toString() of each constant is used, giving "FACEBOOK" or "X" as the network argument
     * to getSocialFriends.
     */
    enum class SocialNetwork {
        FACEBOOK, X
    }
    
    /**
     * Not injected: onCreate creates it from a UserListView. onDestroy checks isInitialized
     * because onCreate returns early when the user id extra is missing.
     */
    lateinit var userListPresenter: UserListPresenter
    @Inject
    lateinit var userApi: UserApi
    @Inject
    lateinit var followApi: FollowApi
    @Inject
    lateinit var collectApi: CollectApi
    @Inject
    lateinit var coordinateApi: CoordinateApi2
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var pushService: PushRegistrar
    @Inject
    lateinit var blockApi: BlockApi
    @Inject
    lateinit var cache: AsyncCache<Any>
    /**
     * Taken from the content-type extra and defaulting to followers; it selects the API stream,
     * the action bar title and both tracking labels.
     */
    lateinit var contentType: UserListAdapter.ListType
    private lateinit var binding: ListViewHolder
    /**
     * Set by every loadUsers call and cleared in showUsers; onScroll asks for no further page
     * while it is true.
     */
    private var isLoading = false
    var isFromCollections = false
    var userType: String? = null
    /**
     * -1 means unset; it is read from the intent only for collection lists, and trackPageView
     * leaves it out while it is -1.
     */
    var collectionId: Long = -1L
    var collectId = 0L
    var collectCategoryId = 0L
    var coordinateId: String? = null
    /**
     * Cursor used only for coordinate likes: null asks for the first page, and each response
     * replaces it with meta.afterKey.
     */
    private var afterKey: String? = null
    /**
     * Becomes false once a page arrives null or empty, which stops onScroll from paging.
     */
    var hasMore = true
    
    /**
     * Stays -1 until onCreate copies the extra; a missing extra finishes the screen before it is
     * set.
     */
    private var userId = -1L
    
    /**
     * Passes the event's user to AppUtils to update following state in the cache for the current
     * user; the !! throws if the event carries no user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userCacheEvent: UserCacheEvent) {
        val user = userCacheEvent.user
        AppUtils.updateFollowingInCaches(user!!, cache, currentUser.id)
    }
    
    /**
     * For each row with the event's id, this copies the follow flag, moves the follower count by
     * one, clears the favorite-following flag and refreshes. Example: 10 followers and following
     * true gives 11; following false gives 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userFollowEvent: UserUpdatedEvent) {
        val user = userFollowEvent.user
        val id = user.id
        val following = user.isFollowing
        if (userListPresenter.hasAdapterData()) {
            for (userModel in userListPresenter.users) {
                if (id == userModel.id) {
                    userModel.isFollowing = following
                    val followers: Int = userModel.followers
                    if (following) {
                        userModel.followers = followers + 1
                    } else {
                        userModel.followers = followers - 1
                    }
                    userModel.isFavoriteFollowing = false
                    userListPresenter.refresh()
                }
            }
        }
    }
    
    /**
     * Caches are updated first. On the block list an unblocked user is removed from the list;
     * everywhere else, or when the user is still blocked, only the row's flag changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userBlockEvent: UserBlockEvent) {
        val user = userBlockEvent.user
        AppUtils.blockUserInCaches(user!!, cache, currentUser.id)
        val id = user.id
        val blocked = user.isBlocked
        for (userModel in userListPresenter.users) {
            if (id != null && id == userModel.id) {
                if (contentType == UserListAdapter.ListType.block_users_list && !blocked) {
                    userListPresenter.removeUser(id)
                } else {
                    userModel.isBlocked = blocked
                    userListPresenter.refresh()
                }
            }
        }
    }
    
    /**
     * Keeps selectedUser in step with the event, so a follow resumed after login uses the newest
     * copy, then swaps the row in the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(favoriteFollowEvent: UserHolder) {
        if (selectedUser?.id == favoriteFollowEvent.user.id) {
            selectedUser = favoriteFollowEvent.user
        }
        userListPresenter.replaceUser(favoriteFollowEvent.user)
    }
    
    /**
     * Removes collects with the event's id from every row's recentCollects. The deleted flag
     * latches on the first match, so the list refreshes once, and only if something was removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(collectDeleted: CollectModelUpdateEvent) {
        var deleted = false
        for (userModel in userListPresenter.users) {
            userModel.recentCollects.removeIf { model ->
                if (!deleted) {
                    deleted = model.id == collectDeleted.collect.id
                }
                model.id == collectDeleted.collect.id
            }
        }
        
        if (deleted) {
            userListPresenter.refresh()
        }
    }
    
    /**
     * When LoginRequest does not take the result, the other handlers are tried and super is called
     * if none of them matches. The page is then tracked and more rows loaded either way. When
     * LoginRequest takes the result, its callback runs handleAfterLogin and the result still goes
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!LoginRequest.loginResultKey.handleResult(requestCode, resultCode, data) { intent: Intent? ->
                intent?.let { handleAfterLogin(it) }
            }) {
            // Tried in order: request 900, then 109 with RESULT_OK, then 100. The first one that
            // matches stops the rest.
            if (!(handleNotificationSettingsResult(requestCode) || handleAccountResult(
                    requestCode,
                    resultCode
                ) || handleFavoriteLoginResult(requestCode))
            ) {
                super.onActivityResult(requestCode, resultCode, data)
            }
            trackPageView()
            userListPresenter.loadMore()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    
    /**
     * Acts only on a follow-type login that returned a user. A user matching the current user gets
     * the R127 dialog. Otherwise a follow call is queued: any response or failure reloads the
     * first page, success sends the FOLLOW reward action, and a 400 error goes to
     * handleFollowError.
     */
    private fun handleAfterLogin(data: Intent) {
        if (isFinishing) {
            return
        }
        val loginType = LoginRequest.getType(data)
        val loggedInUser = LoginRequest.getUser(data)
        
        if (loginType == LoginRequest.LoginType.follow && loggedInUser != null) {
            val currentUserId = currentUser.id
            val id: Long? = loggedInUser.id
            if (currentUserId == id) {
                showR127Error()
                return
            }
            val call = followApi.followCall(loggedInUser.id)
            call.enqueue(object : Callback<ApiResponse<Any?>> {
                override fun onResponse(
                    call: Call<ApiResponse<Any?>>,
                    response: Response<ApiResponse<Any?>>
                ) {
                    // The response can arrive after the screen has begun closing, so nothing is
                    // touched then.
                    if (this@UserListActivity.isFinishing) {
                        return
                    }
                    // Reloads from the first page whether or not the follow succeeded, so the rows
                    // show server state.
                    loadUsers(null)
                    if (response.isSuccessful) {
                        followUser(loggedInUser.id)
                    } else {
                        val error = ApiError.parse(response)
                        if (error.code == 400) {
                            handleFollowError(error)
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<Any?>>, t: Throwable) {
                    if (!this@UserListActivity.isFinishing) {
                        loadUsers(null)
                    }
                }
            })
            // Kept so that onDestroy can cancel the call if it is still in flight.
            pendingCalls.add(call)
        }
    }
    
    /**
     * Request 109 counts as handled only together with RESULT_OK, and then the login flow for
     * selectedUser runs again.
     */
    private fun handleAccountResult(requestCode: Int, resultCode: Int): Boolean {
        if (requestCode == 109 && resultCode == RESULT_OK) {
            runLoginFlow()
            return true
        } else {
            return false
        }
    }
    
    /**
     * Request 100 counts as handled only when the session user id equals the userId this list was
     * opened for.
     */
    private fun handleFavoriteLoginResult(requestCode: Int): Boolean {
        val loginAsRequestedUser =
            sessionManager.getSessionUserId() != null && sessionManager.getSessionUserId() == this.userId
        
        if (requestCode == 100 && loginAsRequestedUser) {
            performPendingFollow()
            return true
        } else {
            return false
        }
    }
    
    /**
     * Does nothing unless both a selected user and a login handler exist.
     */
    private fun performPendingFollow() {
        if (selectedUser != null && loginActionHandler != null) {
            loginActionHandler!!.updateUser(selectedUser!!)
        }
    }
    
    
    /**
     * Request 900 always counts as handled, but the login flow runs again only if notifications
     * are now enabled.
     */
    private fun handleNotificationSettingsResult(requestCode: Int): Boolean {
        if (requestCode != 900) {
            return false
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            runLoginFlow()
        }

        return true
    }
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListViewHolder.inflate(layoutInflater)
        setContentView(binding.root)
        // This indicator is the one runLoginFlow shows and hides, which is separate from the
        // progress dialog that showUsers dismisses.
        loadingIndicator = findViewById(R.id.loading_indicator)
        
        // Must run before loadUsers below, which uses the injected APIs.
        RoomApp.netComponent.inject(this)
        
        val intent = intent
        val userId = intent.getLongExtra(EXTRA_USER_ID, -1L)
        // -1 is the default for a missing extra, so a list without a user id closes at once.
        if (userId == -1L) {
            finish()
            return
        }
        this.userId = userId
        
        userType = intent.getStringExtra(EXTRA_USER_TYPE)
        collectId = intent.getLongExtra(EXTRA_COLLECT_ID, -1L)
        collectCategoryId =
            intent.getLongExtra(EXTRA_COLLECT_CATEGORY_ID, -1L)
        // A missing or null content type falls back to the followers list.
        contentType = intent.getSerializableExtra(EXTRA_CONTENT_TYPE) as UserListAdapter.ListType?
            ?: UserListAdapter.ListType.followers
        isFromCollections = intent.getBooleanExtra(EXTRA_IS_FROM_COLLECTIONS, false)
        // The collection id is read only when the intent came from a collection.
        if (isFromCollections) {
            collectionId =
                intent.getLongExtra(EXTRA_COLLECTIONS_USER_ID, -1L)
        }
        
        coordinateId = intent.getStringExtra(EXTRA_COORDINATE_ID)
        
        ActionBarHelper.from(this).ifPresent { bar: ActionBar ->
            bar.setTitle(contentType.title)
        }
        // Schedules a second first-page load one second later on the main thread, skipped if the
        // screen is finishing by then.
        disposables?.add(Observable.timer(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).doOnNext {
            if (!isFinishing) {
                loadUsers(null)
            }
        }.subscribe())
        
        
        // The user type string is mapped with UserModel.UserType.fromType before it reaches the
        // view.
        val userListView = UserListView(
            binding,
            this,
            contentType,
            isFromCollections,
            this.userId,
            UserModel.UserType.fromType(userType)
        )
        
        loadUsers(null)
        
        userListPresenter = UserListPresenterImpl(userListView)
        userListPresenter.attach(this, currentUser)
        
        // The handler must exist before followSelectedUser or an activity result calls
        // runLoginFlow; while it is null those calls do nothing.
        initLoginHandler(this)
        
        // Registration comes last, after the presenter exists, because every handler reads
        // userListPresenter.
        EventBus.getDefault()
            .register(this)
    }
    
    private fun showR127Error() {
        showErrorDialog(R.string.error_r127)
    }
    
    /**
     * Sends the FOLLOW action, with the followed id passed through ActionKeys.joinNonNull, to the
     * reward handler.
     */
    private fun followUser(userId: Long) {
        rewardHandler.sendAction(ActionKeys.ActionType.FOLLOW, ActionKeys.joinNonNull(userId))
    }
    
    /**
     * Every queued Retrofit call is cancelled, so their callbacks do not run on a destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (call in pendingCalls) {
            call.cancel()
        }
        if (::userListPresenter.isInitialized) {
            userListPresenter.destroy()
        }
        EventBus.getDefault()
            .unregister(this)
    }
    
    /**
     * Called by the adapter when it reports no rows; the presenter clears the adapter for the
     * current user.
     */
    override fun onEmpty() {
        userListPresenter.clearAdapter(currentUser)
    }
    
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        // Requests the next page when the last visible row is within five rows of the end.
        // Example: 30 rows with row 25 visible gives 25 + 5 >= 30, so a load starts. Social friend
        // lists, a load in flight, no more data or an empty list all skip it. The last row's item
        // id is the cursor.
        if (userListPresenter.lastVisiblePosition + 5 >= totalItemCount) {
            if (contentType != UserListAdapter.ListType.facebook_friend_list && contentType != UserListAdapter.ListType.twitter_friend_list && !isLoading && hasMore) {
                if (userListPresenter.count != 0) {
                    isLoading = true
                    loadUsers(userListPresenter.getItemId(userListPresenter.count - 1))
                }
            }
        }
    }
    
    
    /**
     * Skipped once the screen is closing. OK in the dialog finishes the screen, and the list's
     * loading footer is removed.
     */
    private fun showLoadError() {
        if (isDestroyed || isFinishing) {
            return
        }
        RoomDialogBuilder(this).setTitle(R.string.error)
            .setMessage(R.string.error_common)
            .setPositiveButton(R.string.ok) { _, _ -> finish() }.create().show()
        
        userListPresenter.removeFooter()
    }
    
    /**
     * A null id asks for the first page and replaces the list; any other id is the last row's id,
     * used as a cursor, and appends. Coordinate likes ignore the id and page by afterKey instead.
     */
    fun loadUsers(id: Long?) {
        isLoading = true
        var disposable: Disposable? = null
        // The user and collect APIs answer in another envelope than the block API, so each stream
        // is narrowed to its rows.
        var observable: Observable<List<UserModel>>? = null
        var observableNewApi: Observable<ApiResponse<List<NewUserModel>>>? = null
        when (contentType) {
            UserListAdapter.ListType.followers -> observable =
                userApi.getFollowers(userId, id).map { it.data }
            
            UserListAdapter.ListType.following -> observable =
                userApi.getFollowingUsers(
                    userId,
                    id
                ).map { it.data }
            
            // A coordinate id selects the coordinate likes API; without one, likes come from the
            // collect API, keyed by the collection id for collection lists and by the collect id
            // otherwise.
            UserListAdapter.ListType.people_who_like_it -> if (coordinateId != null) {
                observableNewApi = coordinateApi.getCoordinateLikes(
                    coordinateId!!,
                    afterKey
                )
            } else {
                val contentId = if (isFromCollections) collectionId else collectId
                observable = collectApi.getCollectLikedUsers(contentId, id).map { it.data }
            }
            
            UserListAdapter.ListType.people_who_collect_it -> observable =
                collectApi.getRecollectedUsers(collectId, id).map { it.data }
            
            UserListAdapter.ListType.block_users_list -> observable =
                blockApi.getBlockList(id).map { it.data }
            
            UserListAdapter.ListType.facebook_friend_list -> observable =
                userApi.getSocialFriends(userId, SocialNetwork.FACEBOOK.toString(), id).map { it.data }
            
            UserListAdapter.ListType.twitter_friend_list -> observable =
                userApi.getSocialFriends(userId, SocialNetwork.X.toString(), id).map { it.data }
            
            else -> {}
        }
        
        // Both streams run on the Schedulers scheduler and deliver on the main thread. Any error shows
        // the load-error dialog, which finishes the screen on OK.
        if (observable != null) {
            // Rows are appended only when an id cursor was passed in.
            disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ users ->
                    showUsers(
                        users,
                        id != null
                    )
                }, { t -> showLoadError() })
            
        } else if (observableNewApi != null) {
            // Captured before the response overwrites afterKey, so append depends on whether this
            // request had a cursor. Example: the first call has null, so the list is replaced and
            // afterKey becomes the new key; the next call captures that key and appends.
            val requestAfterKey = afterKey
            disposable =
                observableNewApi.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { apiResponse: ApiResponse<List<NewUserModel>> ->
                        
                        
                        afterKey = apiResponse.meta.afterKey
                        
                        // Null data yields null users, which showUsers treats as no more pages
                        // while leaving the list as it is.
                        val users =
                            apiResponse.data?.map { newUserModel: NewUserModel ->
                                newUserModel.toUserModel()
                            }?.toList()
                        
                        showUsers(users, requestAfterKey != null)
                    }, { t: Throwable? -> showLoadError() })
        }
        // Kept in disposables only when a stream was started; list kinds outside the cases above
        // start none.
        if (disposable != null) {
            disposables?.add(disposable)
        }
    }
    
    /**
     * Copies fields one by one: type is mapped through fromType, isBlocking becomes isBlocked, and
     * canComment and userIconDetail go through setters.
     */
    private fun NewUserModel.toUserModel(): UserModel {
        val userModel = UserModel()
        userModel.id = id
        userModel.fullname = fullName
        userModel.type = UserModel.UserType.fromType(type)
        userModel.profile = profile
        userModel.followers = followers
        userModel.isFollowable = canFollow
        userModel.isFollowing = isFollowing
        userModel.isBlocked = isBlocking
        userModel.setFlgCommentable(canComment)
        userModel.rank = rank
        userModel.setRankIconUrlDetail(userIconDetail)
        
        return userModel
    }
    
    /**
     * Dismisses the progress dialog and clears isLoading. hasMore is true only for a non-empty
     * page, so an empty page still reaches updateList but stops paging. Only a first page (append
     * false) is tracked as a page view.
     */
    private fun showUsers(users: List<UserModel>?, append: Boolean) {
        if (isFinishing) {
            return
        }
        dismissProgressDialog()
        
        isLoading = false
        hasMore = users != null && users.size > 0
        
        if (users != null) {
            userListPresenter.updateList(users, append, hasMore)
        }
        if (!append) {
            trackPageView()
        }
    }
    
    /**
     * Section label for tracking. Social friend lists and any other kind give an empty string,
     * which makes trackPageView skip them.
     */
    override fun getSsc(): String {
        return when (contentType) {
            UserListAdapter.ListType.followers,
            UserListAdapter.ListType.following -> "myroom"
            
            UserListAdapter.ListType.people_who_like_it -> if (isFromCollections) "collectiondetail" else "itemdetail"
            
            UserListAdapter.ListType.people_who_collect_it -> "itemdetail"
            
            UserListAdapter.ListType.block_users_list -> "setting"
            
            else -> ""
        }
    }
    
    /**
     * Page label for tracking; the like list uses a different label when it was opened from a
     * collection.
     */
    override fun getPgn(): String {
        return when (contentType) {
            UserListAdapter.ListType.followers -> "myroom_followerlist"
            
            UserListAdapter.ListType.following -> "myroom_followlist"
            
            UserListAdapter.ListType.people_who_like_it -> if (isFromCollections) "collectiondetail_like" else "itemdetail_likelist"
            
            UserListAdapter.ListType.people_who_collect_it -> "itemdetail_collelist"
            
            UserListAdapter.ListType.block_users_list -> "setting_blocklist"
            
            else -> ""
        }
    }
    
    /**
     * Returns early when getSsc gives an empty label, so no page view is sent for social friend
     * lists.
     */
    private fun trackPageView() {
        if (ssc.isEmpty()) {
            return
        }
        /*
        Pgn labels vary depending on whether this view list is for
            * A content's 'like list'
            * A content's 'collect list'
            * A user's followers list
            * A user's following list
            * The user's block list
         */
        val trackParams = roomRatTracker.createTrackParams(this)
        trackParams.putStringProp("login_status", roomRatTracker.getLoginStatus())
        
        // The block list sends only the login status; other lists add the account fields and any
        // collect, category or collection id that is not -1.
        if (contentType != UserListAdapter.ListType.block_users_list) {
            trackParams.putStringOrEmpty("account_type", userType)
            trackParams.putLongAsString("account_id", userId)
            if (collectId != -1L) {
                trackParams.putLongAsString("colle_id", collectId)
            }
            if (collectCategoryId != -1L) {
                trackParams.putLongAsString("colle_category_id", collectCategoryId)
            }
            if (collectionId != -1L) {
                trackParams.putLongAsString("collection_id", collectionId)
            }
        }
        
        roomRatTracker.trackPageViewWithRef(trackParams.build())
    }
    
    /**
     * Does nothing once the screen is closing; otherwise it shows the dialog and removes the
     * list's loading footer.
     */
    override fun showErrorDialog(msg: Int) {
        if (isDestroyed || isFinishing) {
            return
        }
        super.showErrorDialog(msg)
        userListPresenter.removeFooter()
    }
    
    /**
     * The stored user is what runLoginFlow subscribes for and what performPendingFollow resumes
     * after a login.
     */
    fun followSelectedUser(user: UserModel) {
        selectedUser = user
        runLoginFlow()
    }
    
    /**
     * Shows the loading indicator when the handler's work starts and hides it when it ends;
     * without a handler nothing happens.
     */
    private fun runLoginFlow() {
        if (loginActionHandler != null) {
            loginActionHandler!!.subscribe(
                currentUser.id, selectedUser,
                { loadingIndicator.visibility = View.VISIBLE },
                { loadingIndicator.visibility = View.GONE })
        }
    }
    
    /**
     * Handler errors lead to the load-error dialog, which finishes the screen on OK. Navigation
     * with a request code uses startActivityForResult, so its result returns through
     * onActivityResult.
     */
    private fun initLoginHandler(context: Context) {
        loginActionHandler = SubscriptionNotificationController(
            context, null, pushService,
            { _ -> this.showLoadError() },
            { intent, requestCode ->
                if (requestCode != null) {
                    startActivityForResult(intent, requestCode)
                } else {
                    startActivity(intent)
                }
            }, roomRatTracker, this
        )
    }
    
    private var loginActionHandler: SubscriptionNotificationController? = null
    private var selectedUser: UserModel? = null
    private lateinit var loadingIndicator: ProgressBar
    /**
     * Filled by handleAfterLogin and cancelled in onDestroy.
     */
    private val pendingCalls: MutableSet<Call<*>> = HashSet()
    
    /**
     * Only message codes containing "R200" get a dialog; other 400 errors are ignored.
     */
    private fun handleFollowError(error: ApiError) {
        val code = error.messageCode
        if (code.contains("R200")) {
            showErrorDialog(R.string.follow_error_r200)
        }
    }
    
    /**
     * Each extra key is the class simple name with a suffix, so the keys stay distinct from other
     * screens' extras.
     */
    companion object {
        private val TAG =
            UserListActivity::class.java.simpleName
        val EXTRA_USER_ID =
            TAG + "user-id"
        private val EXTRA_USER_TYPE =
            TAG + "user_type"
        private val EXTRA_CONTENT_TYPE =
            TAG + "content-type"
        private val EXTRA_IS_FROM_COLLECTIONS =
            TAG + "is_from_collections"
        private val EXTRA_COLLECTIONS_USER_ID =
            TAG + "collections_user_id"
        private val EXTRA_COLLECT_ID =
            TAG + "collect_id"
        private val EXTRA_COLLECT_CATEGORY_ID =
            TAG + "collect_category_id"
        private val EXTRA_COORDINATE_ID =
            TAG + "coordinate_id"

        val EXTRA_FOLLOWING =
                TAG + "following"

        /**
         * Base intent with user, user type and list kind; other extras keep their defaults, so
         * collect and category ids read as -1.
         */
        fun createIntent(
            ctx: Context,
            userId: Long,
            userType: String?,
            type: UserListAdapter.ListType
        ): Intent {
            val intent = Intent(ctx, UserListActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_USER_TYPE, userType)
            intent.putExtra(EXTRA_CONTENT_TYPE, type)
            return intent
        }

        
        /**
         * For collect lists: marks the intent as not from a collection and adds the collect and
         * category ids used for loading and tracking.
         */
        fun createIntent(
            ctx: Context,
            userId: Long,
            userType: String,
            type: UserListAdapter.ListType,
            collectId: Long?,
            categoryId: Long?
        ): Intent {
            val intent = Intent(ctx, UserListActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_CONTENT_TYPE, type)
            intent.putExtra(EXTRA_IS_FROM_COLLECTIONS, false)
            intent.putExtra(EXTRA_USER_TYPE, userType)
            intent.putExtra(EXTRA_COLLECT_ID, collectId)
            intent.putExtra(EXTRA_COLLECT_CATEGORY_ID, categoryId)
            return intent
        }

        /**
         * Marks the intent as from a collection, which is what makes onCreate read the collection
         * id that loadUsers and tracking use.
         */
        fun createIntent(
            ctx: Context,
            userId: Long,
            type: UserListAdapter.ListType,
            userType: String,
            collectionId: Long?
        ): Intent {
            val intent = Intent(ctx, UserListActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_CONTENT_TYPE, type)
            intent.putExtra(EXTRA_IS_FROM_COLLECTIONS, true)
            intent.putExtra(EXTRA_USER_TYPE, userType)
            intent.putExtra(EXTRA_COLLECTIONS_USER_ID, collectionId)
            return intent
        }
        
        
        /**
         * A non-null coordinate id sends the like list to the coordinate API with afterKey paging.
         */
        fun createIntent(
            ctx: Context,
            userId: Long,
            type: UserListAdapter.ListType,
            userType: String,
            coordinateUUID: String?
        ): Intent {
            val intent = Intent(ctx, UserListActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_CONTENT_TYPE, type)
            intent.putExtra(EXTRA_USER_TYPE, userType)
            intent.putExtra(EXTRA_COORDINATE_ID, coordinateUUID)
            return intent
        }
    }
}
