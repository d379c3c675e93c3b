package com.valvilio.room.discover.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.DiscoverViewModel

/**
 * A page of the discover tab that holds sub-tabs of its own (latest: items, coordinates,
 * collections; ranking: items, users): a tab row over a pager. Subclasses give the pages, their
 * titles, the tab to open with and what a tab selection does.
 */
abstract class DiscoverSubTabsContainerBaseFragment : Fragment() {

    protected val navViewModel: MainNaviViewModel by activityViewModels()

    /** The discover tab's view model, owned by the DiscoverFragment this page sits in. */
    protected val discoverViewModel: DiscoverViewModel
        get() = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<DiscoverFragment>()
            .first()
            .discoverViewModel

    protected lateinit var tabLayout: TabLayout
    protected lateinit var viewPager: ViewPager2

    abstract fun getSelectedTabPosition(): Int

    abstract fun createPagerAdapter(): FragmentStateAdapter

    abstract fun getTabTitle(position: Int): String

    abstract val tabSelectedListener: TabLayout.OnTabSelectedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        tabLayout = TabLayout(context)
        viewPager = ViewPager2(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager.adapter = createPagerAdapter()
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = getTabTitle(position) }.attach()
        // Opens on the remembered tab without animating through the others.
        viewPager.setCurrentItem(getSelectedTabPosition(), false)
        // Added after the first selection, so restoring the tab does not count as the user's choice.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onDestroyView() {
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        super.onDestroyView()
    }
}
