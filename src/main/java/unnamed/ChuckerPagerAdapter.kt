/*
 * Supplies a two-page pager. Position 0 builds a transaction list fragment and every other
 * position builds a throwable list fragment. Tab titles come from string resources through a
 * context that is held weakly.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.chuckerteam.chucker.internal.ui.throwable.ThrowableListFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionListFragment
import java.lang.ref.WeakReference

/**
 * Simple Adapter to show [TransactionListFragment] and [ThrowableListFragment]
 */
internal class ChuckerPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(
    fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * The adapter keeps no strong hold on the context. Once the context is collected, getPageTitle
     * returns null instead of a title.
     */
    private val contextRef = WeakReference(context)

    override fun getCount(): Int {
        return 2
    }

    /**
     * getCount keeps positions to 0 and 1, so position 1 and any other non-zero position fall to
     * the throwable list.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TransactionListFragment.newInstance()
            else -> ThrowableListFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return contextRef.get()?.run {
            getString(
                when (position) {
                    0 -> R.string.chucker_tab_network
                    else -> R.string.chucker_tab_errors
                }
            )
        }
    }

}
