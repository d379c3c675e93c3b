/*
 * Binds one collect card view to a CollectViewModel and sends its taps to a CollectPresenter2.
 * configure writes the caller's options into shared companion flags, view-model fields and several
 * LiveData values, then hands the collect to the view model. The observers registered in
 * onLifecycleOwnerAttached turn each LiveData change into visibility, text and image updates on
 * the inflated binding. Image loads report back through presenter.onImageLoaded or
 * onImageLoadFailed, and the long-press menu, delete dialog and bundled-user avatars pass their
 * actions to the presenter too. The binding must be inflated by createContentView before any
 * handler touches it.
 */
package com.valvilio.room.common.collect

import androidx.appcompat.app.AlertDialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.text.util.Linkify
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import com.valvilio.room.utils.URLSpanNoUnderline
import com.valvilio.room.utils.ViewUtils

import javax.inject.Inject

import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.AppUtils
import unnamed.CollectContract
import unnamed.CollectPresenter2
import com.valvilio.room.search.HashTagUtil
import unnamed.CollectViewBinding
import unnamed.DataSource2
import unnamed.GlideImageRequestBuilder
import unnamed.ImageLoader3
import unnamed.NumberFormatter
import unnamed.RoomRatTracker
import unnamed.SharedElementTransition
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.common.view.expandTouchArea

class CollectView(val activityContext: Context) : CoreView<CollectPresenter2, CollectViewModel>(activityContext), CollectContract {

    /**
     * Field injection runs during construction, so resources, displayMetrics, imageLoader and
     * roomRatTracker are set before any other member uses them; reading a lateinit field earlier
     * would throw.
     */
    init { RoomApp.netComponent.inject(this) }

    @Inject
    internal lateinit var resources: Resources
    @Inject
    internal lateinit var displayMetrics: DisplayMetrics
    @Inject
    internal lateinit var imageLoader: ImageLoader3
    @Inject
    internal lateinit var roomRatTracker: RoomRatTracker

    /**
     * Assigned only in createContentView; every handler below dereferences it, so none may run
     * before the content view exists.
     */
    private lateinit var binding: CollectViewBinding

    /**
     * Each LiveData is paired with the handler that renders it, and the pairing does not follow
     * the names: loadingLive drives the ranking badge, rootUserLive the price and status,
     * userRankLive the user row, priceLive the edit button and buttonsLive the like button.
     * Observers are tied to lifecycleOwner, so they stop when it is destroyed and receive the
     * latest value when it becomes active again.
     */
    override fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner) {
        viewModel.loadingLive.observe(lifecycleOwner, Observer<Boolean?> { visible: Boolean? -> onRankingChanged(visible) })
        viewModel.rootUserLive.observe(lifecycleOwner, Observer<Boolean?> { visible: Boolean? -> onPriceVisibilityChanged(visible) })
        viewModel.userRankLive.observe(lifecycleOwner, Observer<Boolean?> { visible: Boolean? -> onUserInfoVisibilityChanged(visible) })
        viewModel.pinnedLive.observe(lifecycleOwner, Observer<Boolean> { visible: Boolean -> onIconVisibilityChanged(visible) })
        viewModel.itemVisibleLive.observe(lifecycleOwner, Observer<Boolean?> { visible: Boolean? -> onShowIconsAndCountsChanged(visible) })
        viewModel.ownerLive.observe(lifecycleOwner, Observer<Boolean> { bundle: Boolean -> onBundleChanged(bundle) })
        viewModel.imageLive.observe(lifecycleOwner, Observer<PictureModel?> { model: PictureModel? -> onTopImageChanged(model) })
        viewModel.pairLive.observe(lifecycleOwner, Observer<Pair<Int, Int>?> { size: Pair<Int, Int>? -> onImageSizeChanged(size) })
        viewModel.contentLive.observe(lifecycleOwner, Observer<String?> { content: String? -> onContentChanged(content) })
        viewModel.editableLive.observe(lifecycleOwner, Observer<Boolean> { visible: Boolean -> onRootUserChanged(visible) })
        viewModel.buttonsLive.observe(lifecycleOwner, Observer<Boolean> { visible: Boolean -> onLikeStateChanged(visible) })
        viewModel.priceLive.observe(lifecycleOwner, Observer<Boolean> { visible: Boolean -> onEditVisibilityChanged(visible) })
        viewModel.likedLive.observe(lifecycleOwner, Observer<Boolean> { liked: Boolean -> onLikeIconChanged(liked) })
        viewModel.countLive.observe(lifecycleOwner, Observer<Int> { count: Int -> onLikeCountChanged(count) })
        viewModel.followLive.observe(lifecycleOwner, Observer<Boolean> { show: Boolean -> bindLikeClick(show) })
    }

    /**
     * Null is treated like false, so the ranking container and crown stay hidden until a true
     * value arrives.
     */
    private fun onRankingChanged(visible: Boolean?) {
        if (visible == true) {
            updateItemRanking()
        } else {
            binding.itemRankingContainer.visibility = View.GONE
            binding.ivRankCrown.visibility = View.GONE
        }
    }

    /**
     * Shows price and status only on true; null or false hides both text views.
     */
    private fun onPriceVisibilityChanged(visible: Boolean?) {
        if (visible == true) {
            updatePriceAndStatus()
        } else {
            binding.tvPrice.visibility = View.GONE
            binding.tvItemStatus.visibility = View.GONE
        }
    }

    /**
     * Null counts as false and hides the user row.
     */
    private fun onUserInfoVisibilityChanged(visible: Boolean?) {
        if (visible == true) bindUserInfo() else hideUserInfo()
    }

    /**
     * pinnedLive carries a non-null Boolean, so no null case is needed.
     */
    private fun onIconVisibilityChanged(visible: Boolean) {
        binding.pinnedIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Null counts as false and hides the container; true redraws the counts from the current
     * collect.
     */
    private fun onShowIconsAndCountsChanged(visible: Boolean?) {
        if (visible == true) {
            updateCommentAndLikeCounts()
        } else {
            binding.iconsAndCountsContainer.visibility = View.GONE
        }
    }

    /**
     * Only forwards the flag to the presenter; the bundled avatars themselves are drawn by the
     * contract methods showBundleUsers and clearBundleUsers.
     */
    private fun onBundleChanged(bundle: Boolean) {
        presenter.onShowBundledCollectsChanged(bundle)
    }

    /**
     * The argument is ignored; updateTopImage reads imageLive.value itself and skips reloading
     * when the shown image already matches.
     */
    private fun onTopImageChanged(model: PictureModel?) {
        updateTopImage()
    }

    /**
     * A null size leaves the previous layout sizes in place. The card takes the given width and
     * height, while the item image always gets the fixed square dimension; requestLayout is needed
     * because changing layoutParams fields in place does not start a new layout pass.
     */
    private fun onImageSizeChanged(size: Pair<Int, Int>?) {
        if (size != null) {
            binding.cvCollect.layoutParams.width = size.first
            binding.cvCollect.layoutParams.height = size.second
            binding.cvCollect.requestLayout()
            binding.ivItemImage.layoutParams.width = resources.getDimensionPixelSize(R.dimen.collect_cell_fixed_image_size)
            binding.ivItemImage.layoutParams.height = resources.getDimensionPixelSize(R.dimen.collect_cell_fixed_image_size)
            binding.ivItemImage.requestLayout()
        }
    }

    /**
     * Null or empty content hides the text view. Hashtag spans are added only when HashTagUtil
     * finds a tag, using the filter and click listener stored by configure.
     */
    private fun onContentChanged(content: String?) {
        if (!content.isNullOrEmpty()) {
            binding.tvCollectContent.visibility = View.VISIBLE
            binding.tvCollectContent.text = content
            binding.tvCollectContent.ellipsize = TextUtils.TruncateAt.END
            if (HashTagUtil.containsHashTag(content)) {
                HashTagUtil.linkifyHashTags(binding.tvCollectContent, viewModel.hashTagFilter, viewModel.urlClickListener)
            }
        } else {
            binding.tvCollectContent.visibility = View.GONE
        }
    }

    /**
     * Both the flag and a root user on the current collect are required; if either is missing the
     * row is hidden.
     */
    private fun onRootUserChanged(visible: Boolean) {
        if (visible && viewModel.currentCollect?.rootUser != null) {
            binding.rootUserContainer.visibility = View.VISIBLE
            binding.tvRootUserName.text = viewModel.currentCollect?.rootUser?.fullname
            binding.tvRootUserName.setTextColor(ContextCompat.getColor(activityContext, R.color.hyperlink_blue))
        } else {
            binding.rootUserContainer.visibility = View.GONE
        }
    }

    /**
     * Besides visibility, this re-binds the click listener and the icon. Example: a deleted item
     * the user has liked stays enabled at full alpha so it can be un-liked, while a deleted item
     * not liked is disabled and drawn at 0.4 alpha. With no current collect only the visibility
     * changes.
     */
    private fun onLikeStateChanged(visible: Boolean) {
        binding.ivLikeButton.visibility = if (visible) View.VISIBLE else View.GONE
        val collect = viewModel.currentCollect
        if (collect != null) {
            val likeButton = binding.ivLikeButton
            likeButton.setOnSingleClickListener { presenter.onLikeClick() }
            likeButton.setImageResource(if (collect.isLiked) R.drawable.favoritecirclef else R.drawable.favoritecircleo)
            // A deleted item can only be un-liked, never liked again
            val disabled = AppUtils.getItemStatus(collect.item) === AppUtils.ItemStatus.ItemStatusDeleted && !collect.isLiked
            likeButton.isClickable = !disabled
            likeButton.isEnabled = !disabled
            likeButton.alpha = if (disabled) 0.4f else 1.0f
        }
    }

    /**
     * The listener is set even while the button is hidden, so a later visible value needs no
     * re-binding.
     */
    private fun onEditVisibilityChanged(visible: Boolean) {
        binding.ivEditButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.ivEditButton.setOnSingleClickListener { presenter.onEditClick(activityContext) }
    }

    /**
     * Keeps the large like button and the small like icon in the counts row in step.
     */
    private fun onLikeIconChanged(liked: Boolean) {
        binding.ivLikeButton.setImageResource(if (liked) R.drawable.favoritecirclef else R.drawable.favoritecircleo)
        binding.ivLikeIcon.setImageResource(if (liked) R.drawable.mf_mf_btn_like_on else R.drawable.mf_mf_btn_like_off)
    }

    /**
     * The count goes through NumberFormatter, the same as in updateCommentAndLikeCounts.
     */
    private fun onLikeCountChanged(count: Int) {
        binding.tvLikeCount.text = NumberFormatter.format(count)
    }

    /**
     * Replaces the like button's single-click listener, as onLikeStateChanged also does, so
     * whichever of the two ran last decides whether a tap reaches presenter.onLikeClick. With show
     * false, taps are swallowed.
     */
    private fun bindLikeClick(show: Boolean) {
        binding.ivLikeButton.setOnSingleClickListener {
            if (show) {
                presenter.onLikeClick()
            }
        }
    }

    override fun getViewModelClass() = CollectViewModel::class.java

    /**
     * Returns a CollectPresenter typed as CollectPresenter2 and passes this view to it, so the
     * presenter can call back through CollectContract.
     */
    override fun createPresenter(): CollectPresenter2 = CollectPresenter(this)

    /**
     * Inflated without a parent, so no container layout params apply until the host attaches
     * binding.root.
     */
    override fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        binding = CollectViewBinding.inflate(inflater, null, false)
        return binding.root
    }

    /**
     * Presenter init runs only after createContentView has set the binding.
     */
    override fun contentViewCreated() = presenter.init()

    /**
     * Does nothing when the view model has no paging helper.
     */
    fun cancelPendingRequest() {
        if (viewModel.pagingHelper != null) {
            viewModel.pagingHelper!!.onCancel()
        }
    }

    override fun setupView() {
        // Taps on the avatar and on the name both go to presenter.onUserClick.
        binding.ivUserImage.setOnSingleClickListener { presenter.onUserClick() }
        binding.tvUserName.setOnSingleClickListener { presenter.onUserClick() }
        binding.ivImageSearch.expandTouchArea(binding.itemImageContainer)
        binding.ivImageSearch.setOnClickListener { presenter.onImageSearchClick() }
        // The image is registered as a shared element under transition_image_1 before
        // presenter.onItemImageClick runs.
        binding.ivItemImage.setOnClickListener { view: View ->
            SharedElementTransition.getInstance().addSharedElement(resources.getString(R.string.transition_image_1), view)
            presenter.onItemImageClick(activityContext)
        }
        binding.tvRootUserName.setOnClickListener { presenter.onRootUserClick() }
    }

    /**
     * Removes every bundled avatar and hides the section; showBundleUsers also clears the avatars
     * before adding new ones.
     */
    override fun clearBundleUsers() {
        binding.llBundledUserImages.removeAllViews()
        binding.bundledUsersContainer.visibility = View.GONE
    }

    /**
     * Only the positive button calls presenter.onDeleteConfirmed; the negative button has no
     * listener, so it just closes the dialog.
     */
    override fun showDeleteConfirmDialog() {
        RoomDialogBuilder(context)
                .setTitle(R.string.alert_dialog_title)
                .setIcon(R.drawable.icon)
                .setMessage(R.string.collect_detail_comment_delete_confirm)
                .setPositiveButton(R.string.yes) { dialogInterface: DialogInterface?, i: Int -> presenter.onDeleteConfirmed() }
                .setNegativeButton(R.string.no, null)
                .show()
    }

    /**
     * Prepares the card for one collect at one list position. Values written to
     * CollectViewModel.Companion live in a single companion object, so they apply to every
     * CollectView, not just this one. The LiveData values are posted, so their observers run later
     * on the main thread and see only the latest value posted to each LiveData.
     */
    fun configure(
        activity: Activity,
        hostFragment: Fragment?,
        showUser: Boolean,
        hideRootUser: Boolean,
        showUserRank: Boolean,
        showButtons: Boolean,
        isItemRanking: Boolean,
        hidePriceAndStatus: Boolean,
        showBundledCollects: Boolean,
        enableImageExplorer: Boolean,
        showIconsAndCounts: Boolean,
        enableLongPress: Boolean,
        skipCache: Boolean,
        hashTagUriFilter: Linkify.TransformFilter?,
        hashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener?,
        onDeletedListener: CollectAdapter.OnDeletedListener?,
        onLikeClickListener: CollectAdapter.OnLikeClickListener?,
        onCollectClickListener: CollectAdapter.OnCollectClickListener?,
        onLikeCountChangeListener: CollectAdapter.OnLikeCountChangeListener?,
        onUserClickListener: CollectAdapter.OnUserClickListener?,
        onRootUserClickListener: CollectAdapter.OnRootUserClickListener?,
        cardSize: Pair<Int, Int>?,
        collect: CollectModel,
        position: Int,
    ) {
        CollectViewModel.Companion.hideRootUser = hideRootUser
        CollectViewModel.Companion.showUserRank = showUserRank
        CollectViewModel.Companion.showLikeEditButtons = showButtons
        CollectViewModel.Companion.enableLongPress = enableLongPress
        // With long press off the menu is dropped; showPopupMenu also checks the shared flag, so
        // no menu is shown in that case.
        if (enableLongPress) ensurePopupMenu() else popupMenu = null

        viewModel.activity = activity
        viewModel.fragment = hostFragment
        viewModel.deletedListener = onDeletedListener
        // A null filter falls back to HashTagUtil.FEED_FILTER, so linkifying
        // always has a filter.
        viewModel.hashTagFilter = hashTagUriFilter ?: HashTagUtil.FEED_FILTER
        viewModel.urlClickListener = hashTagClickListener
        viewModel.likeClickListener = onLikeClickListener
        viewModel.collectClickListener = onCollectClickListener
        viewModel.likeCountListener = onLikeCountChangeListener
        viewModel.userClickListener = onUserClickListener
        viewModel.rootUserClickListener = onRootUserClickListener
        // isItemRanking receives enableImageExplorer and later decides whether ivImageSearch
        // appears after an image load, while the isItemRanking parameter goes to loadingLive,
        // which drives the ranking badge.
        viewModel.isItemRanking = enableImageExplorer
        viewModel.isFeedMode = skipCache
        viewModel.userRankLive.postValue(showUser)
        viewModel.itemVisibleLive.postValue(showIconsAndCounts)
        viewModel.loadingLive.postValue(isItemRanking)
        // Inverted here: a true rootUserLive means price and status are shown.
        viewModel.rootUserLive.postValue(!hidePriceAndStatus)
        viewModel.ownerLive.postValue(showBundledCollects)
        viewModel.pairLive.postValue(cardSize)
        // Bound after the flags and listeners above, so anything read during binding sees this
        // call's values; the position is set afterwards.
        viewModel.bindCollect(collect)

        presenter.setPosition(position)
    }

    /**
     * Turns off the shared like/edit flag for all instances, then hides the edit button through
     * priceLive and the like button through buttonsLive. value is set directly, so this must run
     * on the main thread, and active observers fire at once.
     */
    fun resetLikeEditButtons() {
        CollectViewModel.Companion.showLikeEditButtons = false
        viewModel.priceLive.value = false
        viewModel.buttonsLive.value = false
    }

    // region UI Components

    var popupMenu: PopupMenu? = null

    /**
     * Pin items are refreshed just before showing so the menu matches the collect's current pin
     * state; with the shared flag off nothing happens, and a null menu is skipped.
     */
    fun showPopupMenu() {
        if (CollectViewModel.Companion.enableLongPress) {
            updatePinMenuItems()
            popupMenu?.show()
        }
    }

    /**
     * Swaps the card for the shimmer placeholder and back; the shimmer runs only while it is
     * visible.
     */
    fun showProgressView(shouldShow: Boolean) {
        if (shouldShow) {
            binding.cvCollect.visibility = View.GONE
            binding.progressView.visibility = View.VISIBLE
            binding.progressView.startShimmer()
        } else {
            binding.cvCollect.visibility = View.VISIBLE
            binding.progressView.visibility = View.GONE
            binding.progressView.stopShimmer()
        }
    }

    /**
     * The row is made visible before the user is checked, so a collect without a user leaves
     * whatever was bound before.
     */
    fun bindUserInfo() {
        binding.userInfoContainer.visibility = View.VISIBLE
        binding.ivUserImage.visibility = View.VISIBLE
        binding.tvUserName.visibility = View.VISIBLE
        val collect = viewModel.currentCollect
        val user = collect?.user
        if (user != null) {
            val profile = user.profile
            val avatar = profile?.imageAvatar?.url
            if (avatar != null) {
                // The avatar is resized to the avatar dimension and center-cropped; success or
                // failure is reported to the presenter.
                GlideImageRequestBuilder(imageLoader.with(activityContext).load(avatar))
                    .resize(resources, R.dimen.image_size_user_avatar, R.dimen.image_size_user_avatar)
                    .centerCrop()
                    .setPlaceholder(R.drawable.user_profile)
                    .setErrorPlaceholder(R.drawable.user_profile)
                    .setListener(object : SimpleRequestListener<Drawable> {
                        override fun onSuccess(resource: Drawable, source: DataSource2) {
                            presenter.onImageLoaded()
                        }
                        override fun onError(e: ImageLoaderException) {
                            presenter.onImageLoadFailed()
                        }
                    }).into(binding.ivUserImage)
            } else {
                // With no avatar URL the presenter is still told the image loaded, so it is not
                // left waiting for a load that never starts.
                presenter.onImageLoaded()
                binding.ivUserImage.setImageResource(R.drawable.user_profile)
            }
            binding.tvUserName.text = user.fullname
            // The rank icon needs the shared showUserRank flag, a shop or official user type and a
            // rank icon URL, or it is hidden; once requested it becomes visible only on success
            // and is hidden on error.
            if (CollectViewModel.Companion.showUserRank &&
                (user.type === UserModel.UserType.shop || user.type === UserModel.UserType.official) && user.rankIconUrlDetail != null
            ) {
                GlideImageRequestBuilder(imageLoader.with(activityContext).load(user.rankIconUrlDetail))
                    .setErrorPlaceholder(R.drawable.common_no_image)
                    .setListener(object : SimpleRequestListener<Drawable> {
                        override fun onSuccess(resource: Drawable, source: DataSource2) {
                            binding.ivUserRankIcon.visibility = View.VISIBLE
                        }
                        override fun onError(e: ImageLoaderException) {
                            binding.ivUserRankIcon.visibility = View.GONE
                        }
                    }).into(binding.ivUserRankIcon)
            } else {
                binding.ivUserRankIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the container and both views that bindUserInfo makes visible.
     */
    fun hideUserInfo() {
        binding.userInfoContainer.visibility = View.GONE
        binding.ivUserImage.visibility = View.GONE
        binding.tvUserName.visibility = View.GONE
    }

    /**
     * Does nothing when the collect has no item. The status label is hidden for PurchaseStatusNow
     * and shown for every other status, with text from the status's resource id; a null status
     * leaves the previous text.
     */
    fun updatePriceAndStatus() {
        val collect = viewModel.currentCollect
        val item = collect?.item
        if (item != null) {
            val price = AppUtils.formatPrice(resources, item.price, item.hasPriceRange)
            binding.tvPrice.text = price
            binding.tvItemStatus.visibility = if (AppUtils.getItemStatus(item) === AppUtils.ItemStatus.PurchaseStatusNow) View.GONE else View.VISIBLE
            val statusLabel: AppUtils.ItemStatus? = AppUtils.getItemStatus(item)
            if (statusLabel != null) {
                val resId = statusLabel.resourceId
                binding.tvItemStatus.text = resources.getString(resId)
            }
        }
    }

    /**
     * Builds one avatar ImageView per bundled user. Every avatar but the last gets a right margin;
     * for example, with three users the first two get bundled_ui_margin and the third gets none.
     * Each tap goes to presenter.onBundleUserClick with that user.
     */
    override fun showBundleUsers(bundleUsers: List<UserModel>) {
        binding.tvBundledUserCount.text = resources.getString(R.string.feed_bundled_user_count, bundleUsers.size)
        binding.llBundledUserImages.removeAllViews()
        val parent = binding.root.context ?: return
        val lastIndex = bundleUsers.size - 1
        for (index in bundleUsers.indices) {
            val isLastItem = index == lastIndex
            val user = bundleUsers[index]
            val circleImageSize = resources.getDimension(R.dimen.bundled_ui_image_size).toInt()
            val circleImageMargin = resources.getDimension(R.dimen.bundled_ui_margin).toInt()
            val circleImageView = ImageView(parent)
            if (isLastItem) {
                val params = LinearLayout.LayoutParams(circleImageSize, circleImageSize)
                params.setMargins(0, 0, 0, 0)
                circleImageView.layoutParams = params
            } else {
                val params = LinearLayout.LayoutParams(circleImageSize, circleImageSize)
                params.setMargins(0, 0, circleImageMargin, 0)
                circleImageView.layoutParams = params
            }
            val avatar = user.profile?.imageAvatar
            // The scaled-down URL is used only when the avatar has a URL; otherwise the default
            // profile drawable is set.
            val avatarUrl = if (avatar?.url != null) avatar.scaledDownUrlString else null
            if (avatarUrl != null) {
                GlideImageRequestBuilder(imageLoader.with(activityContext).load(avatarUrl))
                    .override(circleImageSize, circleImageSize)
                    .setPlaceholder(R.drawable.user_profile)
                    .setErrorPlaceholder(R.drawable.user_profile)
                    .into(circleImageView)
            } else circleImageView.setImageResource(R.drawable.user_profile)
            circleImageView.setTag(R.id.tag_user, user)
            circleImageView.setOnClickListener { view: View -> presenter.onBundleUserClick(user) }
            binding.llBundledUserImages.addView(circleImageView)
        }
        // Hide avatars that do not fit inside the container
        binding.llBundledUserImages.post {
            // Runs from a posted block, after layout, when child positions and the container width
            // are known; INVISIBLE keeps each overflowing avatar's space while hiding it.
            for (index in 0 until binding.llBundledUserImages.childCount) {
                val childView = binding.llBundledUserImages.getChildAt(index)
                if (childView.right > binding.llBundledUserImages.width) childView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Tags on ivItemImage remember the collect id and image URL last drawn, so a recycled view
     * reloads only when they differ or no drawable is set. A tag is compared only when present, so
     * the first bind relies on the drawable being null.
     */
    fun updateTopImage() {
        val image = viewModel.imageLive.value
        val collectId = binding.ivItemImage.getTag(R.id.tag_collect_id) as? Long
        val imageUrl = binding.ivItemImage.getTag(R.id.tag_image_top_url) as? String
        val collectChanged = collectId != null && collectId != viewModel.collectId
        val imageUrlChanged = imageUrl != null && imageUrl != image?.url
        // Reload only when the shown image belongs to another collect, is missing or has another URL
        if (collectChanged || binding.ivItemImage.drawable == null || imageUrlChanged) {
            binding.ivItemImage.setTag(R.id.tag_collect_id, viewModel.collectId)
            binding.ivItemImage.setTag(R.id.tag_image_top_url, if (image == null) null else image.url)
            binding.ivItemImage.setTag(R.id.tag_collect, viewModel.currentCollect)
            binding.ivItemImage.setTag(R.id.tag_collect_feed_collect_name, viewModel.currentCollect?.name)
            // The minimum height comes from ViewUtils.calculateThumbnailSize with the screen
            // width, cardHeight + 500 and the view model's spacing.
            val displayLinesCount = viewModel.cardHeight + 500f
            val calculatedHeight: Int = ViewUtils.calculateThumbnailSize(displayMetrics.widthPixels, displayLinesCount, viewModel.spacing, image)
            binding.ivItemImage.minimumHeight = calculatedHeight
            // The maximum height is half the screen width times 1.618; for example, 1080 px gives
            // 540 × 1.618 = 873.72, truncated to 873.
            val maxLength = (displayMetrics.widthPixels / 2.0 * 1.618).toInt()
            binding.ivItemImage.maxHeight = maxLength
            binding.ivItemImage.adjustViewBounds = true
            // The old drawable is cleared first so a stale image is not shown while the new load
            // runs.
            binding.ivItemImage.setImageDrawable(null)
            if (image != null && image.url != null) {
                var downloadUrl: Uri? = Uri.parse(image.url)
                // On screens denser than 2.0, images not on that host are fetched through a
                // 400×400 scaled-down URL; otherwise the parsed original URL is loaded.
                if (displayMetrics.density > 2.0f && "images.photos.example" != downloadUrl?.host) {
                    downloadUrl = image.getScaledDownUrl(400, 400)
                }
                // The 600×600 URL is stored under transition_image_url for the shared-element
                // transition, separate from the URL actually loaded.
                val normalImageUrl = image.getScaledDownUrl(600, 600)
                binding.ivItemImage.setTag(R.id.transition_image_url, normalImageUrl?.toString())
                // The search icon stays hidden until the load succeeds with a real image.
                binding.ivImageSearch.visibility = View.GONE
                GlideImageRequestBuilder(imageLoader.with(activityContext).load(downloadUrl))
                    .fitCenter()
                    .setErrorPlaceholder(R.drawable.common_no_image)
                    .setListener(object : SimpleRequestListener<Drawable> {
                        override fun onSuccess(bitmap: Drawable, source: DataSource2) {
                            // A 1x1 image is treated as a missing image
                            if (bitmap.intrinsicWidth == 1 && bitmap.intrinsicHeight == 1) {
                                binding.ivItemImage.setImageResource(R.drawable.common_no_image)
                                binding.ivImageSearch.visibility = View.GONE
                            } else binding.ivImageSearch.visibility = if (viewModel.isItemRanking) View.VISIBLE else View.GONE
                            presenter.onImageLoaded()
                        }
                        override fun onError(e: ImageLoaderException) {
                            presenter.onImageLoadFailed()
                        }
                    }).into(binding.ivItemImage)
            } else {
                // Without an image URL the placeholder is shown, a non-null transition URL tag is
                // still stored, and the presenter is told the image loaded.
                binding.ivImageSearch.visibility = View.GONE
                binding.ivItemImage.setImageResource(R.drawable.common_no_image)
                binding.ivItemImage.setTag(R.id.transition_image_url, "DummyInvalidUrlToEnableNoImageTransition")
                presenter.onImageLoaded()
            }
        }
    }

    /**
     * Does nothing without a current collect. The comment icon and count appear only when the
     * collect's user allows comments, while the like icon and count are always refreshed.
     */
    fun updateCommentAndLikeCounts() {
        val collect = viewModel.currentCollect
        if (collect != null) {
            binding.iconsAndCountsContainer.visibility = View.VISIBLE
            val user = collect.user
            if (user != null && user.isFlgCommentable) {
                binding.ivCommentIcon.setImageResource(if (collect.isCommented) R.drawable.mf_mf_icon_comment_on else R.drawable.mf_mf_icon_comment)
                binding.tvCommentCount.text = NumberFormatter.format(collect.comments)
                binding.ivCommentIcon.visibility = View.VISIBLE
                binding.tvCommentCount.visibility = View.VISIBLE
            } else {
                binding.ivCommentIcon.visibility = View.GONE
                binding.tvCommentCount.visibility = View.GONE
            }
            binding.ivLikeIcon.setImageResource(if (collect.isLiked) R.drawable.mf_mf_btn_like_on else R.drawable.mf_mf_btn_like_off)
            binding.tvLikeCount.text = NumberFormatter.format(collect.likes)
        }
    }

    /**
     * Ranks 1, 2 and 3 get their own colors and a tinted crown; any other value, including 0 or
     * negatives, uses rank_others and no crown. For example, rank 2 tints the crown, number and
     * unit with rank_2, and rank 7 uses rank_others and hides the crown.
     */
    fun updateItemRanking() {
        val collect = viewModel.currentCollect
        if (collect != null) {
            binding.itemRankingContainer.visibility = View.VISIBLE
            binding.tvItemRanking.text = collect.itemRanking.toString()
            val color: Int
            when (collect.itemRanking) {
                1 -> color = ContextCompat.getColor(binding.root.context, R.color.rank_1)
                2 -> color = ContextCompat.getColor(binding.root.context, R.color.rank_2)
                3 -> color = ContextCompat.getColor(binding.root.context, R.color.rank_3)
                else -> color = ContextCompat.getColor(binding.root.context, R.color.rank_others)
            }
            // Only the top three ranks get a crown
            if (collect.itemRanking >= 1 && collect.itemRanking < 4) {
                binding.ivRankCrown.setImageResource(R.drawable.ic_common_crown)
                binding.ivRankCrown.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                binding.ivRankCrown.visibility = View.VISIBLE
            } else binding.ivRankCrown.visibility = View.GONE
            binding.tvItemRanking.setTextColor(color)
            binding.tvItemRankingUnit.setTextColor(color)
        }
    }

    /**
     * The menu is created and inflated once per instance and anchored to the card; the click
     * listener is set again on each call. Every item, known or not, returns true, which marks the
     * click as consumed.
     */
    fun ensurePopupMenu() {
        if (popupMenu == null) {
            popupMenu = PopupMenu(context, binding.cvCollect)
            val inflater = popupMenu!!.menuInflater
            inflater?.inflate(R.menu.my_room_item, popupMenu?.menu)
        }
        if (popupMenu != null) {
            popupMenu!!.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.delete_collect -> presenter.onDeleteCollect()
                    R.id.edit_collect -> presenter.onEditCollect(activityContext)
                    R.id.pin_collect -> presenter.onPinCollect()
                    R.id.unpin_collect -> presenter.onUnpinCollect()
                }
                true
            }
        }
    }

    /**
     * For temporary_member users the pin items are left as they were. For anyone else, including a
     * collect with no user, exactly one of pin and unpin is visible, chosen by isPinned.
     */
    fun updatePinMenuItems() {
        val collect = viewModel.currentCollect
        val user = collect?.user
        if (user?.type !== UserModel.UserType.temporary_member) {
            val isPinned = (viewModel.currentCollect != null && viewModel.currentCollect!!.isPinned)
            if (isPinned) {
                popupMenu?.menu?.findItem(R.id.pin_collect)?.isVisible = false
                popupMenu?.menu?.findItem(R.id.unpin_collect)?.isVisible = true
            } else {
                popupMenu?.menu?.findItem(R.id.pin_collect)?.isVisible = true
                popupMenu?.menu?.findItem(R.id.unpin_collect)?.isVisible = false
            }
        }
    }

    companion object

// endregion
}
