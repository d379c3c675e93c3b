package com.valvilio.room.common.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import unnamed.ContentType2
import unnamed.CoreView2

interface MainNaviView : CoreView2 {
    /**
     * The activity's view model; the presenter reads and writes the navigation state there.
     */
    val viewModel: MainNaviViewModel

    fun openMyRoom(roomInitialTab: ContentType2 = ContentType2.COLLECT)

    fun showFragment(fragment: Fragment)

    fun closeLoginScreen()

    fun showCreateNewCoordinateDialog()

    /**
     * Starts the intent from the current fragment, for a result when requestResult is set.
     */
    fun startActivityForRequest(
        intent: Intent,
        requestResult: Boolean,
        requestCode: Int
    )

    fun getCurrentFragment(): Fragment?

    fun initViewModel()

    fun updateBadge()

    fun showInitialTab(roomInitialTab: ContentType2)

    fun showWithdrawnNotice()

    fun setupNavHost()

    fun selectMenuItem(menuItemId: Int)


    fun showMessageDialog(
        message: String,
        cancelable: Boolean,
    )
}
