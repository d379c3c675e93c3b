package com.valvilio.room.discover

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The main screen switched to its discover tab, with the discover page at [page] selected when one is given. */
fun openDiscover(page: Int? = null): DiscoverFragment {
    val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
    activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_discover
    ShadowLooper.idleMainLooper()
    val discover = activity.getCurrentFragment() as DiscoverFragment
    if (page != null) {
        discover.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(page)!!.select()
        ShadowLooper.idleMainLooper()
    }
    return discover
}
