/*
 * A Parcelable enum of three content kinds, so values can be passed in Bundles.
 */
package com.valvilio.room.home.following_feed.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FollowingFeedContentType : Parcelable {
    COLLECT,
    COORDINATE,
    COLLECTION
}
