/*
 * Lists the two home tabs, each with its label string resource; Parcelable so they fit in bundles.
 */
package com.valvilio.room.home

import android.os.Parcelable
import com.valvilio.room.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class HomeContentType(val nameRes: Int) : Parcelable {
    RECOMMENDATION_FEED(R.string.home_recommendation_feed),
    FOLLOWING_FEED(R.string.home_following_feed);
}
