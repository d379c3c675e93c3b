/*
 * A list cell that shows one collection: the owner's avatar, name and rank icon, the title and
 * item count, like, comment and edit controls, and either one cover image or a grid of pictures.
 * The caller passes data through setupCollection, which stores it in CollectionViewModel. The
 * LiveData observers registered in onLifecycleOwnerAttached then redraw each widget. Clicks and
 * image-load results go to the presenter, which calls back into showCollectionImage or
 * showGridImages. The view model also keeps the host activity or fragment, so
 * startActivityForResult can route results to the right one.
 */
package com.valvilio.room.common.collection

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.databinding.CellCollectionFeedBinding
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import javax.inject.Inject
import kotlin.math.roundToInt
import unnamed.CollectionViewContract
import unnamed.DataSource2
import unnamed.GlideImageRequestBuilder
import unnamed.ImageLoader3
import unnamed.ScreenController

/**
 * The view is only built in code from a Context, so the lint check for missing XML view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CollectionView(val activityContext: Context) :
    CoreView<ScreenController, CollectionViewModel>(activityContext), CollectionViewContract {
    override fun getViewModelClass() = CollectionViewModel::class.java

    /**
     * Filled by RoomApp.netComponent.inject in createContentView; reading either field before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var imageLoader: ImageLoader3
    @Inject internal lateinit var displayMetrics: DisplayMetrics

    /**
     * Assigned in createContentView; every setter and click hookup below reads it, so none of them
     * may run before inflation.
     */
    private lateinit var binding: CellCollectionFeedBinding

    /**
     * Callbacks for like results. setupCollection stores the instance in the view model as
     * nullable, so a host may pass null.
     */
    interface LikeListener {
        fun onCollectionLiked(collection: CollectionModel)
        fun onCollectionUnliked(collection: CollectionModel)
        fun onCollectionLikedError(collection: CollectionModel)
        fun onCollectionUnlikedError(collection: CollectionModel)
    }

    /**
     * The avatar, crown and name all open the user, both image widgets retry the load, and like
     * and edit have their own handlers. The cover's minimum height is half of the screen width
     * after two paddings and two spacings; for example, width 1080, padding 16 and spacing 24 give
     * (1080 - 32 - 48) / 2 = 500 px.
     */
    override fun setupView() {
        binding.ivUserImage.setOnSingleClickListener { presenter.onUserClicked() }
        binding.ivUserCrown.setOnSingleClickListener { presenter.onUserClicked() }
        binding.tvUserName.setOnSingleClickListener { presenter.onUserClicked() }
        binding.cgvCollectionImage.setOnSingleClickListener { presenter.onRetry() }
        binding.ivCollectionImage.setOnSingleClickListener { presenter.onRetry() }
        binding.ivLikeButton.setOnSingleClickListener { presenter.onLikeClicked() }
        binding.ivEditButton.setOnSingleClickListener { presenter.onEditClicked() }
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.spacing_small)
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.spacing_semi_medium)
        binding.ivCollectionImage.minimumHeight =
            ((displayMetrics.widthPixels - horizontalPadding * 2 - horizontalSpacing * 2) / 2f).roundToInt()
    }

    override fun createPresenter(): ScreenController = CollectionPresenter(this)

    /**
     * Each LiveData drives one setter, and the observers are bound to lifecycleOwner so they stop
     * with it. Note that loading controls whether the avatar and name are shown, and showIcon only
     * forwards to presenter.onPause.
     */
    override fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner) {
        with(viewModel) {
            showIcon.observe(lifecycleOwner) { onUserStateChanged(it) }
            loading.observe(lifecycleOwner) { updateUserVisibility(it) }
            imageUrl.observe(lifecycleOwner) { loadUserAvatar(it) }
            userFullname.observe(lifecycleOwner) { setUserName(it) }
            rankIconUrl.observe(lifecycleOwner) { setUserRankIcon(it) }
            collectionName.observe(lifecycleOwner) { setCollectionTitle(it) }
            itemCount.observe(lifecycleOwner) { setCollectionCount(it) }
            shareable.observe(lifecycleOwner) { setActionsVisible(it) }
            likeable.observe(lifecycleOwner) { setLikeButtonVisible(it) }
            ownCollection.observe(lifecycleOwner) { setEditButtonVisible(it) }
            commentable.observe(lifecycleOwner) { setCommentVisible(it) }
            commented.observe(lifecycleOwner) { setCommentIcon(it) }
            commentCount.observe(lifecycleOwner) { setCommentCount(it) }
            liked.observe(lifecycleOwner) { setLikeIcon(it) }
            likeCount.observe(lifecycleOwner) { setCaption(it) }
        }
    }

    override fun contentViewCreated() {
        presenter.init()
    }

    /**
     * Injection comes first because setupView and the image loaders need imageLoader and
     * displayMetrics. Inflating with a null parent and attachToRoot false leaves layout params to
     * whatever adds the root view.
     */
    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.cell_collection_feed, null, false)
        return binding.root
    }

    /**
     * All inputs are written into the view model before bindCollection runs. onImageLoadStart
     * comes last, so the presenter sees the new collection. isShowUser feeds loading, which
     * controls the user widgets, and isShowIcons feeds shareable.
     */
    fun setupCollection(
        activity: Activity, hostFragment: Fragment?, position: Int,
        collection: CollectionModel, isShowUser: Boolean,
        isShowIcons: Boolean, ratListener: CollectionAdapter.LikeCallback,
        likeListener: LikeListener?
    ) {
        viewModel.apply {
            this.activity = activity
            fragment = hostFragment
            itemIndex = position
            loading.value = isShowUser
            shareable.value = isShowIcons
            this.ratListener = ratListener
            this.likeListener = likeListener
            bindCollection(collection)
        }
        presenter.onImageLoadStart()
    }

    /**
     * Shows the single-image widget and hides the grid. Clearing the old drawable first stops a
     * reused cell from showing its previous picture while the new one loads.
     */
    override fun showCollectionImage(imageUrl: String?) {
        binding.ivCollectionImage.apply {
            visibility = View.VISIBLE
            setOnSingleClickListener { presenter.onRetry() }
            setImageDrawable(null)
            GlideImageRequestBuilder(imageLoader.with(activityContext).asDrawable().load(imageUrl))
                .setErrorPlaceholder(R.drawable.common_no_image)
                .setListener(object : SimpleRequestListener<Drawable> {
                    // A successful load whose drawable measures exactly 1x1 is replaced with the
                    // no-image drawable.
                    override fun onSuccess(resource: Drawable, source: DataSource2) {
                        // A 1x1 image stands for a missing picture
                        if (resource.intrinsicWidth == 1 && resource.intrinsicHeight == 1) {
                            binding.ivCollectionImage.setImageResource(R.drawable.common_no_image)
                        }
                    }

                    override fun onError(e: ImageLoaderException) {
                    }
                })
                .into(this)
        }
        binding.cgvCollectionImage.visibility = View.GONE
    }

    /**
     * Shows the grid and hides the single image. Its picture loads report to the batch callback
     * the presenter creates here.
     */
    override fun showGridImages(images: List<PictureModel>) {
        binding.cgvCollectionImage.apply {
            visibility = View.VISIBLE
            setCollectionImage(imageLoader, images)
            setOnSingleClickListener { presenter.onRetry() }
            imagePerformanceMeasurement = presenter.createBatchCallback()
        }
        binding.ivCollectionImage.visibility = View.GONE
    }

    /**
     * Only acts if a measurement is stored; when it is null nothing is cancelled.
     */
    fun cancelLoading() {
        viewModel.performanceMeasurement?.onCancel()
    }

    /**
     * Prefers the fragment, so the result arrives in its onActivityResult. Otherwise the activity
     * is used, and if neither is set nothing starts.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (viewModel.fragment != null) {
            viewModel.fragment?.startActivityForResult(intent, requestCode)
        } else {
            viewModel.activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * A null URL shows the default profile drawable without any request. Otherwise the image is
     * loaded at image_size_user_avatar, center-cropped, with the same default as placeholder and
     * error image, and ImageLoadCallback reports the outcome.
     */
    private fun loadUserAvatar(avatarUrl: String?) {
        if (avatarUrl == null) {
            binding.ivUserImage.setImageResource(R.drawable.user_profile)
            return
        }
        GlideImageRequestBuilder(imageLoader.with(activityContext).load(avatarUrl))
            .setPlaceholder(R.drawable.user_profile)
            .setErrorPlaceholder(R.drawable.user_profile)
            .resize(resources, R.dimen.image_size_user_avatar, R.dimen.image_size_user_avatar)
            .centerCrop().setListener(ImageLoadCallback(this)).into(binding.ivUserImage)
    }

    private fun setUserName(userName: String?) {
        binding.tvUserName.text = userName
    }

    /**
     * INVISIBLE, not GONE, keeps the crown's space in the layout when there is no rank icon.
     */
    private fun setUserRankIcon(rankIconUrl: String?) {
        if (rankIconUrl != null) {
            imageLoader.with(activityContext).asDrawable().load(rankIconUrl).into(binding.ivUserCrown)
            binding.ivUserCrown.visibility = View.VISIBLE
        } else {
            binding.ivUserCrown.visibility = View.INVISIBLE
        }
    }

    private fun setCollectionTitle(title: String?) {
        binding.tvCollectionName.text = title
    }

    /**
     * A null count is passed to the format string unchanged.
     */
    private fun setCollectionCount(count: Int?) {
        binding.tvUserCollectionCount.text = resources.getString(R.string.collection_count_format, count)
    }

    /**
     * shareable and commentable both set the comment icon and count, so the value applied last
     * decides their visibility.
     */
    private fun setActionsVisible(visible: Boolean) {
        binding.apply {
            ivCommentIcon.visibility = if (visible) View.VISIBLE else View.GONE
            tvCommentCount.visibility = if (visible) View.VISIBLE else View.GONE
            ivLikeIcon.visibility = if (visible) View.VISIBLE else View.GONE
            tvLikeCount.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun setLikeButtonVisible(visible: Boolean) {
        binding.ivLikeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setEditButtonVisible(visible: Boolean) {
        binding.ivEditButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setCommentVisible(visible: Boolean) {
        binding.apply {
            ivCommentIcon.visibility = if (visible) View.VISIBLE else View.GONE
            tvCommentCount.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun setCommentIcon(commented: Boolean) {
        binding.ivCommentIcon.setImageResource(if (commented) R.drawable.mf_mf_icon_comment_on else R.drawable.mf_mf_icon_comment)
    }

    private fun setCommentCount(count: String) {
        binding.tvCommentCount.text = count.toString()
    }

    /**
     * One liked state swaps both the small like icon and the circular like button.
     */
    private fun setLikeIcon(liked: Boolean) {
        binding.apply {
            ivLikeIcon.setImageResource(if (liked) R.drawable.mf_mf_btn_like_on else R.drawable.mf_mf_btn_like_off)
            ivLikeButton.setImageResource(if (liked) R.drawable.favoritecirclef else R.drawable.favoritecircleo)
        }
    }

    private fun setCaption(caption: String?) = binding.tvLikeCount.setText(caption)

    private fun onUserStateChanged(showIcon: Boolean) {
        presenter.onPause()
    }

    /**
     * Null is treated as hidden.
     */
    private fun updateUserVisibility(visible: Boolean?) {
        binding.ivUserImage.visibility = if (visible == true) View.VISIBLE else View.GONE
        binding.tvUserName.visibility = if (visible == true) View.VISIBLE else View.GONE
    }
}
