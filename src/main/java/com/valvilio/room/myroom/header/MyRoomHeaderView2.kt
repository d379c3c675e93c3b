/*
 * Operations the header presenter calls on its screen: the shared UserDetailViewModel, the follow,
 * bell, block and own-room states, and starting activities with a nullable request code.
 */
package com.valvilio.room.myroom.header

import android.content.Intent
import unnamed.ActivityHost
import unnamed.LoadingView
import unnamed.UserDetailViewModel

interface MyRoomHeaderView2 : ActivityHost, LoadingView {
    val viewModel: UserDetailViewModel
    fun setFollowingState(isChecked: Boolean)
    fun startActivityForResult(intent: Intent, requestCode: Int?)
    fun showFollowResult(success: Boolean, errorMsg: String)
    fun showProfileHeader()
    fun showFirstLaunchGuide()
    fun updateFollowControls()
    fun showSubscriptionBellButton(
        isChecked: Boolean,
        isFromFollow: Boolean = false
    )
    fun onFavoriteFollowSubscribeUser(fromClick: Boolean, fromFollowList: Boolean = false)
    fun dismissProgress()
    fun hideActionButtons()
    fun showBlockedState()
    fun showOwnRoomState()
    fun resetProfileState()
    fun onBlockCompleted(success: Boolean)
    fun onUnblockCompleted(success: Boolean)

    fun setProfileImage(profileImageUrl: String?, rankIconUrl: String?)
}
