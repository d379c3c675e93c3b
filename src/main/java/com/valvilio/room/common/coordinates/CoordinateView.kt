/*
 * Renders one coordinate card and hands every click to its own CoordinatePresenter, which it
 * creates itself. bindModel copies the adapter's settings into the view model and then asks the
 * presenter to bind, and the presenter calls back into showCoordinate, setButtonsVisible,
 * setMapVisible and refreshCoordinates in that order. close() starts a like-type login flow for
 * the bound coordinate. releasePresenter is how the adapter ends the presenter's work when the
 * item is recycled.
 */
package com.valvilio.room.common.coordinates

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.databinding.CoordinateViewBinding
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import javax.inject.Inject
import unnamed.ActionBuilder
import unnamed.CoordinatePresenterContract
import unnamed.CoordinateViewContract
import unnamed.ImageLoader3
import unnamed.LoginRequest
import unnamed.NumberFormatter
import com.valvilio.room.common.view.setOnSingleClickListener

@StabilityInferred(parameters = 0)
@SuppressLint("ViewConstructor")
class CoordinateView(
  val activityContext: Context,
  val fragment: Fragment?
) : CoreView<CoordinatePresenterContract, CoordinateViewModel>(activityContext), CoordinateViewContract {

  @Inject
  internal lateinit var imageLoader: ImageLoader3

  internal lateinit var binding: CoordinateViewBinding

  init {
    RoomApp.netComponent.inject(this)
  }

  override fun createContentView(): View {
    val layoutInflater = LayoutInflater.from(context)
    // Inflated without a parent; binding must exist before any of the bind callbacks below run.
    binding = DataBindingUtil.inflate(layoutInflater, R.layout.coordinate_view, null, false)
    return binding.root
  }

  override fun createPresenter(): CoordinatePresenterContract {
    return CoordinatePresenter(context, this)
  }

  override fun getViewModelClass(): Class<CoordinateViewModel> {
    return CoordinateViewModel::class.java
  }

  fun bindModel(
    coordinateModel: CoordinateModel,
    isLikedMode: Boolean,
    showIcons: Boolean,
    loginUserId: Long,
    loginUserType: UserModel.UserType?,
    coordinateListener: CoordinatesAdapter.OnCoordinateListener
  ) {
    // All of these must be set before bindCoordinate, because it reads isLikedMode and loginUserId
    // and clicks later use the listener.
    viewModel.listener = coordinateListener
    viewModel.loginUserId = loginUserId
    viewModel.loginUserType = loginUserType
    viewModel.showIcons = showIcons
    viewModel.isLikedMode = isLikedMode
    presenter.bindCoordinate(coordinateModel)
  }

  override fun setButtonsVisible(visible: Boolean) {
    // A visible mask marks a draft and offers an edit button that leads to the detail screen
    // through onEditClick.
    if (visible) {
      binding.llMask.visibility = View.VISIBLE
      binding.tvUnpostedMessage.text = binding.tvUnpostedMessage.context.getString(R.string.coordinate_unposted_message)
      binding.btnEditNPost.text = binding.btnEditNPost.context.getString(R.string.coordinate_edit_n_post)
      binding.btnEditNPost.setOnClickListener { presenter.onEditClick() }
    } else {
      binding.llMask.visibility = View.GONE
    }
  }

  override fun setMapVisible(visible: Boolean) {
    binding.ivLikedIcon.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun contentViewCreated() {
  }

  override fun refreshCoordinates() {
    // The liked icon follows viewModel.isLiked, which onFavoriteClick toggles, not the model's
    // flag.
    binding.ivLikedIcon.setImageDrawable(
      binding.ivLikedIcon.context.getDrawable(if (viewModel.isLiked) R.drawable.favoritecirclef else R.drawable.favoritecircleo)
    )
    // The click listener is set again on every refresh, so the latest presenter state is used.
    binding.ivLikedIcon.setOnSingleClickListener { presenter.onFavoriteClick() }
  }

  fun releasePresenter() {
    presenter.onDestroy()
  }

  override fun close() {
    val actionBuilder = if (fragment != null) {
      ActionBuilder.create().fragment(fragment)
    } else {
      // With no fragment, activityContext must be an Activity or this cast throws.
      ActionBuilder.create().activity(activityContext as Activity)
    }
    // The login request carries the bound coordinate's uuid so the like can be tied to it.
    val loginRequest = actionBuilder.loginType(LoginRequest.LoginType.like)
      .coordinateUuid(viewModel.coordinateModel.uuid)
      .build()
    loginRequest.setOrigin("myroom")
    loginRequest.startLogin()
  }

  override fun showCoordinate(coordinateModel: CoordinateModel) {
    // With no top image, no load is started and the thumbnail shows the placeholder.
    val imageUrl = coordinateModel.topImage?.getScaledDownUrl()
    if (imageUrl == null) {
      // A load still pending for the previous coordinate is cleared so it cannot land here.
      imageLoader.with(binding.root.context).clear(binding.coordinateThumbnail)
      binding.coordinateThumbnail.setImageResource(R.drawable.common_no_image_tall)
    }
    imageUrl?.let {
      imageLoader.with(binding.root.context).load(it)
        .centerCrop().placeholder(R.drawable.common_no_image_tall)
        .into(binding.coordinateThumbnail)
    }

    // Every bind starts with the mask and the like icon hidden; the presenter's calls that follow
    // show them again when needed.
    setButtonsVisible(false)
    setMapVisible(false)
    binding.coordinateContainer.setOnClickListener { presenter.openCoordinateDetail(coordinateModel) }
    binding.llCommentLikeContainer.visibility = if (viewModel.showIcons) View.VISIBLE else View.GONE
    binding.tvCommentCount.text = NumberFormatter.format(coordinateModel.commentCount)
    binding.tvLikeCount.text = NumberFormatter.format(coordinateModel.likeCount)
    binding.ivCommentIcon.setImageDrawable(
      if (coordinateModel.isCommented) context.getDrawable(R.drawable.mf_mf_icon_comment_on) else
        context.getDrawable(R.drawable.mf_mf_icon_comment)
    )
    // ivLikeIcon reflects the model's own liked flag, separate from ivLikedIcon, which
    // refreshCoordinates draws.
    binding.ivLikeIcon.setImageDrawable(
      if (coordinateModel.isLiked) context.getDrawable(R.drawable.mf_mf_btn_like_on) else
        context.getDrawable(R.drawable.mf_mf_btn_like_off)
    )
  }
}
