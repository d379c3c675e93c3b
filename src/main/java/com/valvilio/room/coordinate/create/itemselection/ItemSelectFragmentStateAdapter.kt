/*
 * Supplies the four pages of the item picker's ViewPager2. Each created fragment is stored on
 * ItemSelectViewModel, so the view model holds the newest instance for that position. Every page
 * gets the view model's selectedItemKey and the shared itemSelectedCallback. Only the first page
 * also reports loaded results, which are written into the view model before itemLoadedCallback
 * runs.
 */
package com.valvilio.room.coordinate.create.itemselection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valvilio.room.coordinate.create.itemselection.bookmarks.BookmarkSelectFragment
import com.valvilio.room.coordinate.create.itemselection.history.PurchaseHistorySelectFragment
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectFragment
import com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectFragment
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel

class ItemSelectFragmentStateAdapter(
        activity: FragmentActivity,
        private val viewModel: ItemSelectViewModel,
        private val itemSelectedCallback: (CoordinateIchibaItemModel?) -> Unit,
        private val itemLoadedCallback: () -> Unit
) : FragmentStateAdapter(activity) {
    /**
     * Must match the positions handled in createFragment (0 to 3); any position above 3 would fall
     * through to another Ichiba page.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        // Position order: 0 is the Ichiba search, 1 is purchase history, 2 is bookmarks, and 3 is
        // MyRoom.
        when (position) {
            0 -> return createIchibaItemSelectFragment()
            1 -> {
                val fragment = PurchaseHistorySelectFragment(viewModel.selectedItemKey, itemSelectedCallback)
                // Each call replaces the stored reference, so the view model always points at the
                // newest purchase history fragment.
                viewModel.purchaseHistoryFragment = fragment
                return fragment
            }
            2 -> {
                val fragment = BookmarkSelectFragment(viewModel.selectedItemKey, itemSelectedCallback)
                viewModel.bookmarkFragment = fragment
                return fragment
            }
            3 -> {
                val fragment = MyRoomSelectFragment(viewModel.selectedItemKey, itemSelectedCallback)
                viewModel.collectedFragment = fragment
                return fragment
            }
        }
        // Reached only for positions outside 0 to 3.
        return createIchibaItemSelectFragment()
    }

    private fun createIchibaItemSelectFragment(): IchibaItemSelectFragment {
        // The view model keeps the searched keyword (the brand name the picker opened with, until
        // another search), the items and the result count before itemLoadedCallback runs. A
        // recreated fragment gets its keyword back from viewModel.brandName.
        val fragment = IchibaItemSelectFragment(
                title = viewModel.selectedItemKey,
                itemLoadedCallback = { keyword, items, resultCount ->
                    viewModel.brandName = keyword
                    viewModel.loadedItems = items
                    viewModel.searchResultCount = resultCount
                    itemLoadedCallback()
                },
                itemSelectedCallback = itemSelectedCallback,
                keyword = viewModel.brandName
        )
        // Like the other pages, this overwrites any earlier Ichiba fragment reference held by the
        // view model.
        viewModel.ichibaFragment = fragment
        return fragment
    }
}
