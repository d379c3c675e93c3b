/*
 * Backs a single coordinate list item: it fills the item's view from a CoordinateModel and runs
 * the like and unlike flow against the coordinate API. Binding writes the model into the shared
 * view model and then calls back into the view, so every later click reads its state from there. A
 * favorite click either starts login, opens registration for temporary members, or sends one like
 * request at a time, guarded by isProcessing. A successful response flips the stored liked flag,
 * refreshes the icon and posts an updated model copy on the event bus.
 */
package com.valvilio.room.common.coordinates

import org.greenrobot.eventbus.EventBus

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import java.net.UnknownHostException
import javax.inject.Inject
import unnamed.ActionKeys
import unnamed.ApiPresenter
import unnamed.CoordinateApi
import unnamed.CoordinateHolder
import unnamed.CoordinatePresenterContract
import unnamed.CoordinateViewContract
import unnamed.RewardManager
import unnamed.SessionManager

@StabilityInferred(parameters = 0)
class CoordinatePresenter(
  private val context: Context,
  view: CoordinateViewContract
) : ApiPresenter<CoordinateViewContract>(view), CoordinatePresenterContract {

  @Inject
  lateinit var repository: CoordinateApi
  @Inject
  lateinit var roomRewardManager: RewardManager
  @Inject
  lateinit var eventBus: EventBus
  @Inject
  lateinit var authManager: SessionManager

  init {
    // Field injection has to run here, before any method touches the lateinit dependencies.
    RoomApp.netComponent.inject(this)
  }

  /**
   * Only called after a like succeeds, so unliking never sends a reward action.
   */
  fun awardLike(coordinateUUID: String) {
    roomRewardManager.sendAction(ActionKeys.ActionType.LIKE, ActionKeys.joinNonNull(coordinateUUID))
  }

  override fun bindCoordinate(coordinateModel: CoordinateModel) {
    // The model is stored first because later clicks and close() read it back from the view model
    // rather than from this argument.
    view.viewModel.coordinateModel = coordinateModel
    view.viewModel.isLiked = coordinateModel.isLiked
    view.showCoordinate(coordinateModel)
    // showCoordinate hides both the draft mask and the like icon, so these later calls are what
    // actually decide their visibility.
    view.setButtonsVisible(coordinateModel.isDraft)
    // The like button is only offered for likeable coordinates that belong to other users
    var shouldMapVisible = false
    if (view.viewModel.isLikedMode)
      shouldMapVisible = coordinateModel.canLike && coordinateModel.user?.id != view.viewModel.loginUserId
    view.setMapVisible(shouldMapVisible)
    view.refreshCoordinates()
  }

  override fun onFavoriteClick() {
    if (!authManager.isAuthenticated())
      view.close()
    else if (view.viewModel.loginUserType == UserModel.UserType.temporary_member)
      view.viewModel.listener.openRegisterPage()
    else {
      // A tap during a pending request is dropped, so the request is never sent twice.
      if (view.viewModel.isProcessing) {
        return
      }
      val coordinateModel = view.viewModel.coordinateModel
      var likeCount = coordinateModel.likeCount
      val isLike = coordinateModel.isLiked
      // The listener hears about the new state before the server replies and is not told if the
      // request fails.
      view.viewModel.listener.likeUnlikeCoordinate(!isLike, coordinateModel)
      view.viewModel.isProcessing = true
      val likeRequest = if (isLike) repository.unlikeCoordinate(coordinateModel.uuid) else repository.likeCoordinate(coordinateModel.uuid)
      subscriptions.add(
        likeRequest.doFinally { view.viewModel.isProcessing = false }
        .subscribe({
          // coordinateModel is the state from before the request, so a like count of 5 on a liked
          // item becomes 4, and on an unliked item becomes 6.
          if (coordinateModel.isLiked) {
            likeCount--
          } else {
            likeCount++
            awardLike(coordinateModel.uuid)
          }
          view.viewModel.isLiked = !view.viewModel.isLiked
          view.refreshCoordinates()
          val newCoordinate = CoordinateModel(
            coordinateModel.uuid,
            coordinateModel.name,
            coordinateModel.content,
            coordinateModel.draft,
            coordinateModel.topImage,
            likeCount,
            coordinateModel.commentCount,
            _isLiked = !isLike,
            _isCommented = coordinateModel.isCommented,
            _canLike = coordinateModel.canLike,
            _user = coordinateModel.user,
            _fcTopImage = coordinateModel.fcTopImage
          )
          // Other screens receive a copy with the updated count and liked flag; the bound model
          // itself is not replaced.
          eventBus.post(CoordinateHolder(newCoordinate))
        }, {
          handleThrowable(it, 0)
        })
      )
    }
  }

  override fun openCoordinateDetail(coordinateModel: CoordinateModel) {
    view.viewModel.listener.openCoordinateDetail(coordinateModel)
  }

  override fun onEditClick() {
    openCoordinateDetail(view.viewModel.coordinateModel)
  }

  /**
   * Left empty, so a missing network host produces no error dialog from this presenter.
   */
  override fun handleUnknownHostException(
    e: UnknownHostException,
    requestCode: Int
  ) {
  }

  override fun handleApiError(error: ApiError, throwable: Throwable, requestCode: Int) {
    // Only message codes containing R119 get the dedicated dialog with request code 1002;
    // everything else falls through to the base handling.
    if (error.messageCode?.contains("R119") == true) {
      view.showErrorDialog(R.string.coordinate_not_accessible_error_message, 1002)
    } else {
      super.handleApiError(error, throwable, requestCode)
    }
  }
}
