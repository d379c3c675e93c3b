/*
 * Gives ViewPager2 one page per FollowingFeedContentType entry and maps positions 0, 1 and 2 to
 * the collect, coordinate and collection feed fragments; FragmentStateAdapter asks getItemCount
 * for the page total, then calls createFragment for each position it shows.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valvilio.room.home.following_feed.collect_feed.FeedCollectFragment
import com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragment
import com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateFragment
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType

class FeedPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // The page count follows the enum size, so a new entry adds a page that the else branch
        // fills with a collect feed.
        return FollowingFeedContentType.entries.size
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FeedCollectFragment()
            1 -> FeedCoordinateFragment()
            2 -> FeedCollectionFragment()
            else -> FeedCollectFragment()

        }
    }
}
