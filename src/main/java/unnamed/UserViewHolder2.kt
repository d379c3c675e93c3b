/*
 * Binds one user row in a paged RecyclerView list and routes its taps to other screens and to the
 * adapter's callbacks. bind is the single entry point: a null model shows the loading view,
 * otherwise it stores the model in user and runs the bind* steps, which all read that field.
 * Follow, unfollow and unblock requests do not change data here; they disable their button and
 * pass the user and a re-enable lambda to UserPagedAdapterActions. Screen launches go through
 * startActivityCompat, so results return to the fragment when one is given and otherwise to the
 * hosting Activity.
 */
package unnamed

import com.valvilio.room.ui.RoomDialogBuilder

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.utils.ViewUtils

/**
 * Implements OnCheckedChangeListener so setFollowChecked can reattach the follow toggle's listener
 * as this::onCheckedChanged after each programmatic update.
 */
class UserViewHolder2(
    val fragment: Fragment?,
    val binding: UserItemBinding,
    val appUser: () -> AppUser,
    val config: UserPagedAdapterConfig,
    val actions: UserPagedAdapterActions
) : RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {
    /**
     * Set at the start of every non-null bind; each bind*, click handler and action callback reads
     * it, so none of them may run before the first non-null bind.
     */
    lateinit var user: UserModel

    /**
     * These lateinit fields and resources are set by nothing else shown here except the inject
     * call in init. bind reads imageLoader and resources, so they must be filled before the first
     * bind.
     */
    lateinit var statusHandler: RoomRatTracker
    lateinit var imageLoader: ImageLoader3

    val context = binding.root.context
    lateinit var resources: Resources

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * position is not read. A null userModel is the paging placeholder: only the loading view is
     * shown and every other view keeps whatever a previous binding left in it. The order matters,
     * because initData and every bind* step read user, so the model must be stored first.
     */
    fun bind(position: Int, userModel: UserModel?) {
        if (userModel == null) {
            showLoadingState()
            return
        }

        showContentState()

        user = userModel
        initData()

        bindAvatar()
        bindName()
        bindRank()
        bindRankIcon()
        bindFollowers()

        // Search rows show interest icons and the about link; every other list shows up to five
        // recent collect thumbnails instead.
        if (config.isUserSearch) {
            bindInterests()
        } else {
            bindRecentCollects()
        }

        bindRootClick()
    }

    /**
     * Chooses which single action button is shown. When the row is the logged-in user's own
     * profile, only the edit button is shown and the function returns before the blocked and
     * followable checks. Logged-out viewers and other users both fall through to those checks: a
     * blocked user gets the unblock button, and a followable user gets the follow toggle with its
     * checked state taken from isFollowing.
     */
    private fun initData() {
        with(binding) {
            when {
                !appUser().loggedIn -> {
                }

                appUser().id == user.id -> {
                    editProfileButton.visibility = View.VISIBLE
                    btnUnblock.visibility = View.GONE
                    followButton.visibility = View.GONE
                    return
                }

                else -> {
                }
            }

            if (user.isBlocked == true) {
                showBlockedState()
            } else if (user.isFollowable()) {
                showFollowableState()
                updateFollowButton()
            }
        }
    }

    fun bindRootClick() {
        with(binding.root) {
            // The single-click listener opens the user's room screen with request code 102.
            setOnSingleClickListener {
                openMyRoom()
            }
        }
    }

    fun bindAvatar() {
        // When there is no avatar URL, the default profile drawable is set directly. When there is
        // one, the image is loaded at the square avatar dimension, cropped to a circle, and the
        // same drawable is used as placeholder and error image.
        user.profile?.imageAvatar.let {
            with(binding.avatarImage) {
                if (it?.url != null) {
                    with(imageLoader.with(context)
                        .load(user.profile!!.imageAvatar!!.url)
                        .dontAnimate()
                        .override(
                            resources.getDimensionPixelSize(R.dimen.image_size_user_avatar),
                            resources.getDimensionPixelSize(R.dimen.image_size_user_avatar)
                        )
                        .circleCrop()
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.user_profile)) {
                        into(binding.avatarImage)
                    }
                } else {
                    setImageResource(R.drawable.user_profile)
                }
            }
        }
    }

    fun bindName() {
        with(binding) {
            fullNameText.text = user.fullname
        }
    }

    /**
     * The crown is made visible before the rank switch, so a recycled row that hid it for a low
     * rank shows it again. Ranks 1, 2 and 3 tint the crown, the number and the label with rank_1,
     * rank_2 or rank_3; SRC_IN keeps the crown's shape but replaces its colours. Any other rank,
     * for example 7, hides the crown and uses rank_others.
     */
    fun bindRank() {
        with(binding) {
            if (config.showRanking) {
                rankContainer.visibility = View.VISIBLE
                crownView.visibility = View.VISIBLE
                rankText.text = user.rank.toString()
                when (user.rank) {
                    1 -> {
                        crownView.setImageResource(R.drawable.ic_common_crown)
                        crownView.setColorFilter(
                            context.getColor(R.color.rank_1),
                            PorterDuff.Mode.SRC_IN
                        )
                        rankText.setTextColor(context.getColor(R.color.rank_1))
                        rankLabelText.setTextColor(context.getColor(R.color.rank_1))
                    }
                    2 -> {
                        crownView.setImageResource(R.drawable.ic_common_crown)
                        crownView.setColorFilter(
                            context.getColor(R.color.rank_2),
                            PorterDuff.Mode.SRC_IN
                        )
                        rankText.setTextColor(context.getColor(R.color.rank_2))
                        rankLabelText.setTextColor(context.getColor(R.color.rank_2))
                    }
                    3 -> {
                        crownView.setImageResource(R.drawable.ic_common_crown)
                        crownView.setColorFilter(
                            context.getColor(R.color.rank_3),
                            PorterDuff.Mode.SRC_IN
                        )
                        rankText.setTextColor(context.getColor(R.color.rank_3))
                        rankLabelText.setTextColor(context.getColor(R.color.rank_3))
                    }
                    else -> {
                        crownView.visibility = View.GONE
                        rankText.setTextColor(context.getColor(R.color.rank_others))
                        rankLabelText.setTextColor(context.getColor(R.color.rank_others))
                    }
                }
            } else {
                rankContainer.visibility = View.GONE
            }
        }
    }

    fun bindRankIcon() {
        with(binding) {
            // Editors always get the no-rank drawable. Other users get their detail rank icon only
            // when a URL is present, loaded at the list rank-icon size.
            if (user.type == UserModel.UserType.editor) {
                imageLoader.with(context)
                    .load(R.drawable.common_no_rank)
                    .into(ivUserRank)
            } else {

                user.rankIconUrlDetail?.let {
                    with(imageLoader.with(context)
                        .load(user.rankIconUrlDetail)
                        .dontAnimate()
                        .placeholder(R.drawable.common_no_rank)
                        .error(R.drawable.common_no_rank)
                        .override(
                            resources.getDimensionPixelSize(R.dimen.image_size_rank_icon_list),
                            resources.getDimensionPixelSize(R.dimen.image_size_rank_icon_list)
                        )) {
                        into(ivUserRank)
                    }
                }
            }
        }
    }

    fun bindFollowers() {
        with(binding) {
            followersText.text = NumberFormatter.format(user.followers)
        }
    }

    fun bindInterests() {
        with(binding) {
            val interests = user.interests

            // Icons from an earlier binding are removed first because the container is reused.
            // Each interest inflates its own icon view with an 8dp right margin, and an interest
            // whose id has no entry in the common genre icon map adds nothing.
            interestsContainer.removeAllViews()
            if (interests == null || interests.isEmpty()) {
                interestsContainer.visibility = View.GONE
            } else {
                interestsContainer.visibility = View.VISIBLE

                val ctx = context
                interests.forEach {
                    val iconBinding = CategoryIconBinding.inflate(LayoutInflater.from(ctx))
                    val res = GenreIcons.getCommonGenreIconMap()[it.id]
                    if (res != null) {
                        val iconLayoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        iconLayoutParams.setMargins(
                            0,
                            0,
                            ViewUtils.dpToPx(resources.displayMetrics, 8),
                            0
                        )
                        iconBinding.icon.setImageResource(res)
                        interestsContainer.addView(iconBinding.root, iconLayoutParams)
                    }
                }
            }

            // The about text is shown only when it is a URL. Otherwise it is hidden.
            if (user.profile != null && URLUtil.isValidUrl(user.profile!!.about)) {
                aboutText.visibility = View.VISIBLE
                aboutText.text = user.profile?.about
            } else {
                aboutText.visibility = View.GONE
            }
        }
    }

    /**
     * The interests and about views are hidden here so that a row reused from a search binding
     * does not keep showing them.
     */
    fun bindRecentCollects() {
        with(binding) {
            if (!config.isUserSearch) {
                interestsContainer.visibility = View.GONE
                aboutText.visibility = View.GONE
            }

            val recentCollects = user.recentCollects ?: emptyList()
            if (recentCollects.isNotEmpty()) {
                recentCollectsContainer.visibility = View.VISIBLE

                // Hides the slots that have no collect. With 3 collects, coerceAtMost gives 3, so
                // slots 3 and 4 are hidden and slots 0 to 2 are bound. With 8 collects the limit
                // is 5, the hide range 5 until 5 is empty, and all five slots are bound.
                for (i in MAX_ITEMS.coerceAtMost(recentCollects.size) until MAX_ITEMS) {
                    imageViews[i].visibility = View.GONE
                }

                for (i in 0 until MAX_ITEMS.coerceAtMost(recentCollects.size)) {
                    val image = imageViews[i]
                    val collect = recentCollects[i]
                    collect.imageTop?.let {
                        // Two sizes are used: the 600x600 scaled URL is stored for the detail
                        // screen's transition image, while the thumbnail itself is loaded at the
                        // recent-collect dimension with centre crop.
                        imageUrls[i] = it.getScaledDownUrl(600, 600).toString()
                        image.visibility = View.VISIBLE

                        val dimensionSize =
                            resources.getDimensionPixelSize(R.dimen.image_size_recent_collects)
                        with(imageLoader
                            .with(context)
                            .load(it.getScaledDownUrl(dimensionSize, dimensionSize))
                            .dontAnimate()
                            .override(dimensionSize, dimensionSize)
                            .centerCrop()
                            .placeholder(R.drawable.recent_collect_placeholder)
                            .error(R.drawable.common_no_image)) {
                            into(image)
                        }
                    }

                    // This check runs after the load above, so a slot whose top image has no URL
                    // is marked "no_image" and is given a request for the no-image drawable.
                    if (collect.imageTop?.url == null) {
                        imageUrls[i] = "no_image"
                        imageLoader.with(context)
                            .load(R.drawable.common_no_image)
                            .into(image)
                    }

                    // The image is registered as a shared element under transition_image_1 before
                    // openCollectDetail runs, because that method pops it under the same name. The
                    // click reads imageUrls[i] when it fires, so it uses the URL stored by the
                    // most recent binding of this slot.
                    image.setOnSingleClickListener {
                        SharedElementTransition.getInstance()
                            .addSharedElement(resources.getString(R.string.transition_image_1), image)
                        openCollectDetail(collect, imageUrls[i])
                    }
                }
            } else {
                recentCollectsContainer.visibility = View.GONE
            }
        }
    }

    // Logged-out users are sent to login instead of following
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!appUser().loggedIn) {
            setFollowChecked(false)
            sendFollowEvent(user)
        } else {
            setFollowChecked(!isChecked)
            if (isChecked) {
                follow()
            } else {
                blockUser()
            }
        }
    }

    /**
     * Builds a login action of type follow that carries the target user and the optional fragment,
     * tags its origin as "other", and starts login.
     */
    fun sendFollowEvent(user: UserModel) {
        with(
            ActionBuilder.create().fragment(this.fragment).loginType(LoginRequest.LoginType.follow)
                .user(user).build()
        ) {
            origin = "other"
            startLogin()
        }
    }

    /**
     * isMine is true when the logged-in user is the row's owner. The transition URL is attached as
     * an extra in every case, but scene-transition options are built only when the shared-element
     * pop returns a view. That step casts context to Activity, so the row must be inflated with an
     * Activity context. The activity is started with request code 9125.
     */
    fun openCollectDetail(collect: CollectModel, url: String?) {
        val isMine = appUser().id == user.id
        val intent = CollectDetailActivity.createIntent(
            context,
            collect.id,
            collect.name,
            isMine
        )
        val transitionName = context.getString(R.string.transition_image_1)

        val options = with(SharedElementTransition.getInstance().pop(transitionName)) {
            intent.putExtra("CollectDetailActivitytransition-image-url", url)
            if (this != null) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context as Activity, this
                )
            } else {
                null
            }
        }

        startActivityCompat(intent, 9125, options?.toBundle())
    }

    /**
     * When a fragment is given, the fragment starts the activity, so the result goes to that
     * fragment. Otherwise the hosting Activity starts it, which again needs the context to be an
     * Activity.
     */
    private fun startActivityCompat(intent: Intent, requestCode: Int, options: Bundle?) {
        fragment?.startActivityForResult(
            intent, requestCode, options
        ) ?: run {
            (context as Activity).startActivityForResult(intent, requestCode, options)
        }
    }

    fun openMyRoom() {
        val intent =
            MyRoomActivity.createIntent(context, user, null, null)
        startActivityCompat(intent, 102, null)
    }

    /**
     * The listener is removed before isChecked is set, so this programmatic change does not call
     * onCheckedChanged again and start another follow or unfollow. It is put back afterwards, and
     * the label switches between following and follow to match.
     */
    fun setFollowChecked(checked: Boolean) {
        binding.followButton.setOnCheckedChangeListener(null)
        binding.followButton.isChecked = checked
        with(
            if (checked) {
                R.string.following
            } else {
                R.string.follow
            }
        ) {
            binding.followButton.setText(this)
        }
        binding.followButton.setOnCheckedChangeListener(this::onCheckedChanged)
    }

    private fun showContentState() {
        with(binding) {
            // The rank container is only made visible here, never hidden; bindRank decides that
            // when showRanking is false.
            if (config.showRanking) {
                rankContainer.visibility = View.VISIBLE
            }
            contentContainer.visibility = View.VISIBLE

            loadingView.visibility = View.GONE
        }
    }

    private fun showLoadingState() {
        with(binding) {
            rankContainer.visibility = View.GONE
            contentContainer.visibility = View.GONE

            loadingView.visibility = View.VISIBLE
        }
    }

    fun showUnblockDialog() {
        RoomDialogBuilder(context)
            .setTitle(R.string.list_unblock_user)
            .setMessage(R.string.unblock_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                unblockUser()
            }
            .setNegativeButton(R.string.block_cancel) { _, _ ->
            }
            .show()
    }

    /**
     * Passed as the completion lambda to the unblock action, so the button stays disabled from the
     * OK tap until the adapter's handler invokes it.
     */
    fun enableUnblockButton() {
        binding.btnUnblock.isEnabled = true
    }

    /**
     * Disabling first blocks repeated unblock requests while one is pending.
     */
    private fun unblockUser() {
        binding.btnUnblock.isEnabled = false
        actions.onUnblockUserClicked?.invoke(user) { enableUnblockButton() }
    }

    fun follow() {
        binding.followButton.isEnabled = false
        actions.onFollowUserClicked?.invoke(user) { enableFollowButton() }
    }

    fun enableFollowButton() {
        binding.followButton.isEnabled = true
    }

    fun bindUnblockButton() {
        // Reached only from showBlockedState, so the unblock listener is attached only to rows
        // that are showing the unblock button.
        with(binding.btnUnblock) {
            setOnSingleClickListener {
                showUnblockDialog()
            }
        }
    }

    fun showFollowableState() {
        with(binding) {
            editProfileButton.visibility = View.GONE
            btnUnblock.visibility = View.GONE
            followButton.visibility = View.VISIBLE
        }
    }

    fun showBlockedState() {
        with(binding) {
            editProfileButton.visibility = View.GONE
            btnUnblock.visibility = View.VISIBLE
            followButton.visibility = View.GONE

            bindUnblockButton()
        }
    }

    fun updateFollowButton() {
        val following = user.isFollowing ?: false
        setFollowChecked(following)
    }

    /**
     * Despite its name, this sends the unfollow action for the row's user, disabling the follow
     * toggle until its callback runs.
     */
    fun blockUser() {
        binding.followButton.isEnabled = false
        actions.onUnfollowUserClicked?.invoke(user) {
            enableFollowButton()
        }
    }

    /**
     * Thumbnail slots in display order; index i matches both recentCollects[i] and key i in
     * imageUrls, and the list has MAX_ITEMS entries.
     */
    val imageViews: List<ImageView> = listOf(
        binding.image1,
        binding.image2,
        binding.image3,
        binding.image4,
        binding.image5
    )

    // Transition image URL per recent collect slot
    var imageUrls: MutableMap<Int, String> = mutableMapOf(
        0 to "no_image",
        1 to "no_image",
        2 to "no_image",
        3 to "no_image",
        4 to "no_image"
    )

    companion object {
        // Upper limit on recent collect thumbnails per row; it must equal the size of imageViews,
        // because indices below it are used to read that list.
        const val MAX_ITEMS = 5
    }
}
