/*
 * Binds one user row in a RecyclerView. A null user shows a placeholder. Otherwise bind fills in
 * the avatar, name, job and about text, and shows one of three controls: the self layout, the
 * unblock button or the follow toggle. Follow, unfollow and unblock go to the callbacks in
 * actions, each of which receives a completion lambda that re-enables the button it disabled. A
 * follow attempt while logged out starts a login request instead. The holder is the follow
 * toggle's change listener, so programmatic changes go through setFollowChecked, which detaches it
 * first.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.ui.RoomDialogBuilder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import javax.inject.Inject

class UserViewHolder(
    private val fragment: Fragment?,
    private val binding: ItemOfficialUserBinding,
    private val appUser: () -> AppUser,
    private val config: UserPagedAdapterConfig,
    private val actions: UserPagedAdapterActions
) : RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {

    @Inject lateinit var imageLoader: ImageLoader3
    @Inject lateinit var userActionHelper: RoomRatTracker
    @Inject lateinit var resources: Resources

    private val context: Context = binding.root.context
    /**
     * Set by bind for each non-null user; helpers that read it before the first non-null bind
     * throw, since it is lateinit.
     */
    private lateinit var user: UserModel

    init {
        // Fills the @Inject fields here, so they are usable from construction on.
        RoomApp.netComponent.inject(this)
    }

    private fun followUser(user: UserModel) {
        val loginRequest =
            ActionBuilder.create()
                .fragment(fragment)
                .loginType(LoginRequest.LoginType.follow)
                .user(user)
                .build()
        // The origin is set after build and before startLogin, so the request already carries it
        // when login starts.
        loginRequest.origin = "other"
        loginRequest.startLogin()
    }

    private fun bindFollowState() {
        setFollowChecked(user.isFollowing)
    }

    fun showBlockedState() {
        binding.layoutSelf.visibility = View.GONE
        binding.btnUnblock.visibility = View.VISIBLE // Unblock button
        binding.btnFollow.visibility = View.GONE // Follow button

        setUnblockClick()
    }

    private fun setUnblockClick() {
        binding.btnUnblock.setOnSingleClickListener {
            showUnblockDialog()
        }
    }

    private fun openMyRoom() {
        val context = this.context
        // Request code 102 marks the result of MyRoomActivity in the onActivityResult of whichever
        // fragment or activity started it.
        startActivityForResultCompat(
            MyRoomActivity.createIntent(context, user, null, null),
            102,
            null
        )
    }

    private fun setFollowChecked(isChecked: Boolean) {
        binding.btnFollow.run {
            // prevent recursive call when checked state restores
            setOnCheckedChangeListener(null)

            this.isChecked = isChecked
            setText(if (isChecked) R.string.following else R.string.follow)

            setOnCheckedChangeListener(this@UserViewHolder) // restore listener
        }
    }

    private fun showFollowButton() {
        binding.layoutSelf.visibility = View.GONE
        binding.btnUnblock.visibility = View.GONE
        binding.btnFollow.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun bindFullName() {
        binding.txtFullName.text = user.fullname
    }

    private fun loadAvatar() {

        val avatar = binding.imgAvatar

        user.profile.let {
            it?.imageAvatar.let { imageModel ->
                if (imageModel?.url != null) {
                    imageLoader.with(avatar.context).load(user.profile!!.imageAvatar!!.url).centerCrop()
                        .override(avatar.resources.getDimensionPixelSize(R.dimen.image_size_user_avatar), avatar.resources.getDimensionPixelSize(R.dimen.image_size_user_avatar))
                        .circleCrop().placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(avatar)
                } else {

                    /**
                     * default image
                     */
                    avatar.setImageResource(R.drawable.user_profile)
                }
            }
        }
    }

    private fun setRootClick() {
        binding.root.setOnSingleClickListener {
            openMyRoom()
        }
    }

    private fun enableFollowButton() {
        binding.btnFollow.isEnabled = true
    }

    private fun onFollowClicked() {
        binding.btnFollow.apply {
            // The button stays disabled until the callback invokes the lambda passed to it, which
            // calls enableFollowButton.
            isEnabled = false
            actions.onFollowUserClicked?.invoke(user) { enableFollowButton() }
        }
    }

    private fun startActivityForResultCompat(intent: Intent, requestCode: Int, bundle: Bundle?) {
        // With no fragment, the row's context must be an Activity, since it is cast to one here.
        if (fragment == null) {
            (this.context as Activity).startActivityForResult(intent, requestCode, bundle)
        } else {
            fragment.startActivityForResult(intent, requestCode, bundle)
        }
    }

    private fun showUnblockDialog() {
        // Only OK runs performUnblock; the empty cancel handler leaves the dialog to close on its
        // own.
        RoomDialogBuilder(context)
            .setTitle(R.string.list_unblock_user)
            .setMessage(R.string.unblock_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ -> performUnblock() }
            .setNegativeButton(R.string.block_cancel) { _, _ -> }
            .show()
    }

    private fun initData() {
        // On the user's own row, the self layout is shown and both buttons are hidden. The method
        // then returns before the blocked and follow checks.
        if (appUser().loggedIn && appUser().id == user.id) {
            binding.layoutSelf.visibility = View.VISIBLE
            binding.btnUnblock.visibility = View.GONE
            binding.btnFollow.visibility = View.GONE
            return
        }

        // Blocked takes precedence over follow. If the user is neither blocked nor followable, the
        // visibilities are left as the recycled view had them.
        if (user.isBlocked) {
            showBlockedState()
        } else if (user.isFollowable) {
            showFollowButton()
            bindFollowState()
        }
    }

    private fun showPlaceholder() {
        binding.layoutUser.visibility = View.GONE
        binding.layoutPlaceholder.visibility = View.VISIBLE
    }

    private fun hidePlaceholder() {
        binding.layoutUser.visibility = View.VISIBLE
        binding.layoutPlaceholder.visibility = View.GONE
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        // When logged out, the toggle is reset to unchecked and a follow login request starts in
        // its place.
        if (appUser().loggedIn.not()) {
            setFollowChecked(false)
            followUser(user)
        } else {
            setFollowChecked(isChecked.not()) // this makes sure we don't show a wrong checked state before api response

            // isChecked is the state the user asked for, not the displayed one that was just
            // reverted; true means follow.
            if (isChecked) {
                onFollowClicked()
            } else {
                onUnfollowClicked()
            }
        }
    }

    fun bind(user: UserModel?) {

        // The placeholder path leaves user at its previous value.
        if (user == null) {
            showPlaceholder()
            return
        }

        hidePlaceholder()
        // Must be set before the helpers below run, because each of them reads user.
        this.user = user
        initData()
        loadAvatar()
        bindFullName()
        bindJob()
        bindAbout()
        // Tapping the row opens MyRoom for this user through startActivityForResultCompat.
        setRootClick()
    }

    private fun onUnfollowClicked() {
        binding.btnFollow.apply {
            isEnabled = false
            actions.onUnfollowUserClicked?.invoke(user) { enableFollowButton() }
        }
    }

    private fun performUnblock() {
        binding.btnUnblock.isEnabled = false
        // Same pattern as following: the button stays disabled until the callback invokes
        // enableUnblockButton.
        actions.onUnblockUserClicked?.invoke(user) { enableUnblockButton() }
    }

    private fun enableUnblockButton() {
        binding.btnUnblock.isEnabled = true
    }

    fun bindAbout() {
        binding.txtAbout.apply {
            text = user.profile!!.about
            // The view is hidden when about is null or empty, and shown otherwise.
            visibility = if (user.profile?.about.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun bindJob() {
        binding.txtJob.text = user.profile!!.job

    }

}
