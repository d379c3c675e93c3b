/*
 * Feeds the tutorial pager one fragment per page from a replaceable list. The list starts empty,
 * so the pager shows nothing until setPages runs.
 */
package com.valvilio.room.reward.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import unnamed.RewardTutorialPage

class RewardTutorialPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private var pages = emptyList<RewardTutorialPage>()

    fun setPages(items: List<RewardTutorialPage>) {
        pages = items
        // Signals a full change without any diffing, so the pager re-reads the count and the
        // positions.
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // The pager asks only for positions below getItemCount, which keeps the index in range.
        return RewardTutorialPageFragment.newInstance(pages[position])
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
