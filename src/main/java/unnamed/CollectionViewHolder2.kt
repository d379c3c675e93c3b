/*
 * Binds one collection to a feed row: it picks either a single cover image or a collage grid of
 * recent items, loads the owner's avatar and rank icon, and sets the name, item count, like,
 * comment and edit controls. Dependencies are injected in the init block, so they are ready before
 * bind reads them. Clicks and image-load outcomes go to the optional CollectionClickListener, and
 * every call on it is skipped when it is null. Because rows are recycled, bind resets visibility
 * and drawables for a non-null collection instead of relying on the layout's defaults, and each
 * image helper shows its own view and hides the other.
 */
package unnamed

import com.valvilio.room.common.view.setOnSingleClickListener

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.home.following_feed.collection_feed.paging.CollectionFeedAdapter.CollectionClickListener
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow

class CollectionViewHolder2(val binding: CollectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @Inject
    lateinit var imageLoader: ImageLoader3

    @Inject
    lateinit var displayMetrics: DisplayMetrics
    @Inject
    lateinit var uiState: StateFlow<AuthResult>


    @Inject
    lateinit var authManager: SessionManager

    /**
     * Context of the row's root view, taken in init and used for resources and image requests.
     */
    private var context: Context

    init {
        // Injection has to run before any lateinit field is read; bind and the image helpers read
        // imageLoader, displayMetrics and authManager.
        RoomApp.netComponent.inject(this)
        context = binding.root.context
    }

    fun bind(collection: CollectionModel?, listener: CollectionClickListener?) {
        // A null collection leaves the views exactly as they were last bound.
        if (collection == null) return
        with(binding) {
            val imageTop = collection.imageIcon

            // && binds tighter than ||, so a single image is used when there are fewer than 5
            // items (except exactly 4 items without an auto icon) or when there are no recent
            // collects. For example, items=4 with isAutoIcon=false and recent collects present
            // gives a collage of 4; items=4 with isAutoIcon=true gives a single image; items=9
            // gives a collage of 5.
            if (collection.items < 5 && (collection.items != 4 || collection.isAutoIcon) || collection.recentCollects.isEmpty()) {
                bindSingleImage(imageTop, collection, listener)
            } else {
                // Below 5 items only the value 4 reaches this branch, so the cap is either 4 or 5.
                val imageCount = if (collection.items >= 5) 5 else 4
                bindCollageImages(imageTop, collection, imageCount, listener)
            }

            // Both image views get a listener, so a click works whichever image mode is visible.
            collectionImageGrid.setOnClickListener {
                listener?.onCollectionClicked(collection)
            }

            imgCollectionCover.setOnClickListener {
                listener?.onCollectionClicked(collection)
            }

            val user = collection.user
            // A null user gives null text, which clears the label.
            txtUserName.text = user?.getFullname()
            txtUserName.setOnClickListener {
                collection.user?.let { listener?.onUserDetailsClicked(it) }
            }

            val profileUrl = user?.getProfile()?.getImageAvatar()?.url

            if (profileUrl != null) {
                // The avatar is sized to the avatar dimension, and its load result is counted
                // through the listener's increment callbacks.
                GlideImageRequestBuilder(imageLoader.with(context).load(profileUrl))
                        .setPlaceholder(R.drawable.user_profile)
                        .setErrorPlaceholder(R.drawable.user_profile)
                        .resize(context.resources,
                                R.dimen.image_size_user_avatar,
                                R.dimen.image_size_user_avatar)
                        .centerCrop()
                        .setListener(object : SimpleRequestListener<Drawable> {
                            override fun onSuccess(resource: Drawable, source: DataSource2) {
                                listener?.onIncrementImageLoadSuccess()
                            }

                            override fun onError(e: ImageLoaderException) {
                                listener?.onIncrementImageLoadFail()
                            }
                        })
                        .into(imgUser)
            } else {
                // Resetting the avatar stops a recycled row from keeping another user's picture.
                imgUser.setImageResource(R.drawable.user_profile)
            }

            imgUser.setOnClickListener {
                collection.user?.let { listener?.onUserDetailsClicked(it) }
            }

            val userType = user?.getType()
            // The rank icon appears only for shop or official users that have a rank URL; in every
            // other case it is hidden.
            if (userType == UserModel.UserType.shop || userType == UserModel.UserType.official) {
                val rankUrl = user?.getRankIconUrlDetail()
                if (rankUrl != null) {
                    GlideImageRequestBuilder(imageLoader.with(context).load(rankUrl))
                            .fitCenter()
                            .into(imgUserRank)
                    imgUserRank.visibility = View.VISIBLE
                } else {
                    imgUserRank.visibility = View.GONE
                }
            } else {
                imgUserRank.visibility = View.GONE
            }

            imgUserRank.setOnClickListener {
                collection.user?.let { listener?.onUserDetailsClicked(it) }
            }

            txtCollectionName.text = collection.name

            txtCollectionCount.text = context.resources.getString(R.string.collection_count_format, collection.items)

            // The comment icon and count are made visible here and then narrowed by commentability
            // below, while the like icon and count stay visible.
            lnCollect.visibility = View.VISIBLE
            txtCommentCount.visibility = View.VISIBLE
            lnLike.visibility = View.VISIBLE
            txtLikeCount.visibility = View.VISIBLE

            // With no user, the left side is null, so this is true only when the session user id
            // is also null.
            val isCurrentUserCollection = collection.user?.id == authManager.getSessionUserId()
            btnEditCollection.visibility = if (isCurrentUserCollection) View.VISIBLE else View.GONE

            btnEditCollection.setOnClickListener {
                listener?.onEditButtonClicked(collection)
            }

            // Owners never see the like button on their own collection; other users see it only if
            // the collection is likeable.
            val showLikeBtn = !isCurrentUserCollection && collection.isLikeable
            btnLike.visibility = if (showLikeBtn) View.VISIBLE else View.GONE

            btnLike.setOnClickListener {
                listener?.onLikeClicked(collection)
            }

            // A missing user counts as not commentable.
            val isCommentable = user?.isFlgCommentable() ?: false
            lnCollect.visibility = if (isCommentable) View.VISIBLE else View.GONE
            txtCommentCount.visibility = if (isCommentable) View.VISIBLE else View.GONE

            lnCollect.setImageResource(if (collection.isCommented) R.drawable.mf_mf_icon_comment_on else R.drawable.mf_mf_icon_comment)
            txtCommentCount.text = NumberFormatter.format(collection.comments)

            lnLike.setImageResource(if (collection.isLiked) R.drawable.mf_mf_btn_like_on else R.drawable.mf_mf_btn_like_off)
            // Both the like indicator and the like button take their icon from isLiked.
            btnLike.setImageResource(if (collection.isLiked) R.drawable.favoritecirclef else R.drawable.favoritecircleo)
            txtLikeCount.text = NumberFormatter.format(collection.likes)
        }
    }

    /**
     * Shows the collage grid with the given pictures and hides the cover; the grid's batch result
     * (success and fail counts) is forwarded to onGridImageLoadStatus, and the start and cancel
     * callbacks are ignored.
     */
    private fun bindImageGrid(
        images: List<PictureModel>,
        collection: CollectionModel,
        listener: CollectionClickListener?
    ) {
        with(binding) {
            collectionImageGrid.visibility = View.VISIBLE
            collectionImageGrid.setCollectionImage(imageLoader, images)

            collectionImageGrid.setOnSingleClickListener {
                listener?.onCollectionClicked(collection)
            }

            collectionImageGrid.imagePerformanceMeasurement = object : BatchCallback {
                override fun onStart() { /* No-op */
                }

                override fun onResult(successAmount: Int, failAmount: Int) {
                    listener?.onGridImageLoadStatus(successAmount, failAmount)
                }

                override fun onCancel() { /* No-op */
                }
            }

            imgCollectionCover.visibility = View.GONE
        }
    }

    /**
     * Shows one cover picture and hides the grid; when the picture or its URL is missing, the
     * no-image drawable stays in place.
     */
    private fun bindSingleImage(
        picture: PictureModel?,
        collection: CollectionModel,
        listener: CollectionClickListener?
    ) {
        val regularSpace = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        val semiMediumSpace = context.resources.getDimensionPixelSize(R.dimen.spacing_semi_medium)

        with(binding) {
            // The minimum height is half of the screen width after two small and two semi-medium
            // spacings are taken off, e.g. width 1080 with spacings 16 and 24 gives (1080-32-48)/2
            // = 500 px.
            imgCollectionCover.minimumHeight =
                    ((displayMetrics.widthPixels - (regularSpace * 2) - (semiMediumSpace * 2)) / 2f).roundToInt()

            // With no picture or URL, the cover is shown with the no-image drawable.
            imgCollectionCover.visibility = View.VISIBLE
            imgCollectionCover.setImageResource(R.drawable.common_no_image)
            picture?.url?.let {
                imgCollectionCover.visibility = View.VISIBLE
                imgCollectionCover.setOnSingleClickListener {
                    listener?.onCollectionClicked(collection)
                }

                // Clears the no-image drawable so it is not shown while the real picture is
                // loading.
                imgCollectionCover.setImageDrawable(null)

                val collectionImageRequest = GlideImageRequestBuilder(imageLoader.with(imgCollectionCover.context).load(it))
                        .fitCenter()
                        .setErrorPlaceholder(R.drawable.common_no_image)
                        .setListener(object : SimpleRequestListener<Drawable> {
                            override fun onSuccess(drawable: Drawable, source: DataSource2) {
                                // Show fallback image for 1x1 pixel images.
                                if (drawable.intrinsicWidth == 1 && drawable.intrinsicHeight == 1) {
                                    imgCollectionCover.setImageResource(R.drawable.common_no_image)
                                }
                            }

                            // A failure already shows the error placeholder set above.
                            override fun onError(exception: ImageLoaderException) { /* No-op */
                            }
                        })

                collectionImageRequest.into(imgCollectionCover)
            }

            collectionImageGrid.visibility = View.GONE
        }
    }

    /**
     * Builds the grid's picture list from the top images of the recent collects.
     */
    private fun bindCollageImages(
        imageTop: PictureModel?,
        collection: CollectionModel,
        maxImageCount: Int,
        listener: CollectionClickListener?
    ) {
        // Recent collects that have no top image are dropped, so the grid can hold fewer pictures
        // than maxImageCount.
        val images = collection.recentCollects.mapNotNull { it.imageTop }.toMutableList()

        // Keep at most maxImageCount images
        val gridImages = if (images.size > maxImageCount) images.subList(0, maxImageCount) else images

        // If the top image is different from the first grid image, prepend it to the grid
        if (imageTop?.url != null
                && gridImages.isNotEmpty()
                && gridImages[0].url != null
                && imageTop.url != gridImages[0].url) {
            // Adding to the subList view also inserts into images, and the result can go one past
            // the cap: 7 recent images with a cap of 5 give 5, and the prepended top image makes
            // 6.
            gridImages.add(0, imageTop)
        }

        // toList passes the grid a new list instead of the mutable view.
        bindImageGrid(gridImages.toList(), collection, listener)
    }

    companion object
}
