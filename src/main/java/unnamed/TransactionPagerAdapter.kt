/*
 * Supplies the three tabs of a transaction screen: an overview page, then payload pages for the
 * request and the response. The titles are read from string resources once, at construction, and
 * their count fixes the page count, so getItem and getPageTitle accept only positions 0 to 2.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.chuckerteam.chucker.internal.ui.transaction.TransactionOverviewFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionPayloadFragment

/**
 * The behavior flag keeps only the visible fragment resumed.
 */
@Suppress("DEPRECATION")
internal class TransactionPagerAdapter(
    context: Context,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val tabTitles: Array<String> = arrayOf(
        context.getString(R.string.chucker_overview),
        context.getString(R.string.chucker_request),
        context.getString(R.string.chucker_response)
    )

    override fun getCount() = tabTitles.size

    /**
     * Creates a new fragment on each call; any position outside 0 to 2 throws
     * IllegalArgumentException.
     */
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> TransactionOverviewFragment()
            1 -> TransactionPayloadFragment.newInstance(Direction.REQUEST)
            2 -> TransactionPayloadFragment.newInstance(Direction.RESPONSE)
            else -> throw IllegalArgumentException("no item")
        }

    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
}
