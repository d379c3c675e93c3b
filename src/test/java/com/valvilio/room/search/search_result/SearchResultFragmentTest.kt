package com.valvilio.room.search.search_result

import android.view.View
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.NavigationPresenter
import com.valvilio.room.search.SearchType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class SearchResultFragmentTest {

    @Test
    fun searchingInAUsersRoomNamesTheRoomAboveTheResults() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        (activity.presenter as NavigationPresenter).openSearch("bag", SearchType.itemSearchInUser, "", 7L, "", "Aki")
        ShadowLooper.idleMainLooper()

        val results = activity.getCurrentFragment() as SearchResultFragment
        assertEquals(View.VISIBLE, results.mBinding.shopHeader.visibility)
        assertEquals(activity.getString(R.string.search_result_from_user_full_name, "Aki"), results.mBinding.headerText.text.toString())
    }
}
