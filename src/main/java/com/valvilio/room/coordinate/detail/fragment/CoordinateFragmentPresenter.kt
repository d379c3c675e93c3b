/*
 * Presents a coordinate detail screen. It loads one coordinate by its id, then its comments,
 * similar items and related coordinates, and writes every result into `view.viewModel`, which is
 * the shared state that the view observes. User actions (like, comment, delete, edit, share, open
 * item) also go through `view.viewModel`, and some send requests through the repositories. After a
 * change, an EventBus event carries a rebuilt `CoordinateModel` so that other screens can update.
 * Each subscription is added to `disposables`. `init()` must run first, because it wires the
 * views, the session streams and the first load that the other handlers depend on.
 */
package com.valvilio.room.coordinate.detail.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MyRoomActivityBuilder
import android.content.res.Resources
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.mvp.core.Action0
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.coordinate.CoordinateRepository
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.LoginRequestBuilder
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.model.coordinate.TagModel
import com.valvilio.room.navigation.Henson
import com.valvilio.room.services.analytics.rat.RatTrackerParam
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.deeplink.IchibaDeepLinkService
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.Session
import com.valvilio.room.user.UserRepository
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.utils.SharingUtil
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.Validation
import com.valvilio.room.utils.applySchedulers
import com.valvilio.room.utils.conf.ConfigRepository
import com.valvilio.room.utils.eventbus.CoordinateCommentEvent
import com.valvilio.room.utils.eventbus.CoordinateDeleteEvent
import com.valvilio.room.utils.eventbus.CoordinateEvent
import com.valvilio.room.utils.eventbus.CoordinateLikeEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

import com.annimon.stream.Collectors
import com.annimon.stream.Stream
import com.annimon.stream.function.Predicate

import timber.log.Timber

/**
 * `context` is cast to `Activity` and `view` to `Fragment` in several handlers, so both casts must
 * hold or those handlers throw `ClassCastException`.
 */
class CoordinateFragmentPresenter(private val context: Context, view: CoordinateFragmentMvp.View) :
    CorePresenter<CoordinateFragmentMvp.View>(view), CoordinateFragmentMvp.Presenter {

    /**
     * Every `lateinit` field below is filled by the injection in the `init` block. Reading one
     * before that throws `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager
    @Inject
    lateinit var repository: CoordinateRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var resources: Resources
    /**
     * A stream of sessions, not a single value. `init()` subscribes to it and keeps `loginUser`
     * and `sessionUser` in step with each emission.
     */
    @Inject
    lateinit var session: Observable<Session>
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var ssoManager: SSOManager
    @Inject
    lateinit var configRepository: ConfigRepository

    /**
     * Injection runs during construction, so every injected field is set before any override can
     * be called.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * The checks are independent `if`s, so one result can pass through more than one branch. The
     * method returns false whatever it handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // 9111 is the request code that `onEditClicked` uses. Only a POSTED or SAVED_DRAFT result
        // reloads the screen; a cancel or any other result skips this block.
        if (requestCode == 9111 && resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                val result = extras.get("coordinate-result") as? EditCoordinateActivity.SaveResult
                if (result == EditCoordinateActivity.SaveResult.POSTED || result == EditCoordinateActivity.SaveResult.SAVED_DRAFT) {
                    // The loading dialog shown here is hidden by `loadCoordinate` on both its
                    // success and error paths.
                    view.resetContent()
                    view.showLoadingDialog(null)
                    // `updateCoordinate` must run first, because `loadSimilarItems` and
                    // `loadRelatedCoordinates` read `view.viewModel.coordinate`. The
                    // `CoordinateEvent` sends the edited coordinate to listeners outside this
                    // screen.
                    loadCoordinate {
                        view.viewModel.updateCoordinate(it)
                        loadComments()
                        eventBus.post(CoordinateEvent(it))
                        loadSimilarItems()
                        loadRelatedCoordinates()
                    }
                }
            }
        }

        // After a successful return for request code 555 whose login result carries the like
        // action, the tap is replayed. The user is now logged in, so `onLikeClicked` goes past the
        // login branch.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            if (LoginRequest.afterLoginAction(data) == LoginRequest.AfterLoginAction.like) {
                onLikeClicked()
            }
        }
        // Returning from request 1101 only records a return from "webview". Unlike 1100, it also
        // falls through to the re-tracking below.
        if (requestCode == 1101) {
            roomRatTracker.trackReturnFrom("webview")
        }
        // Every request code except 1100 clears both once-only impression flags and tracks a fresh
        // page view, so a return to the screen counts as a new visit.
        if (requestCode != 1100) {
            view.viewModel.isOtherCoordinatesTracked = false
            trackOtherCoordinatesIfVisible()
            view.viewModel.isRecommendedTracked = false
            trackRecommendedItemsIfVisible()
            trackCoordinateView()
        }
        return false
    }

    /**
     * The flag makes the recommended-items impression fire at most once until `onActivityResult`
     * clears it. It is set only after tracking, and only when the view reports the section
     * visible.
     */
    override fun trackRecommendedItemsIfVisible() {
        if (!view.viewModel.isRecommendedTracked && view.isRecommendedItemsVisible()) {
            trackRecommendedItems()
            view.viewModel.isRecommendedTracked = true
        }
    }

    /**
     * Sharing needs `ownerUser`, which only `loadOwnerProfile` sets, so the tap does nothing until
     * that request has succeeded. The last argument is built from a resource prefix plus username,
     * "/coordinate/" and uuid; for username "amy" and uuid "c1" it ends in "amy/coordinate/c1".
     */
    override fun onShareClicked(context: Context) {
        val coordinate = view.viewModel.coordinate
        val user = view.viewModel.ownerUser
        if (coordinate != null && user != null) {
            val content = "${coordinate.content} ${context.getString(R.string.room_share)}"
            context.startActivity(
                SharingUtil.createShareIntent(
                    context,
                    content,
                    "$content\n<URL>\n",
                    "${context.getString(R.string.room_share_added_coordinate)}${user.username}/coordinate/${coordinate.uuid}",
                    SharingUtil.ScreenType.COORDINATE
                )
            )
        }
    }

    /**
     * Picks between the affiliate link and the plain item URL. Exactly one of `baasUrl` and
     * `ichibaUrl` is the chosen link and the other is empty. For example, an owner of type member
     * with an affiliate URL on host "affiliate.example" gives `baasUrl` = that URL and `ichibaUrl`
     * = "". Any other owner type, host or a null affiliate URL gives `ichibaUrl` =
     * `itemModel.url`, or "" when that is null.
     */
    override fun onSimilarItemClicked(itemModel: RecommendItemModel) {
        val affiliateUrl = itemModel.affiliateUrl
        val isBaasDeepLink = if (affiliateUrl != null) {
            val uri = Uri.parse(affiliateUrl)
            val isAffiliateHost = uri.host == "affiliate.example"
            val usertype = UserModel.UserType.fromString(view.viewModel.owner.value?.type)
            isAffiliateHost && (usertype == UserModel.UserType.member || usertype == UserModel.UserType.official)
        } else {
            false
        }
        val baasUrl = if (isBaasDeepLink) {
            affiliateUrl
        } else {
            ""
        }
        val ichibaUrl = if (isBaasDeepLink) {
            ""
        } else {
            itemModel.url ?: ""
        }
        // Throws `ClassCastException` unless `context` is an Activity and `view` is a Fragment.
        val ichibaDeepLinkService = IchibaDeepLinkService(context as Activity, view as Fragment)
        val itemKey = itemModel.key ?: ""
        val owner = view.viewModel.owner.value
        // Nothing opens when the owner is not loaded or `fromString` does not recognise its type
        // and returns null.
        if (owner != null) {
            val userType = UserModel.UserType.fromString(owner.type)
            if (userType != null) {
                // The sixth argument is true here. `onGoToIchibaClicked` passes false at that
                // position and records its own "go_to_ichiba" click afterwards.
                ichibaDeepLinkService.openItem(
                    userType,
                    baasUrl,
                    ichibaUrl,
                    itemKey,
                    isBaasDeepLink,
                    true,
                    true,
                    itemModel.name,
                    false,
                    view.viewModel.isIchibaDeepLinkEnabled
                )
            }
        }
    }

    override fun onGoToIchibaClicked(
        userType: UserModel.UserType,
        affiliateUrl: String?,
        ichibaUrl: String?,
        itemKey: String?,
        isBaasDeepLink: Boolean,
        itemName: String?,
        afterLogin: Boolean
    ) {
        val ichibaDeepLinkService = IchibaDeepLinkService(context as Activity, view as Fragment)
        ichibaDeepLinkService.openItem(
            userType,
            affiliateUrl,
            ichibaUrl,
            itemKey,
            isBaasDeepLink,
            false, // manually track to append PGN and SSC
            true,
            itemName,
            afterLogin,
            view.viewModel.isIchibaDeepLinkEnabled
        )
        trackRatEvent("go_to_ichiba")
    }

    /**
     * Opens the selected user's room only when the model, its id and its full name are all
     * present; otherwise the tap is ignored.
     */
    override fun onNewUserSelected(model: NewUserModel?) {
        val userId = model?.id
        val username = model?.fullName
        if (userId != null && username != null) {
            val intent = MyRoomActivityBuilder.builder()
                .context(context)
                .userId(userId)
                .userName(username)
                .build()
            context.startActivity(intent)
        }
    }

    /**
     * Only the DETAIL screen reacts. The scroll target is the index of the last tag equal to
     * `tagModel` that is also a valid index into `coordinateItems`, and 0 otherwise. With tags [a,
     * b, c] and 2 items, selecting b scrolls to 1, while selecting c (index 2) is out of range and
     * scrolls to 0.
     */
    override fun onTagSelected(tagModel: TagModel) {
        if (view.viewModel.screenType == CoordinateFragment.ScreenType.DETAIL) {
            trackRatEvent("itemtag")
            val tags = view.viewModel.tags
            var pos = 0
            tags?.forEachIndexed { index, value ->
                if (value == tagModel) {
                    val items = view.viewModel.coordinateItems.value?.size ?: 0
                    if (index in 0 until items) {
                        pos = index
                    }
                }
            }
            view.scrollToItem(pos)
        }
    }

    /**
     * Message codes are matched by substring, so a code string containing several codes takes the
     * first matching branch. Any error matching neither code falls back to `CorePresenter`'s
     * handling.
     */
    override fun handleApiError(error: ApiError, throwable: Throwable, code: Int) {
        when {
            error.messageCode?.contains("R119") == true -> view.showError(2131820790, 1002)
            error.messageCode?.contains("R106") == true -> view.showError(2131820922, 1002)
            else -> super.handleApiError(error, throwable, code)
        }
    }

    /**
     * For a valid message, the input is cleared at once, before the server answers, and even when
     * `coordinateId` is null and nothing is sent. An invalid message longer than 500 characters
     * shows the length toast; other invalid messages get no feedback here.
     */
    override fun onCommentPosted(message: String?) {
        if (Validation.isValidComment(message)) {
            view.viewModel.coordinateId?.let { coordinateId ->
                repository.postComment(coordinateId, message)
                    .doFinally(Action { view.hideLoadingDialog() })
                    .subscribe(
                        {
                            // The server-assigned uuid becomes the local comment's id, so the new
                            // row can later be deleted by id without reloading.
                            addCommentLocally(it.uuid, message)
                        },
                        {
                            // The generic `handleError` always runs first. A comment-specific
                            // dialog is added only for an `HttpException` that carries a response.
                            if (it != null) {
                                handleError(it, 0)
                                val response = (it as? HttpException)?.response()
                                if (response != null) {
                                    handleCommentError(ApiError.parse(response))
                                }
                            }
                        }
                    ).run { this@CoordinateFragmentPresenter.disposables.add(this) }
            }
            view.clearCommentInput()
        } else if ((message?.length ?: 0) > 500) {
            view.showToast(R.string.room_max_comment_length)
        }
    }

    /**
     * A null id is ignored. The confirmed id is passed to `deleteComment`.
     */
    override fun onDeleteCommentClicked(commentId: String?) {
        commentId?.let {
            view.showDeleteConfirmation(it) { id -> deleteComment(id) }
        }
    }

    /**
     * Fetches the full profile for the owner's id, subscribing on the io scheduler and delivering
     * on the main thread. The result becomes `ownerUser`, which share and the owner tracking
     * params read. Failures are only logged, which leaves `ownerUser` unchanged.
     */
    override fun loadOwnerProfile() {
        val user = view.viewModel.owner.value
        if (user != null) {
            userRepository.getUser(user.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<UserModel> { view.viewModel.ownerUser = it }, Consumer<Throwable> { Timber.e(it) })
                .run { this@CoordinateFragmentPresenter.disposables.add(this) }
        }
    }

    /**
     * Pages through comments with `commentAfterKey`. The first call (key null) asks for 3 comments
     * and later calls ask for 10. For example: key null gives limit 3, the reply's key "k" is
     * stored, and the next call sends limit 10 with "k".
     */
    override fun loadComments() {
        val coordinateId = view.viewModel.coordinateId
        if (coordinateId != null) {
            val limit = if (view.viewModel.commentAfterKey == null) {
                3
            } else {
                10
            }
            repository.getComments(coordinateId, limit, view.viewModel.commentAfterKey)
                .subscribe(
                    {
                        // The next page key is stored before the list is published. `setValue`
                        // replaces the list with this page rather than appending to it, and the
                        // cast throws if `comments` is not a `MutableLiveData`.
                        view.viewModel.commentAfterKey = it.meta.afterKey
                        (view.viewModel.comments as MutableLiveData<List<CoordinateCommentModel>>).setValue(it.data)
                    },
                    {
                        view.showMessageDialog(R.string.room_msg_error_coordinate, null)
                    }
                )
                .run { this@CoordinateFragmentPresenter.disposables.add(this) }
        }
    }

    /**
     * Has three paths. A logged-out user starts a login that carries the like action, which
     * `onActivityResult` replays. A temporary member is sent to the upgrade flow with request code
     * 201. Anyone else gets an optimistic toggle followed by the like or unlike request.
     */
    override fun onLikeClicked() {
        if (!ssoManager.isLoggedIn()) {
            LoginRequestBuilder.builder()
                .fragment(view as Fragment)
                .afterLoginAction(LoginRequest.AfterLoginAction.like)
                .targetId(view.viewModel.coordinate?.uuid)
                .build().apply {
                    setOrigin("other")
                    start()
                }
        } else if (view.viewModel.sessionUser?.type == UserModel.UserType.temporary_member) {
            val intent = RoomCommonUtil.createUpgradeIntent(
                context,
                view.viewModel.sessionUser,
                rakutenSDKManager.getRegistrationConfig()
            )
            view.launchIntent(intent, 201)
        } else {
            val isLiked = view.viewModel.isLiked.value
            // The UI flips before the request is sent so the tap responds at once. A null state
            // counts as "not liked" and becomes true.
            view.viewModel.isLiked.setValue(!(isLiked ?: false))
            trackRatEvent((if (isLiked == true) "unlike" else "like") + ".coordinate")
            val likeCount = view.viewModel.likeCount.value
            val coordinateId = view.viewModel.coordinateId
            // A request is sent only when both the previous like state and the coordinate id are
            // known.
            if (isLiked != null && coordinateId != null) {
                val observable: Observable<String> = if (isLiked) {
                    repository.unlike(coordinateId)
                } else {
                    repository.like(coordinateId)
                }
                observable
                    .subscribe(
                        {
                            if (likeCount != null) {
                                // For example, a likeCount of 4 with `isLiked` false (a like)
                                // becomes 5, and with `isLiked` true (an unlike) becomes 3.
                                val newLikeCount = if (isLiked) likeCount - 1 else likeCount + 1
                                view.viewModel.likeCount.setValue(newLikeCount)
                                // Builds a fresh `CoordinateModel` from the old coordinate's
                                // listed fields plus the new count and like state, so listeners of
                                // `CoordinateLikeEvent` see the result without refetching.
                                view.viewModel.coordinate?.let { oldCoordinate ->
                                    eventBus.post(
                                        CoordinateLikeEvent(
                                            CoordinateModel(
                                                uuid = oldCoordinate.uuid,
                                                name = oldCoordinate.name,
                                                content = oldCoordinate.content,
                                                draft = oldCoordinate.draft,
                                                topImage = oldCoordinate.topImage,
                                                likeCount = newLikeCount,
                                                commentCount = view.viewModel.commentCount.value,
                                                isLiked = !isLiked,
                                                isCommented = view.viewModel.isCommented.value,
                                                isFollowed = view.viewModel.isFollowed.value,
                                                user = oldCoordinate.user,
                                                fcTopImage = oldCoordinate.fcTopImage
                                            )
                                        )
                                    )
                                }
                            }
                            // Sets the same value as the optimistic toggle, so the state stays
                            // `!isLiked` after success even if something changed it meanwhile.
                            view.viewModel.isLiked.setValue(!isLiked)
                        },
                        { handleLikeError(it) }
                    )
                    .run { this@CoordinateFragmentPresenter.disposables.add(this) }
            }
        }
    }

    /**
     * A null `coordinateId` shows no dialog. Confirmation leads to `onDeleteCoordinateConfirmed`.
     */
    override fun onDeleteCoordinateClicked() {
        view.viewModel.coordinateId?.let { coordinateId ->
            view.showDeleteConfirmation(coordinateId) { onDeleteCoordinateConfirmed(it) }
        }
    }

    /**
     * Started from the Fragment with request code 9111, so the editor's result comes back to
     * `onActivityResult`, which then reloads the screen.
     */
    override fun onEditClicked() {
        val intent = Henson.with(context).gotoEditCoordinateActivity()
            .isNewCoordinate(false)
            .imageUri(null)
            .coordinateId(view.viewModel.coordinate?.uuid)
            .build()
        (view as Fragment).startActivityForResult(intent, 9111)
    }

    override fun onMoreClicked() {
        trackRatEvent("itembutton")
        view.scrollToItem(0)
    }

    /**
     * The list opens only for a positive count. A missing owner falls back to id -1 and type "".
     */
    override fun onLikeCountClicked() {
        val likeCount = view.viewModel.likeCount.value
        if (likeCount != null && likeCount > 0) {
            val intent = UserListActivity.createIntent(
                context, view.viewModel.owner.value?.id ?: -1L,
                UserListAdapter.ContentType.people_who_like_it,
                view.viewModel.owner.value?.type ?: "",
                view.viewModel.coordinateId
            )
            context.startActivity(intent)
        }
    }

    override fun onPostClicked() {
        trackRatEvent("post")
        view.focusCommentInput()
    }

    /**
     * Same once-only rule as `trackRecommendedItemsIfVisible`, applied to the other-coordinates
     * impression.
     */
    override fun trackOtherCoordinatesIfVisible() {
        if (!view.viewModel.isOtherCoordinatesTracked && view.isOtherCoordinatesVisible()) {
            trackOtherCoordinates()
            view.viewModel.isOtherCoordinatesTracked = true
        }
    }

    /**
     * The views and observers are set up before any subscription, because the subscriptions write
     * straight into `view.viewModel`.
     */
    override fun init() {
        view.initViews()
        view.initObservers()

        // Initiate view properties value
        disposables.add(appUserObservable.doOnNext(Consumer<AppUser> { view.viewModel.appUser = it }).distinctUntilChanged()
            .doOnNext(Consumer<AppUser> { view.setOwnCoordinate(it.userId == view.viewModel.owner.value?.id) }).subscribe())
        // In the subscription above, `appUser` is stored for every emission, but
        // `setOwnCoordinate` runs only when the AppUser differs from the previous one. Here, a
        // null user or a guest session clears both login fields, and completion of the stream
        // clears them too.
        disposables.add(session.doOnNext(Consumer<Session> { s ->
            val user = s.user
            if (user == null || s.isGuest()) {
                view.viewModel.loginUser.setValue(null)
                view.viewModel.sessionUser = null
                return@Consumer
            }

            // capture temporary user parameter
            view.viewModel.sessionUser = user
            // The constructor arguments are positional and the id is assigned afterwards. The
            // avatar comes from the token's extra parameters; the cast throws if that value exists
            // but is not a String.
            val loginUser = NewUserModel(
                null,
                user.fullname,
                user.type?.name,
                null,
                user.profile,
                null,
                null,
                null,
                null,
                user.rank,
                s.token.additionalParameters["room_userImageAvatarUrl"] as String?
            )
            loginUser.id = user.id
            view.viewModel.loginUser.setValue(loginUser)
        }).doOnComplete(Action {
            view.viewModel.loginUser.setValue(null)
            view.viewModel.sessionUser = null
        }).subscribe())
        // A coordinate already in the view model is only tracked, not reloaded. On the PREVIEW
        // screen, the load runs but the remote config, comments, similar items and related
        // coordinates are skipped.
        view.showProgress()
        if (view.viewModel.coordinate == null) {
            loadCoordinate {
                view.viewModel.updateCoordinate(it)
                trackCoordinateView()
                if (view.viewModel.screenType != CoordinateFragment.ScreenType.PREVIEW) {
                    checkRemoteConfigOnIchibaDeepLink()
                    loadComments()
                    loadSimilarItems()
                    loadRelatedCoordinates()
                }
            }
        } else {
            trackCoordinateView()
        }
    }

    /**
     * Builds a click event with page name "<ssc>:<pgn>.recommended_item"; for example, ssc "s" and
     * pgn "p" give "s:p.recommended_item". It adds the clicked item's id params, owner params and
     * the login user's rank.
     */
    override fun trackSimilarItemClick(itemModel: RecommendItemModel) {
        val params = RatTrackerParam()
        if ("click".isNotEmpty()) {
            params.params["actype"] = "click"
        }
        params.setSsc(view.getSsc())
        params.setPgn(view.getPgn())
        params.setPageName("${view.getSsc()}:${view.getPgn()}.recommended_item")
        val itemId = itemModel.key.trim()
        params.putAll(roomRatTracker.itemIdParams(itemId))
        roomRatTracker.addOwnerParams(params, view.viewModel.ownerUser)
        params.put("rank", view.viewModel.loginUser.value?.rank)
        // A one-element list is passed, so the "rtg" tag in `trackSimilarItems` comes from the
        // clicked item.
        trackSimilarItems(params, listOf(itemModel))
        roomRatTracker.trackClick(params.build())
    }

    // region common method

    private fun loadCoordinate(onLoaded: (CoordinateModel) -> Unit) {
        // With a null `coordinateId` nothing is requested and `onLoaded` never runs. On error, a
        // message containing "not found", or an HTTP 400 whose message code contains R119, shows
        // the not-accessible dialog. Other HTTP errors go to `handleHttpError` and anything else
        // goes to `handleError`.
        val coordinateId = view.viewModel.coordinateId
        if (coordinateId != null) {
            repository.getCoordinate(coordinateId)
                .subscribe(
                    {
                        view.hideLoadingDialog()
                        onLoaded(it)
                    },
                    {
                        view.hideLoadingDialog()
                        val message = it.message
                        when {
                            message != null && message.contains("not found") -> showNotAccessibleError()
                            it is HttpException -> {
                                val error = ApiError.parse(it.response())
                                if (error.code == 400 && error.messageCode.contains("R119")) {
                                    showNotAccessibleError()
                                } else {
                                    handleHttpError(error, it, 0)
                                }
                            }
                            else -> handleError(it, 0)
                        }
                    }
                ).run { this@CoordinateFragmentPresenter.disposables.add(this) }
        }
    }

    /**
     * Closing the dialog also closes the view, because there is nothing left to show.
     */
    private fun showNotAccessibleError() {
        view.showMessageDialog(2131820790, Action0 { view.close() })
    }

    /**
     * The flag is stored in the view model and read later by both item-opening methods.
     */
    private fun checkRemoteConfigOnIchibaDeepLink() {
        val disp = configRepository.isIchibaDeepLinkEnabled().applySchedulers()
            .subscribe(Consumer<Boolean> { enable ->
                view.viewModel.isIchibaDeepLinkEnabled = enable
                Timber.d("Remote config, deep link is enabled $enable")
            })
        disposables.add(disp)
    }

    // Similar items are only requested when some coordinate item can no longer be bought.
    private fun loadSimilarItems() {
        // Draft coordinates never request similar items.
        if (view.viewModel.coordinate?.isDraft() == true) {
            return
        }
        val unavailableItems = view.viewModel.coordinate?.coordinateItems
            ?.filter { isNotPurchasable(it.item?.salesStatus) }
        if (!unavailableItems.isNullOrEmpty()) {
            view.viewModel.coordinateId?.let { coordinateId ->
                repository.getSimilarItems(coordinateId)
                    .subscribe(Consumer<List<RecommendItemModel>> { items ->
                        val similarItems: List<RecommendItemModel> = Stream.of(items)
                            .filter(Predicate<RecommendItemModel> { item ->
                                val type = view.viewModel.owner.value?.type
                                // Owners that are not member or official keep every item. Member
                                // and official owners keep only items that have an affiliate URL.
                                if (type != UserModel.UserType.member.name && type != UserModel.UserType.official.name) {
                                    true
                                } else {
                                    StringUtils.isNotEmpty(item.affiliateUrl)
                                }
                            })
                            .collect(Collectors.toList())
                        // The list is published only when at least 3 items survive; otherwise
                        // `similarItems` keeps its old value. For example, 5 items of which 2 have
                        // affiliate URLs under a member owner publishes nothing.
                        if (similarItems.size >= 3) {
                            view.viewModel.similarItems.setValue(similarItems)
                        }
                    })
                    .run { this@CoordinateFragmentPresenter.disposables.add(this) }
            }
        }
    }

    /**
     * Builds two comma-separated genre lists from the items. A level-1 id is added only when the
     * item has no level-2 id, and a level-2 id is added whenever it is present. Items (1, null),
     * (2, 20) and (3, 30) give "1" and "20,30". Drafts get null related coordinates, and drafts
     * are also removed from the results.
     */
    private fun loadRelatedCoordinates() {
        val coordinate = view.viewModel.coordinate ?: return
        if (!coordinate.isDraft()) {
            var genreLv1Ids = ""
            var genreLv2Ids = ""
            val coordinateItems = coordinate.coordinateItems
            if (coordinateItems != null) {
                for (item in coordinateItems) {
                    val genreLv1Id = item.genreLv1Id
                    if (genreLv1Id != null && item.genreLv2Id == null) {
                        if (genreLv1Ids.isNotEmpty()) {
                            genreLv1Ids += ","
                        }
                        genreLv1Ids += genreLv1Id
                    }
                    val genreLv2Id = item.genreLv2Id
                    if (genreLv2Id != null) {
                        if (genreLv2Ids.isNotEmpty()) {
                            genreLv2Ids += ","
                        }
                        genreLv2Ids += genreLv2Id
                    }
                }
            }
            repository.getRelatedCoordinates(coordinate.uuid, genreLv1Ids, genreLv2Ids, view.viewModel.relatedLimit)
                .subscribe(Consumer<List<CoordinateModel>> { dataList ->
                    view.viewModel.relatedCoordinates.setValue(dataList.filter { !it.isDraft() })
                }, Consumer<Throwable> { Timber.e(it) })
                .run { this@CoordinateFragmentPresenter.disposables.add(this) }
        } else {
            view.viewModel.relatedCoordinates.setValue(null)
        }
    }

    /**
     * The loading dialog covers the whole request. On success the view closes first, then
     * `CoordinateDeleteEvent` carries the coordinate still held in the view model.
     */
    private fun onDeleteCoordinateConfirmed(coordinateId: String) {
        repository.deleteCoordinate(coordinateId)
            .doOnSubscribe(Consumer<Any> { view.showLoadingDialog(null) })
            .doFinally(Action { view.hideLoadingDialog() })
            .subscribe(
                {
                    view.close()
                    view.viewModel.coordinate?.let { eventBus.post(CoordinateDeleteEvent(it)) }
                },
                {
                    view.showMessageDialog(R.string.room_msg_error_coordinate, null)
                }
            ).run { this@CoordinateFragmentPresenter.disposables.add(this) }
    }

    /**
     * The new comment is inserted at position 0, authored by the current login user, and the count
     * rises by one with `isCommented` forced to true.
     */
    private fun addCommentLocally(commentId: String?, comment: String?) {
        val commentModel = CoordinateCommentModel(commentId, comment, null, view.viewModel.loginUser.value)
        view.addComment(commentModel, 0)
        val commentCount = view.viewModel.commentCount.value ?: 0
        updateCommentStatus(commentCount + 1, true)
    }

    /**
     * The count never drops below 0. Passing null as `isCommented` makes `updateCommentStatus`
     * work out whether the user still has comments.
     */
    private fun removeCommentLocally(commentId: String) {
        view.removeComment(commentId)
        val commentCount = view.viewModel.commentCount.value ?: 0
        updateCommentStatus(if (commentCount > 0) commentCount - 1 else 0, null)
    }

    /**
     * For every error, `handleError` runs first. An R154 error also removes the row locally, as if
     * the delete had succeeded.
     */
    private fun deleteComment(commentId: String) {
        repository.deleteComment(commentId)
            .doOnSubscribe(Consumer<Any> { view.showLoadingDialog(null) })
            .doFinally(Action { view.hideLoadingDialog() })
            .subscribe(
                {
                    removeCommentLocally(commentId)
                },
                { throwable ->
                    handleError(throwable, 0)
                    if (throwable is HttpException) {
                        val error = ApiError.parse(throwable.response())
                        // the comment is already gone on the server
                        if (error.messageCode.contains("R154")) {
                            removeCommentLocally(commentId)
                        }
                    }
                }
            ).run { this@CoordinateFragmentPresenter.disposables.add(this) }
    }

    /**
     * Only three message codes get a message here. Any other code shows nothing more, because
     * `handleError` has already run in `onCommentPosted`.
     */
    private fun handleCommentError(error: ApiError) {
        val errorCode = error.messageCode
        if (errorCode.contains("R119")) {
            view.showMessageDialog(2131820758, null)
        } else if (errorCode.contains("R000")) {
            view.showMessageDialog(2131820757, null)
        } else if (errorCode.contains("R145")) {
            // The text from the first ':' onward, colon included, is appended. Example: "X: 3
            // minutes" appends ": 3 minutes"; a message without a colon appends nothing.
            val message = resources.getString(2131820905) +
                    error.message.substring(error.message.indexOf(":").let { i -> if (i < 0) error.message.length else i }, error.message.length)
            view.showToastMessage(message)
        }
    }

    /**
     * `wasLiked` is read after the optimistic flip, so it is the state on screen and reverting
     * sets `!wasLiked`. R127 shows a toast and marks the coordinate as the user's own without
     * reverting. R200 forces liked to true. R000 reverts and clears `isFollowed`. Any other HTTP
     * error reverts and calls `handleError`. A non-HTTP error only reverts.
     */
    private fun handleLikeError(throwable: Throwable) {
        val wasLiked = view.viewModel.isLiked.value == true
        if (throwable is HttpException) {
            val error = ApiError.parse(throwable.response())
            if (error.code == 400 && error.messageCode.contains("R127")) {
                view.showToast(2131820928)
                view.setOwnCoordinate(true)
                return
            }
            if (error.code == 400 && error.messageCode.contains("R200")) {
                view.viewModel.isLiked.setValue(true)
                return
            }
            if (error.messageCode.contains("R000")) {
                view.viewModel.isLiked.setValue(!wasLiked)
                view.viewModel.isFollowed.setValue(false)
                view.showToast(2131820783)
                return
            }
            view.viewModel.isLiked.setValue(!wasLiked)
            handleError(throwable, 0)
            return
        }
        view.viewModel.isLiked.setValue(!wasLiked)
    }

    // With a known comment state the event is posted directly, otherwise the coordinate is reloaded first.
    private fun updateCommentStatus(count: Int, isCommented: Boolean?) {
        // The count is written first, so the next check effectively tests `count > 0`. After a
        // delete that leaves 2 comments, the coordinate is reloaded to learn whether the user
        // still has comments; at 0 it is false without a request.
        view.viewModel.commentCount.setValue(count)
        if (isCommented == true) {
            view.viewModel.isCommented.setValue(true)
            postCommentEvent(count, true)
        } else if ((view.viewModel.commentCount.value ?: 0) > 0) {
            loadCoordinate {
                view.viewModel.isCommented.setValue(it.isCommented)
                postCommentEvent(count, it.isCommented ?: false)
            }
        } else {
            view.viewModel.isCommented.setValue(false)
            postCommentEvent(count, false)
        }
    }

    /**
     * Nothing is posted while no coordinate is loaded. Unlike the like event, `user` and
     * `fcTopImage` are not passed to this model.
     */
    private fun postCommentEvent(count: Int, commented: Boolean) {
        view.viewModel.coordinate?.let {
            val coordinate = CoordinateModel(
                    uuid = it.uuid, name = it.name, content = it.content,
                    draft = it.draft, topImage = it.topImage, likeCount = view.viewModel.likeCount.value,
                    commentCount = count, isLiked = view.viewModel.isLiked.value, isCommented = commented,
                    isFollowed = view.viewModel.isFollowed.value
                )
            eventBus.post(CoordinateCommentEvent(coordinate))
        }
    }

    // Sold out, deleted or no longer reservable/purchasable items.
    private fun isNotPurchasable(salesStatus: Int?): Boolean =
        salesStatus == RoomCommonUtil.ItemStatus.ItemStatusSoldOut.value ||
                salesStatus == RoomCommonUtil.ItemStatus.ItemStatusDeleted.value ||
                salesStatus == RoomCommonUtil.ItemStatus.ReserveStatusAfter.value ||
                salesStatus == RoomCommonUtil.ItemStatus.PurchaseStatusAfter.value

    /**
     * The "itemid" param lists the coordinate's unpurchasable items as shop key, "/", then the
     * second ":"-separated part of the item key. Key "s:42" with shop key 7 gives "7/42", and a
     * null shop gives "/42". `items` must not be empty, because "rtg" reads `items[0]`.
     */
    private fun trackSimilarItems(param: RatTrackerParam, items: List<RecommendItemModel>) {
        val itemIds = view.viewModel.coordinate?.coordinateItems
            ?.filter {
                it.item?.key != null && it.item.key.lastIndex >= 0 && isNotPurchasable(it.item.salesStatus)
            }
            ?.map { it.item!! }
            ?.map { product ->
                val itemId = product.key!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val shop = product.shop
                (if (shop != null) shop.key.toString() else "") + "/" + itemId
            }
        if (itemIds != null) {
            param.put("itemid", roomRatTracker.joinItemIds(itemIds))
        }
        param.put("rtg", items[0].trackingTag)
        param.put("rpl", "coordinate_item_similar_android")
        param.put("coordinate_id", view.viewModel.coordinateId)
    }

    /**
     * The account params describe the logged-in user when the viewer owns the coordinate or the
     * owner is unknown, and describe the owner otherwise. When both candidates are null, no
     * account params are sent.
     */
    private fun trackRatEvent(pageElement: String) {
        val param = roomRatTracker.createParam(view)
        param.setPageName("${view.getSsc()}:${view.getPgn()}.$pageElement")
        param.put("login_status", roomRatTracker.getLoginStatus())

        // track account_type, account_id
        val owner = view.viewModel.owner.value
        val user = if (ssoManager.isLoggedIn() &&
            (owner == null || view.viewModel.appUser.userId == owner.id)
        ) {
            view.viewModel.loginUser.value
        } else {
            view.viewModel.owner.value
        }
        if (user != null) {
            param.put("account_type", user.type)
            param.put("account_id", user.id)
        }
        param.put("coordinate_id", view.viewModel.coordinate?.uuid)
        roomRatTracker.trackClick(param.build())
    }

    /**
     * The DETAIL screen reports the owner and a "draft" or "public" status. Other screen types
     * report the login user and no status.
     */
    private fun trackCoordinateView() {
        val param = roomRatTracker.createParam(view)
        param.put("login_status", roomRatTracker.getLoginStatus())
        val isDetail = view.viewModel.screenType == CoordinateFragment.ScreenType.DETAIL
        val user = (if (isDetail) view.viewModel.owner else view.viewModel.loginUser).value
        param.put("account_type", user?.type)
        param.put("account_id", user?.id)
        param.put("coordinate_id", view.viewModel.coordinateId)
        if (isDetail) {
            param.put("coordinate_status", if (view.viewModel.coordinate?.isDraft() == true) "draft" else "public")
        }
        roomRatTracker.trackPageView(param.build())
    }

    /**
     * Records one impression of the other-coordinates section, with owner params and the
     * coordinate id.
     */
    private fun trackOtherCoordinates() {
        val param = RatTrackerParam()
        param.setSsc(view.getSsc())
        param.setPgn(view.getPgn())
        param.setPageName("${view.getSsc()}:${view.getPgn()}.other_coordinate")
        roomRatTracker.addOwnerParams(param, view.viewModel.ownerUser)
        param.put("coordinate_id", view.viewModel.coordinateId)
        roomRatTracker.trackImpression(param.build())
    }

    /**
     * When similar items exist, the event also carries the unavailable coordinate items via
     * `trackSimilarItems` and the recommended keys, trimmed, as "ritemid". Otherwise only the page
     * and owner params are sent.
     */
    private fun trackRecommendedItems() {
        val param = RatTrackerParam()
        param.setSsc(view.getSsc())
        param.setPgn(view.getPgn())
        param.setPageName("${view.getSsc()}:${view.getPgn()}.recommended_item")
        roomRatTracker.addOwnerParams(param, view.viewModel.ownerUser)
        view.viewModel.similarItems.value?.let { items ->
            trackSimilarItems(param, items)
            val itemIds = items.filter { it.key != null }.map { it.key.trim() }
            param.put("ritemid", roomRatTracker.joinItemIds(itemIds))
        }
        roomRatTracker.trackImpression(param.build())
    }

}

// endregion
