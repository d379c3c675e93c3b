/*
 * Declares the actions the main navigation host offers its screens: opening search with its full
 * context, switching tabs and content, closing the drawer, tracking events and saving navigation
 * state into a Bundle. Because it extends ActivityErrorHandler, any implementer must also handle
 * activity errors.
 */
package com.valvilio.room.common.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import unnamed.ActivityErrorHandler
import com.valvilio.room.search.SearchType
import unnamed.Trackable

interface MainNaviNavigation : ActivityErrorHandler {
    fun onAppLaunch(isAppLaunch: Boolean)

    fun openSearch(
        keyword: String,
        searchType: SearchType,
        channel: String,
        userId: Long,
        searchSource: String,
        userName: String,
    )

    fun openSettings()

    fun openProfile()

    fun openCoordinates()

    /**
     * Shows the tab's fragment; a tab other than search also becomes the current content.
     */
    fun showContentFragment(type: MainNaviActivity.ContentFragmentType)

    fun closeDrawer()

    fun showHomeTab()

    fun indexOfFragment(fragment: Fragment): Int

    fun trackEvent(trackable: Trackable)

    fun saveNavigationState(bundle: Bundle)

    fun navigateToScreen(
        returnForResult: Boolean,
        screen: String?,
    )
}
