/*
 * Binds one collect entry into a RecyclerView row. bind(position, collect) either shows an empty
 * row or stores the model and runs a fixed series of bind methods. Those methods set images, text,
 * counts, visibility and click listeners from the model and the adapter config. Click handlers
 * open edit, detail, user room and image search screens through startActivityForResultSafe, which
 * prefers the fragment and otherwise uses the context as an Activity. Likes go through the
 * injected session manager and the actions callbacks, which re-enable the like button when they
 * report back. Most bind methods read the collect field, so bind must set it first.
 */
package unnamed

import com.valvilio.room.common.view.setOnSingleClickListener

import com.valvilio.room.search.HashTagUtil

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.PopupMenu
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.search.image.ImageSearchActivity
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import com.valvilio.room.utils.ViewUtils
import javax.inject.Inject
import kotlin.math.roundToInt

class CollectViewHolder2(
        val fragment: Fragment?,
        val binding: ViewBinding2,
        val appUser: () -> AppUser,
        val config: CollectPagedAdapterConfig,
        val actions: CollectPagedAdapterActions
) : RecyclerView.ViewHolder(binding.root) {
    @Inject
    lateinit var imageLoader: ImageLoader3
    @Inject
    lateinit var displayMetrics: DisplayMetrics
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var authManager: SessionManager
    /**
     * Set only in bind when the model is non-null. Reading it before that, through isOwner or a
     * click handler, throws UninitializedPropertyAccessException.
     */
    lateinit var collect: CollectModel
    /**
     * Adapter position given to bind. bindRank shows it as the rank number, so positions 1 to 3
     * get the medal colours.
     */
    private var position = 0
    private val context: Context = binding.root.context

    /**
     * Created once per holder and reused on later binds. bind sets it to null when the config
     * hides the menu, and a long-click listener set earlier then calls show on null, which does
     * nothing.
     */
    private var popupMenu: PopupMenu? = null

    /**
     * Holds either the URL of a 600x600 scaled copy of the top image or the marker "no_image".
     * openCollectDetail passes it to the detail screen only when a shared element transition is
     * pending.
     */
    var imageUrl: String = "no_image"

    /**
     * Glide requests follow the fragment's lifecycle when a fragment was given, otherwise the
     * context's.
     */
    val imageRequest: RequestManager
        get() = if (fragment == null) imageLoader.with(context) else imageLoader.with(fragment)

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * A drawable with a 1x1 intrinsic size counts as a placeholder, and bindImage then keeps the
     * explore button hidden.
     */
    fun isPlaceholder(bitmap: Drawable): Boolean {
        return bitmap.intrinsicWidth == 1 && bitmap.intrinsicHeight == 1
    }

    /**
     * True only for a logged-in app user whose id equals the collect owner's id. It gates editing
     * and the edit button, and it hides the like button.
     */
    private val isOwner: Boolean
        get() = appUser().loggedIn && collect.user != null && appUser().id == collect.user?.id

    /**
     * For anyone but the owner this does nothing, so the menu edit item and the edit button have
     * no effect for other users.
     */
    fun openEditCollect() {
        if (isOwner) {
            val intent = CreateCollectActivity.createIntent(
                    context,
                    collect.id,
                    CreateCollectActivity.CollectMode.EDIT_COLLECT
            )
            // Launched through startActivityForResultSafe, so the result goes to the fragment when
            // there is one, otherwise to the Activity.
            startActivityForResultSafe(intent, 3543)
        }
    }

    private fun openUser() {
        collect.user?.let {
            openUserRoom(it)
        }
        // The after-click callback runs even when the user is null and no screen was opened.
        actions.afterUserClickAction?.invoke(collect)
    }

    private fun openRootUser() {
        collect.rootUser?.let {
            openUserRoom(it)
        }
        // Runs even when rootUser is null, just like the user click callback.
        actions.afterRootUserClickAction?.invoke(collect)
    }

    /**
     * Null or empty text hides the view. Hashtags become links only when the text contains one,
     * filtered by the config and reported through the hashtag action.
     */
    fun bindDescription(description: String?) {
        val descView = binding.descriptionText
        if (description.isNullOrEmpty()) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            descView.text = description
            descView.ellipsize = TextUtils.TruncateAt.END
            if (HashTagUtil.containsHashTag(description)) {
                HashTagUtil.linkifyHashTags(
                        descView,
                        config.hashTagUriFilter,
                        actions.afterHashTagClickAction
                )
            }
        }
    }

    /**
     * Sizes the image view from screen metrics, opens the detail screen on tap, and loads either
     * the no-image drawable or the top image at a size chosen by shouldUseScaledUrl.
     */
    fun bindImage(image: PictureModel?) {
        val maxHeightDimen = resources.getDimension(R.dimen.height_collect_feed_image_max)
        val actualHeightInPx = maxHeightDimen.roundToInt()
        val paddingDimen = resources.getDimension(R.dimen.spacing_medium)
        // The thumbnail size is computed from the screen width, the maximum feed image height plus
        // 500, and the medium spacing. It becomes the view's minimum height.
        val calculatedThumbnailSize = ViewUtils.calculateThumbnailSize(
                displayMetrics.widthPixels,
                actualHeightInPx + 500f,
                paddingDimen,
                image
        )
        val imageView = binding.collectImage
        val theImageView = imageView
        theImageView.minimumHeight = calculatedThumbnailSize
        //Create max height  this is the golden ratio
        theImageView.maxHeight = (displayMetrics.widthPixels / 2.0 * 1.618).toInt()
        theImageView.adjustViewBounds = true

        // Registers the view as a shared element before opening the detail screen.
        // openCollectDetail pops it again to build the scene transition.
        imageView.setOnSingleClickListener { _ ->
            SharedElementTransition.getInstance().addSharedElement(
                    imageView.resources.getString(R.string.transition_image_1),
                    imageView
            )
            openCollectDetail()
        }

        // A null image also lands here, because the safe call then yields null.
        if (image?.url.isNullOrEmpty()) {
            imageRequest
                    .load(R.drawable.common_no_image)
                    .into(theImageView)
            imageUrl = "no_image"
        }

        image?.let { imageAll ->
            imageAll.url?.let { url ->
                var finalImageUrl = Uri.parse(url)
                // On screens denser than 2, and for hosts other than the one excluded in
                // shouldUseScaledUrl, a 400x400 scaled URL is loaded instead of the original.
                if (shouldUseScaledUrl(finalImageUrl)) {
                    finalImageUrl = imageAll.getScaledDownUrl(
                            400,
                            400
                    )
                }
                // imageUrl always takes the 600x600 variant, whatever URL is actually loaded.
                imageUrl = imageAll.getScaledDownUrl(
                        600,
                        600
                ).toString()
                // Hidden here. Later in bind, bindImageButton sets it from the config and URL, and
                // onSuccess sets it once more when the load finishes.
                binding.exploreButton.visibility = View.GONE
                GlideImageRequestBuilder(imageRequest.load(finalImageUrl))
                        .fitCenter()
                        .setPlaceholder(R.drawable.common_no_image)
                        .setErrorPlaceholder(R.drawable.common_no_image)
                        .setListener(object : SimpleRequestListener<Drawable> {
                            override fun onSuccess(
                                    bitmap: Drawable,
                                    dataSource: DataSource2
                            ) {
                                // A placeholder result keeps the button hidden. A real image shows
                                // it only if the config allows.
                                if (isPlaceholder(bitmap)) {
                                    binding.exploreButton.visibility = View.GONE
                                } else {
                                    binding.exploreButton.visibility =
                                            if (config.showExploreButton) View.VISIBLE else View.GONE
                                }
                            }

                            override fun onError(e: ImageLoaderException) {
                            }
                        })
                        .into(theImageView)
            }
        }
    }

    /**
     * The button shows only when the config shows buttons, the viewer is not the owner, and the
     * collect is both likeable and collectable or the app user is logged out. A deleted item
     * disables the button and dims it to 0.4 alpha unless it is already liked, so an existing like
     * can still be removed.
     */
    fun bindLikeButton() {
        val isPresentable = (collect.isLikeable && collect.isCollectable) || !appUser().loggedIn
        val button = binding.likeButton
        val visible = config.showButtons && !isOwner && isPresentable
        button.visibility = if (visible) View.VISIBLE else View.GONE
        button.setImageResource(
                if (collect.isLiked) R.drawable.favoritecirclef
                else R.drawable.favoritecircleo
        )

        val isPurchaseClose =
                AppUtils.getItemStatus(collect.item) ==
                        AppUtils.ItemStatus.ItemStatusDeleted

        val isLikedBefore = collect.isLiked
        button.isClickable = !(isPurchaseClose && !isLikedBefore)
        button.isEnabled = !(isPurchaseClose && !isLikedBefore)
        button.alpha = if (isPurchaseClose && !isLikedBefore) 0.4f else 1f

        // The listener is attached whatever the enabled state is; isEnabled above decides whether
        // clicks arrive.
        button.setOnSingleClickListener {
            handleLikeClick()
        }
    }

    /**
     * The icon and count show only when the owner's flag is exactly true. A null user or a null
     * flag hides both.
     */
    fun bindComments() {
        // if it is commentable
        if (collect.user?.isFlgCommentable == true) {
            binding.commentIcon.setImageResource(
                    if (collect.isCommented) R.drawable.mf_mf_icon_comment_on else R.drawable.mf_mf_icon_comment
            )
            binding.commentCount.text = NumberFormatter.format(collect.comments)

            binding.commentIcon.visibility = View.VISIBLE
            binding.commentCount.visibility = View.VISIBLE
        } else {
            binding.commentIcon.visibility = View.GONE
            binding.commentCount.visibility = View.GONE
        }
    }

    /**
     * The rank icon loads only when the config shows ranks, the user type is shop or official, and
     * the URL is non-null. VisibilityImageListener then shows it on success and hides it on error.
     */
    fun bindRankIcon(user: UserModel?) {
        val rankIcon = binding.userRankIcon
        val avatarUrl = user?.rankIconUrlDetail
        if (
                config.showUserRank &&
                        (user?.type == UserModel.UserType.shop || user?.type == UserModel.UserType.official) &&
                        avatarUrl != null
        ) {
            GlideImageRequestBuilder(imageRequest.load(avatarUrl))
                    .setListener(VisibilityImageListener(rankIcon))
                    .into(rankIcon)
        } else {
            rankIcon.visibility = View.GONE
        }
    }

    /**
     * With no avatar model, only the default image is set and no click listener is attached here.
     * With a model, a tap opens the user room, and a null URL falls back to the default image.
     */
    fun bindAvatar(user: UserModel?) {
        val pictureModel = user?.profile?.imageAvatar

        if (pictureModel == null) {
            binding.userAvatar.setImageResource(R.drawable.user_profile)
        } else {
            val imageView = binding.userAvatar
            imageView.setOnSingleClickListener {
                openUser()
            }

            val url = pictureModel.url
            if (url != null) {
                GlideImageRequestBuilder(imageRequest.load(url))
                        .resize(
                                imageView.resources,
                                R.dimen.image_size_user_avatar,
                                R.dimen.image_size_user_avatar
                        )
                        .centerCrop()
                        .setPlaceholder(R.drawable.user_profile)
                        .setErrorPlaceholder(R.drawable.user_profile)
                        .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.user_profile)
            }
        }
    }

    /**
     * A null user clears the name. Only a non-null user gets the click listener.
     */
    fun bindUser(user: UserModel?) {
        user?.let {
            binding.userName.text = it.fullname
            binding.userName.setOnSingleClickListener { openUser() }
        }
        if (user == null) binding.userName.text = ""
    }

    /**
     * The price shows only when the config allows it and the item is non-null. It is formatted
     * with the item's price-range flag.
     */
    fun bindPrice(item: ItemModel?) {
        val textView = binding.priceText
        if (config.showPriceAndStatus) {
            item?.let {
                textView.visibility = View.VISIBLE
                textView.text = AppUtils.formatPrice(
                        resources,
                        it.price,
                        it.hasPriceRange
                )
            }
            if (item == null) textView.visibility = View.GONE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * The menu is inflated once and anchored to the collect container. The listener is attached
     * again on each bind, and a long press on the row shows the menu.
     */
    fun bindMenu() {
        if (popupMenu == null) {
            popupMenu = PopupMenu(context, binding.collectContainer)
            val menuInflater = popupMenu?.menuInflater
            if (menuInflater != null) {
                menuInflater.inflate(R.menu.my_room_item, popupMenu?.menu)
            }
        }

        popupMenu?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit_collect -> {
                    // Edit reports "edit" first, then tries openEditCollect, which checks
                    // ownership. Delete only reports "delete" to the callback.
                    actions.afterClickEventOnLongPressMenu?.invoke(collect, "edit")
                    openEditCollect()
                }

                R.id.delete_collect -> {
                    actions.afterClickEventOnLongPressMenu?.invoke(collect, "delete")
                }
            }
            true
        }

        binding.root.setOnLongClickListener { view ->
            popupMenu?.show()
            true
        }
    }

    /**
     * Does nothing when the config hides ranks. Positions 1 to 3 get their own colour and a tinted
     * crown. Any other value, 0 or 5 for example, uses rank_others and hides the crown.
     */
    fun bindRank() {
        if (config.showRanking) {
            binding.rankContainer.visibility = View.VISIBLE
            binding.rankNumber.text = "$position"
            val rankTextColor = when (position) {
                1 -> ContextCompat.getColor(context, R.color.rank_1)
                2 -> ContextCompat.getColor(context, R.color.rank_2)
                3 -> ContextCompat.getColor(context, R.color.rank_3)
                else -> ContextCompat.getColor(context, R.color.rank_others)
            }
            if (position in 1..3) {
                binding.rankCrown.setImageResource(R.drawable.ic_common_crown)
                binding.rankCrown.setColorFilter(rankTextColor, PorterDuff.Mode.SRC_IN)
                binding.rankCrown.visibility = View.VISIBLE
            } else {
                binding.rankCrown.visibility = View.GONE
            }
            binding.rankNumber.setTextColor(rankTextColor)
            binding.rankLabel.setTextColor(rankTextColor)
        }
    }

    /**
     * Hides the rank and content and shows the empty indicator. hideEmptyState undoes this,
     * showing the rank only if the config allows it.
     */
    fun showEmptyState() {
        binding.rankContainer.visibility = View.GONE
        binding.collectContainer.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE // Empty indicator
    }

    fun hideEmptyState() {
        if (config.showRanking) {
            binding.rankContainer.visibility = View.VISIBLE
        }
        binding.collectContainer.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE // Empty indicator
    }

    /**
     * True only when density is above 2 and the host differs from the one named here. A null Uri
     * gives a null host, which differs, so density alone decides.
     */
    fun shouldUseScaledUrl(finalImageUrl: Uri?): Boolean {
        return displayMetrics.density > 2 && "image.space.photos.example" != finalImageUrl?.host
    }

    /**
     * A null model binds only the rank and the empty state, and collect is left as it was.
     * Otherwise collect is set before the bind calls that read it. bindImageButton runs after
     * bindImage, so its visibility replaces the one set there until the image load reports back.
     */
    fun bind(position: Int, collect: CollectModel?) {
        this.position = position

        if (collect == null) {
            bindRank()
            showEmptyState()
            return
        }
        hideEmptyState()

        this.collect = collect
        bindImage(this.collect.imageTop)
        bindDescription(this.collect.content)
        bindPrice(this.collect.item)
        bindItemStatus(this.collect.item)
        bindAvatar(this.collect.user)
        bindUser(this.collect.user)
        bindRankIcon(collect.user)
        bindVisibility()
        bindRank()
        bindRootUser()
        if (config.showPopUpMenu) {
            bindMenu()
        } else {
            popupMenu = null
        }
        bindImageButton()
        bindLikeButton()
        bindSearchButton()
    }

    /**
     * Shown only when the config allows it and the top image has a URL. A tap opens image search.
     */
    fun bindImageButton() {
        val imageButton = binding.exploreButton
        imageButton.visibility =
                if (!config.showExploreButton ||
                                collect.imageTop?.url.isNullOrEmpty())
                    View.GONE
                else
                    View.VISIBLE
        imageButton.setOnSingleClickListener {
            openImageSearch()
        }
    }

    /**
     * Passes both the raw top image URL and a 400x400 scaled one, along with the collect and the
     * config's source screen.
     */
    fun openImageSearch() {
        startActivityForResultSafe(
                ImageSearchActivity.createLaunchIntent(
                        context = context,
                        searchImageUrl = collect.imageTop?.url,
                        scaleDownSearchImageUrl = collect.imageTop?.getScaledDownUrl(400, 400)
                                .toString(),
                        collectModel = collect,
                        sourceScreen = config.imageSource
                ),
                3555
        )
    }

    /**
     * Uses editButton, which is visible only to the owner when the config shows buttons. A tap
     * opens the edit screen.
     */
    fun bindSearchButton() {
        val button = binding.editButton

        val useExplore = config.showButtons && isOwner
        button.visibility =
                if (!useExplore)
                    View.GONE
                else
                    View.VISIBLE

        button.setOnSingleClickListener {
            openEditCollect()
        }
    }

    /**
     * Comment and like counts are bound only while the metadata container is shown.
     */
    fun bindVisibility() {
        val metaDataContainer = binding.metaDataContainer

        if (config.showIconsAndCounts) {
            metaDataContainer.visibility = View.VISIBLE
            bindComments()
            bindLikeCount()
        } else
            metaDataContainer.visibility = View.GONE
    }

    fun bindLikeCount() {
        binding.likeIcon.setImageResource(
                if (collect.isLiked) R.drawable.mf_mf_btn_like_on
                else R.drawable.mf_mf_btn_like_off
        )
        binding.likeCount.text = NumberFormatter.format(collect.likes)
    }

    /**
     * A collect counts as original when its id equals rootCollectId or it has no rootUser. The
     * root user link shows only for copies, and only when the config allows it.
     */
    fun bindRootUser() {
        val isOriginalCollect = collect.id == collect.rootCollectId || collect.rootUser == null

        if (config.showRootUser && !isOriginalCollect) {
            binding.rootUserContainer.visibility = View.VISIBLE
            binding.rootUserName.also {
                it.text = collect.rootUser?.fullname
                it.setTextColor(ContextCompat.getColor(it.context, R.color.hyperlink_blue))
                it.setOnSingleClickListener { openRootUser() }
            }
        } else {
            binding.rootUserContainer.visibility = View.GONE
        }
    }

    /**
     * Logged-out users are sent to login with a like request. Logged-in users unlike or like
     * depending on the current liked state.
     */
    fun handleLikeClick() {
        when {
            !authManager.isAuthenticated() -> trackLike()
            collect.isLiked -> requestUnlike()
            else -> requestLike()
        }
    }

    /**
     * The context is cast to Activity, which throws ClassCastException for any other context.
     */
    private fun trackLike() {
        val loginAction = ActionBuilder.create()
                .activity(context as Activity)
                .fragment(fragment)
                .loginType(LoginRequest.LoginType.like)
                .collect(collect)
                .build()
        loginAction.setOrigin("other")
        loginAction.startLogin()
    }

    fun requestUnlike() {
        // The button stays disabled until the callback's completion lambda runs. That lambda
        // forwards its argument and whether the collect has bundled collects to
        // afterLikeClickAction.
        binding.likeButton.isEnabled = false
        actions.onUnlikeButtonClicked?.invoke(collect) {
            binding.likeButton.isEnabled = true
            actions.afterLikeClickAction?.invoke(it, collect.bundledCollect.isNotEmpty())
        }
    }

    fun requestLike() {
        // Same flow as requestUnlike, but through onLikeButtonClicked.
        binding.likeButton.isEnabled = false
        actions.onLikeButtonClicked?.invoke(collect) {
            binding.likeButton.isEnabled = true
            actions.afterLikeClickAction?.invoke(it, collect.bundledCollect.isNotEmpty())
        }
    }

    /**
     * collect.id must be non-null, because !! throws otherwise. myCollect compares ids without
     * checking login, unlike isOwner.
     */
    fun openCollectDetail() {
        val myCollect = collect.user != null && appUser().id == collect.user?.id
        val intent = CollectDetailActivity.createIntent(
                context,
                collect.id!!,
                collect.name,
                myCollect
        )
        val imgTransitionName: String = context.getString(R.string.transition_image_1)

        // pop consumes the pair registered by the image click, so a later open without an image
        // tap gets no transition.
        val imgPair =
                SharedElementTransition.getInstance()
                        .pop(imgTransitionName)

        if (imgPair != null) {
            intent.putExtra(
                    "CollectDetailActivitytransition-image-url",
                    imageUrl
            )
        }

        // Tracking extras are added only when the tracking tag is non-empty and the id string is
        // not blank.
        if (collect.trackingTag.isNotEmpty()) {
            BlankUrlChecker.nullIfBlank(collect.id.toString())?.let {
                intent.putExtra("CollectDetailActivityrat-rec-cid", it)
                intent.putExtra("CollectDetailActivityrat-rec-rtg", collect.trackingTag)
            }
        }

        val options: Bundle? =
                if (imgPair != null) {
                    val imageActivity = context as Activity
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            imageActivity,
                            imgPair
                    ).toBundle()
                } else {
                    null
                }
        // onCollectClicked runs before the activity starts.
        actions.onCollectClicked?.invoke(collect)
        startActivityForResultSafe(intent, 9125, options)
    }

    private fun openUserRoom(user: UserModel) {
        val intent = MyRoomActivity.createIntent(
                context,
                user
        )
        startActivityForResultSafe(intent, 106)
    }

    /**
     * The fragment is preferred so that its onActivityResult gets the result. Without a fragment,
     * the context must be an Activity or the cast throws.
     */
    private fun startActivityForResultSafe(
            intent: Intent,
            requestCodeCollectDetail: Int,
            options: Bundle? = null
    ) {
        fragment?.startActivityForResult(
                intent,
                requestCodeCollectDetail,
                options
        ) ?: run {
            (context as Activity)
                    .startActivityForResult(
                            intent,
                            requestCodeCollectDetail,
                            options
                    )
        }
    }

    /**
     * Does nothing when the config hides price and status. The status text is hidden only for
     * PurchaseStatusNow, so a null status leaves it visible, and text is set only for a non-null
     * status.
     */
    fun bindItemStatus(item: ItemModel?) {
        val textView = binding.itemStatusText
        if (config.showPriceAndStatus) {
            textView.visibility =
                    if (AppUtils.getItemStatus(item) ==
                            AppUtils.ItemStatus.PurchaseStatusNow
                    )
                        View.GONE
                    else
                        View.VISIBLE
            AppUtils.getItemStatus(item)?.let {
                textView.text = textView.resources.getString(it.resourceId)
            }
        }
    }

    companion object
}
