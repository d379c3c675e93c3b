/*
 * Drives one collection cell through its CollectionViewContract. It recomputes the edit and like
 * permissions when the signed-in user changes, and opens other screens when the user taps. Likes
 * and unlikes are optimistic: the view model changes first, LikeApi is called, and the change is
 * rolled back on failure unless handleApiError marked the error as handled. The first cell's image
 * load is timed with a performance trace. For that, the view model's pageIndex, cellWidth,
 * cellHeight and cellPadding serve as counters, and two completion signals must arrive before the
 * result is reported. init() must be called to start the user subscription and set up the view.
 */
package com.valvilio.room.common.collection

import android.content.res.Resources
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.myroom.MyRoomActivity
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlin.math.max
import unnamed.ActionBuilder
import unnamed.ActionKeys
import unnamed.ApiPresenter
import unnamed.AppUser
import unnamed.BatchCallback
import com.valvilio.room.utils.eventbus.CollectionLikeEvent
import unnamed.CollectionViewContract
import io.reactivex.functions.Consumer
import com.valvilio.room.services.api.LikeApi
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import unnamed.LoginRequest
import unnamed.NumberFormatter
import io.reactivex.Observable
import unnamed.RewardManager
import unnamed.RxAdapter
import unnamed.ScreenController
import unnamed.SessionManager
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class CollectionPresenter(view: CollectionViewContract) :
  ApiPresenter<CollectionViewContract>(view),
  ScreenController {
  @Inject
  lateinit var resources: Resources
  @Inject
  lateinit var authManager: SessionManager
  @Inject
  lateinit var likeApi: LikeApi
  @Inject
  lateinit var appUser: Observable<AppUser>
  @Inject
  lateinit var roomRewardManager: RewardManager
  @Inject
  lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper
  /**
   * Reset before each handleThrowable call. Only the R200 branch of handleApiError sets it, and a
   * set flag makes the like and unlike error handlers keep the optimistic state.
   */
  private var errorHandled: Boolean = false

  init {
    val component = RoomApp.netComponent
    component.inject(this)
  }

  override fun init() {
    val disposable: Disposable = appUser.doOnNext { appUser: AppUser ->
      val userId = appUser.id
      // loginUserId is shared through CollectionViewModel. Once one presenter records a new id,
      // other presenters that later receive the same id skip the permission update.
      if (userId != CollectionViewModel.loginUserId) {
        CollectionViewModel.loginUserId = appUser.id
        updateCollectionPermissions()
      }
    }.subscribe()
    subscriptions.add(disposable);
    view.setupView()
  }

  override fun createBatchCallback(): BatchCallback {
    return object : BatchCallback {
      override fun onStart() {}

      /**
       * Stores the batch counts for adjustPageIndices, then counts this result as one completion
       * signal.
       */
      override fun onResult(successAmount: Int, failedAmount: Int) {
        view.viewModel.cellHeight = successAmount
        view.viewModel.cellPadding = failedAmount
        onDestroy2()
      }

      override fun onCancel() {}
    }
  }

  override fun onRetry() {
    val model = view.viewModel.collection
    val id:Long? = model?.id
    val name:String? = model?.name
    // The detail screen is opened only when the collection has an id, a name and a user.
    if (model != null && model.user != null &&    id!= null && name != null) {
      val intent = CollectionDetailActivity.createLaunchIntent(
        view.viewModel.requireContext(), id, model.name
      )
      view.startActivityForResult(intent, 6547)
    }
  }

  override fun onUserClicked() {
    val model = view.viewModel.collection
    if (model != null) {
      val user = model.user
      if (user != null) {
        val intent = MyRoomActivity.createIntent(view.viewModel.requireContext(), user)
        view.startActivityForResult(intent, 106)
      }
    }
  }

  override fun onLikeClicked() {
    val model = view.viewModel.collection
    if (model != null) {
      if (!authManager.isAuthenticated()) {
        showLoginPrompt(model)
        return
      }
      val value = view.viewModel.liked.value
      // A null liked value counts as not liked. If the item is liked and the state flips to
      // unliked, the presenter unlikes it; otherwise it tries to like it.
      if ((value ?: false) && applyLikeState(false)) {
        unlikeCollection(model)
        return
      }
      if (applyLikeState(true)) {
        likeCollection(model)
      }
    }
  }

  override fun onEditClicked() {
    val intent = EditCollectionActivity.createIntent(
      view.viewModel.requireContext(), view.viewModel.collection
    )
    view.startActivityForResult(intent!!, 1029)
  }

  fun updateCollectionPermissions() {
    val model = view.viewModel.collection
    if (model != null) {
      val user = model.user
      // The user may edit only when the collection's owner is the signed-in user. Liking is
      // offered only on other users' collections that are marked likeable.
      val canEdit = user != null && user.id ==  CollectionViewModel.loginUserId
      view.viewModel.ownCollection.postValue(canEdit)
      view.viewModel.likeable.postValue(!canEdit && model.isLikeable)
    }
  }


  private fun handleLikeSuccess(
    collection: CollectionModel, collectionId: Long, response: ApiResponse<*>
  ) {
    // Runs after the server confirms the like: it informs the listener, refreshes the view,
    // broadcasts a CollectionLikeEvent and reports a reward action.
    view.viewModel.likeListener?.onCollectionLiked(collection)
    view.viewModel.refreshWithContext()
    EventBus.getDefault().post(CollectionLikeEvent(collection))
    reportLikeReward(collectionId)
  }

  private fun reportLikeReward(collectionId:Long) {
    roomRewardManager.sendAction(ActionKeys.ActionType.LIKE,   ActionKeys.joinNonNull(collectionId))
  }

  private fun handleLikeError(  collection: CollectionModel, throwable: Throwable) {
    errorHandled = false
    handleThrowable(throwable, 0)
    if (!errorHandled) {
      // Undoes the optimistic change by applying the opposite of the model's current isLiked flag.
      applyLikeState(!collection.isLiked)
      view.viewModel.likeListener?.onCollectionLikedError(collection)
    }
  }

  private fun handleUnlikeSuccess(
    collection: CollectionModel, response: ApiResponse<*>
  ) {
    view.viewModel.likeListener?.onCollectionUnliked(collection)
    EventBus.getDefault().post(CollectionLikeEvent(collection))
  }

  private fun handleUnlikeError(
    collection: CollectionModel, throwable: Throwable
  ) {
    errorHandled = false
    handleThrowable(throwable, 0)
    if (!errorHandled) {
      applyLikeState(!collection.isLiked)
      view.viewModel.likeListener?.onCollectionUnlikedError(collection)
    }
  }

  fun applyLikeState(isLike: Boolean):Boolean {
    // Returns false and changes nothing when the state is already isLike. Otherwise it adjusts the
    // count, floored at zero: 5 likes become 6 on a like, and 0 stays 0 on an unlike.
    if (view.viewModel.liked.value !=isLike) {
      val model = view.viewModel.collection
      val newCount = max(0, (model?.likes?:0) + if (isLike) +1 else -1)
      val vm = view.viewModel
      vm.liked.value = isLike
      vm.likeCount.value =NumberFormatter.format(newCount)
      vm.collection?.isLiked = isLike
      vm.collection?.likes = newCount
      return true
    }
    return false
  }

  fun likeCollection(collection: CollectionModel) {
    // A collection without an id is ignored. ratListener is told at once, before the server
    // answers.
    collection.id?.let { id ->
      val disposable:Disposable=
       RxAdapter.applySchedulers(likeApi.likeCollectionObservable(id))
         .subscribe(Consumer { apiResponse: ApiResponse<*> ->
           handleLikeSuccess(collection, id, apiResponse)
         },
           Consumer { throwable: Throwable -> handleLikeError(collection,   throwable) })
       subscriptions.add(disposable)
       view.viewModel.ratListener.onLikeChanged(true,    collection)
    }
  }

  fun unlikeCollection(collection: CollectionModel) {
    collection.id?.let { id ->
      val disposable:Disposable=
       RxAdapter.applySchedulers(likeApi.unlikeCollection(id))
         .subscribe(Consumer { apiResponse: ApiResponse<*> ->
           handleUnlikeSuccess(collection, apiResponse)
         },
           Consumer { throwable: Throwable -> handleUnlikeError(collection,   throwable) })
       subscriptions.add(disposable)
       view.viewModel.ratListener.onLikeChanged(false,    collection)
    }

  }



  fun showLoginPrompt(collection: CollectionModel) {
    ActionBuilder.create()
      .fragment(view.viewModel.fragment)
      .activity(view.viewModel.activity)
      .loginType(LoginRequest.LoginType.like)
      .collection(collection)
      .build().apply {
        setOrigin("other")
        startLogin() }
  }

  fun showCollectImages(
    imageTop: PictureModel?, collects: List<CollectModel>
  ) {
    var imageList: MutableList<PictureModel?> = ArrayList()
    for (collect in collects) {
      val collectImage = collect.imageTop
      if (collectImage != null) {
        imageList.add(collectImage)
      }
    }
    // Keeps at most rowSize collect images: with rowSize 3 and five collects that have images,
    // three remain.
    if (imageList.size > view.viewModel.rowSize) {

      imageList = imageList.subList(0, view.viewModel.rowSize)
    }
    // The top image is put in front only when both URLs are known and differ, so the grid can grow
    // to rowSize plus one.
    if (imageTop?.url!= null && imageList.isNotEmpty() && imageList[0]?.url!= null && imageTop.url != imageList[0]?.url) {
      imageList.add(0, imageTop)
    }
    view.showGridImages(imageList.filterNotNull())
  }

  override fun onPause() {
    val model = view.viewModel.collection
    if (model != null) {
      val imageIcon = model.imageIcon
      // The icon grid is used only when icons are shown and there are recent collects; otherwise
      // the single collection image is shown.
      if (view.viewModel.showIcon.value == true && model.recentCollects.isNotEmpty()) {
        showCollectImages(imageIcon, model.recentCollects)
        return
      }
      view.showCollectionImage(imageIcon?.url)
    }
  }

  override fun onImageLoadStart() {
    view.viewModel.performanceMeasurement = null
    val position = view.viewModel.itemIndex
    // Image loading is traced only once, for the first collection
    if (position == 0 && !view.viewModel.trackedPositions.contains(position)) {
      view.viewModel.performanceMeasurement = object : BatchCallback {
        val traceName = "collection_" + view.viewModel.itemIndex + "_image_load"

        override fun onStart() {
          val performanceWrapper = firebasePerformanceWrapper
          val name = traceName
          performanceWrapper.startTrace(name, name)
        }

        override fun onResult(successAmount: Int, failedAmount: Int) {
          firebasePerformanceWrapper.putTraceAttribute(traceName, "success", "" + successAmount)
          firebasePerformanceWrapper.putTraceAttribute(traceName, "failed", "" + failedAmount)
          firebasePerformanceWrapper.stopTrace(traceName)
        }

        override fun onCancel() {
          firebasePerformanceWrapper.putTraceAttribute(traceName, "canceled", "true")
          firebasePerformanceWrapper.stopTrace(traceName)
        }
      }
      val vm = view.viewModel
      // Both completion counters start at zero for the new trace.
      vm.pageIndex = 0
      vm.cellWidth = 0
      vm.performanceMeasurement?.onStart()
      vm.trackedPositions.add(position)
    }
  }

  override fun showLoading() {
    // Counts one completion signal; onDestroy2 counts the other.
    view.viewModel.cellWidth = view.viewModel.cellWidth+1
    adjustPageIndices()
  }

  override fun onDestroy2() {
    view.viewModel.pageIndex = view.viewModel.pageIndex+1
    adjustPageIndices()
  }

  private fun adjustPageIndices() {


    val vm =   view.viewModel
    // Example: pageIndex 1 and cellWidth 1 add up to 2. With cellHeight 4 and cellPadding 2,
    // pageIndex becomes 0+4=4 and cellWidth becomes 1+2=3, so onResult(4, 3) is reported and the
    // measurement is cleared so it reports only once.
    if (  vm.pageIndex+vm.cellWidth== 2 && vm.performanceMeasurement != null) {
      vm.pageIndex = vm.pageIndex-1
      vm.pageIndex = vm.pageIndex+vm.cellHeight
      vm.cellWidth =vm.cellWidth+ vm.cellPadding
      vm.performanceMeasurement?.onResult(vm.pageIndex, vm.cellWidth)
      vm.performanceMeasurement = null
    }
  }

  override fun handleSocketTimeout(e: SocketTimeoutException, requestCode: Int) {
    // The same timeout message is shown whatever the request code.
    view.showSnackBarError(R.string.error_network_timeout, 1002)
  }

  override fun handleApiError(error: ApiError,
    throwable: Throwable, requestCode: Int
  ) {
    val messageCode = error.messageCode
    if (messageCode != null) {
      var errorMessage: String? = null
      // Codes are matched by substring. R200 shows no dialog and only marks the error as handled.
      // Other codes show nothing, and only a missing code falls back to the base handler.
      if (messageCode.contains("R119")) {
        errorMessage = resources.getString(R.string.error_r119)
      } else if (messageCode.contains("R155")) {
        errorMessage = resources.getString(R.string.error_r155)
      } else if (messageCode.contains("R200")) {
        errorHandled = true
      }
      if (errorMessage != null) {
        view.showErrorDialog(errorMessage, 1002)
      }
    } else {
      super.handleApiError(error, throwable, requestCode)
    }
  }


}
