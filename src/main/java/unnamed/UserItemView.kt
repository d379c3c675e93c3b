package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.annimon.stream.function.Consumer
import com.valvilio.room.R
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.ViewUtils

/**
 * One user row of common.user.UserAdapter. UserPresenter decides what the row shows on every bind,
 * so each call here resets what a recycled row may still carry.
 */
class UserItemView(
    private val context: Context,
    private val binding: UserItemBinding,
    private val imageLoader: ImageLoader3,
    private val maxRecent: Int,
    private val resources: Resources
) : RecyclerView.ViewHolder(binding.root) {

    private val imageViews: List<ImageView> = listOf(
        binding.image1,
        binding.image2,
        binding.image3,
        binding.image4,
        binding.image5
    )

    // Kept so setFollowing can change the switch without firing a request and then listen again.
    private var followListener: CompoundButton.OnCheckedChangeListener? = null

    fun bindModel(user: UserModel, onUserClick: Consumer<UserModel>) {
        binding.loadingView.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
        binding.editProfileButton.visibility = View.GONE
        binding.btnUnblock.visibility = View.GONE
        binding.followButton.visibility = View.GONE
        binding.ivUserRank.setImageDrawable(null)

        val avatarSize = resources.getDimensionPixelSize(R.dimen.image_size_user_avatar)
        val url = user.profile?.imageAvatar?.url
        if (url != null) {
            imageLoader.with(context)
                .load(url)
                .dontAnimate()
                .override(avatarSize, avatarSize)
                .circleCrop()
                .placeholder(R.drawable.user_profile)
                .error(R.drawable.user_profile)
                .into(binding.avatarImage)
        } else {
            binding.avatarImage.setImageResource(R.drawable.user_profile)
        }
        binding.fullNameText.text = user.fullname
        binding.followersText.text = NumberFormatter.format(user.followers)
        binding.root.setOnSingleClickListener { onUserClick.accept(user) }
    }

    /** The signed-in user's own row: no follow or unblock. */
    fun hideActions() {
        binding.editProfileButton.visibility = View.VISIBLE
        binding.btnUnblock.visibility = View.GONE
        binding.followButton.visibility = View.GONE
    }

    fun showBlocked(user: UserModel, onUnblockClick: Consumer<UserModel>) {
        binding.editProfileButton.visibility = View.GONE
        binding.btnUnblock.visibility = View.VISIBLE
        binding.followButton.visibility = View.GONE
        binding.btnUnblock.isEnabled = true
        binding.btnUnblock.setOnSingleClickListener { onUnblockClick.accept(user) }
    }

    fun showFollowSwitch(user: UserModel, listener: CompoundButton.OnCheckedChangeListener) {
        binding.editProfileButton.visibility = View.GONE
        binding.btnUnblock.visibility = View.GONE
        binding.followButton.visibility = View.VISIBLE
        followListener = listener
        setFollowing(user.isFollowing)
    }

    /** Checks the switch from code; the kept listener is detached meanwhile so no request starts. */
    fun setFollowing(following: Boolean) {
        binding.followButton.setOnCheckedChangeListener(null)
        binding.followButton.isChecked = following
        binding.followButton.setText(if (following) R.string.following else R.string.follow)
        binding.followButton.setOnCheckedChangeListener(followListener)
    }

    fun refreshFollowState() {
        binding.followButton.visibility = View.VISIBLE
        binding.btnUnblock.visibility = View.GONE
    }

    fun showEditorBadge() {
        imageLoader.with(context).load(R.drawable.common_no_rank).into(binding.ivUserRank)
    }

    fun showRankIcon(user: UserModel) {
        val size = resources.getDimensionPixelSize(R.dimen.image_size_rank_icon_list)
        imageLoader.with(context)
            .load(user.rankIconUrlDetail)
            .dontAnimate()
            .placeholder(R.drawable.common_no_rank)
            .error(R.drawable.common_no_rank)
            .override(size, size)
            .into(binding.ivUserRank)
    }

    /** Search rows show the user's interests and a linked about text instead of recent collects. */
    fun showSearchResult(user: UserModel) {
        binding.recentCollectsContainer.visibility = View.GONE
        binding.interestsContainer.removeAllViews()
        val interests = user.interests
        if (interests.isNullOrEmpty()) {
            binding.interestsContainer.visibility = View.GONE
        } else {
            binding.interestsContainer.visibility = View.VISIBLE
            interests.forEach {
                val icon = GenreIcons.getCommonGenreIconMap()[it.id] ?: return@forEach
                val iconBinding = CategoryIconBinding.inflate(LayoutInflater.from(context))
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, ViewUtils.dpToPx(resources.displayMetrics, 8), 0)
                iconBinding.icon.setImageResource(icon)
                binding.interestsContainer.addView(iconBinding.root, params)
            }
        }
        val about = user.profile?.about
        if (URLUtil.isValidUrl(about)) {
            binding.aboutText.visibility = View.VISIBLE
            binding.aboutText.text = about
        } else {
            binding.aboutText.visibility = View.GONE
        }
    }

    /** Up to maxRecent of the user's recent collects; a tap opens the collect. */
    fun showCollectAction(user: UserModel, onCollectClick: Consumer<CollectModel>) {
        binding.interestsContainer.visibility = View.GONE
        binding.aboutText.visibility = View.GONE
        val collects = user.recentCollects ?: emptyList()
        if (collects.isEmpty()) {
            binding.recentCollectsContainer.visibility = View.GONE
            return
        }
        binding.recentCollectsContainer.visibility = View.VISIBLE
        val shown = minOf(maxRecent, collects.size, imageViews.size)
        for (i in shown until imageViews.size) {
            imageViews[i].visibility = View.GONE
        }
        val size = resources.getDimensionPixelSize(R.dimen.image_size_recent_collects)
        for (i in 0 until shown) {
            val image = imageViews[i]
            val collect = collects[i]
            image.visibility = View.VISIBLE
            val top = collect.imageTop
            if (top?.url != null) {
                // The detail screen's transition image is read from this tag.
                image.setTag(R.id.transition_image_url, top.url)
                imageLoader.with(context)
                    .load(top.getScaledDownUrl(size, size))
                    .dontAnimate()
                    .override(size, size)
                    .centerCrop()
                    .placeholder(R.drawable.recent_collect_placeholder)
                    .error(R.drawable.common_no_image)
                    .into(image)
            } else {
                image.setTag(R.id.transition_image_url, null)
                image.setImageResource(R.drawable.common_no_image)
            }
            image.setOnSingleClickListener {
                SharedElementTransition.getInstance()
                    .addSharedElement(resources.getString(R.string.transition_image_1), image)
                onCollectClick.accept(collect)
            }
        }
    }

    fun showRank(rank: Int) {
        binding.rankContainer.visibility = View.VISIBLE
        binding.crownView.visibility = View.VISIBLE
        binding.rankText.text = rank.toString()
        val color = when (rank) {
            1 -> R.color.rank_1
            2 -> R.color.rank_2
            3 -> R.color.rank_3
            else -> R.color.rank_others
        }
        if (rank in 1..3) {
            binding.crownView.setImageResource(R.drawable.ic_common_crown)
            binding.crownView.setColorFilter(context.getColor(color), PorterDuff.Mode.SRC_IN)
        } else {
            binding.crownView.visibility = View.GONE
        }
        binding.rankText.setTextColor(context.getColor(color))
        binding.rankLabelText.setTextColor(context.getColor(color))
    }

    /** Rows of lists other than the ranking carry no rank. */
    fun clearExtras() {
        binding.rankContainer.visibility = View.GONE
    }

    fun updateModel(user: UserModel) {
        binding.followersText.text = NumberFormatter.format(user.followers)
    }

    fun showConfirmBlock(onConfirm: Runnable) {
        RoomDialogBuilder(context)
            .setTitle(R.string.list_unblock_user)
            .setMessage(R.string.unblock_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirm.run() }
            .setNegativeButton(R.string.block_cancel) { _, _ -> }
            .show()
    }

    /** While a request for this row runs its buttons take no taps; onDone gives them back. */
    fun showLoading() {
        binding.btnUnblock.isEnabled = false
        binding.followButton.isEnabled = false
        binding.loadingView.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    fun onDone() {
        binding.btnUnblock.isEnabled = true
        binding.followButton.isEnabled = true
    }

    fun showErrorMessage(messageId: Int) {
        RoomDialogBuilder(context)
            .setMessage(messageId)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    fun showError() {
        showErrorMessage(R.string.error_common)
        onDone()
    }
}
