/*
 * Callbacks a coordinate feed raises to open details, handle likes, refresh, and send users to the
 * login or registration screens.
 */
package com.valvilio.room.home.following_feed.coordinate_feed

import com.valvilio.room.model.UserModel
import unnamed.FeedCoordinateModel

interface CoordinateFeedListener {
    fun openCoordinateDetail(coordinate: FeedCoordinateModel)
    fun onLikeButtonClicked(coordinate: FeedCoordinateModel)
    /**
     * Callers may omit shouldPageView, which then defaults to false.
     */
    fun refreshCoordinateFeed(shouldPageView: Boolean = false)
    fun showLoginScreen()
    fun showLoginForLike(coordinateUUID: String, userId: Long?, userType: String?)
    fun openRegisterScreen(loginUser: UserModel?, roomToken: String?)
}
