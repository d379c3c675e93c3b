/*
 * Backs a ViewPager2 with two feed pages, recommendation and following, each keyed by the ordinal
 * of a FeedTab entry. The same ordinal mapping chooses the page's content type, its localized
 * title and the fragment created for it, so the three stay aligned if the entries are reordered.
 * Positions outside the enum throw IllegalStateException through error().
 */
package unnamed

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valvilio.room.home.HomeContentType
import com.valvilio.room.home.following_feed.FollowingFeedFragment
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.home.recommendation_feed.collect.RecommendationCollectFeedFragment

internal class FeedPagerAdapter2(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
  private val followingFeedContentType: FollowingFeedContentType
) : FragmentStateAdapter(fragmentManager, lifecycle) {
  /**
   * Entry order sets page positions: RECOMMENDATION_FEED_TAB_POS is 0 and FOLLOWING_FEED_TAB_POS
   * is 1.
   */
  enum class FeedTab {
    RECOMMENDATION_FEED_TAB_POS,
    FOLLOWING_FEED_TAB_POS
  }

  override fun getItemCount(): Int {
    // The page count follows the enum. A new entry needs a matching branch in each when below, or
    // its page throws.
    return FeedTab.entries.size
  }

  fun contentTypeAt(position: Int): HomeContentType {
    return when (position) {
      FeedTab.RECOMMENDATION_FEED_TAB_POS.ordinal -> HomeContentType.RECOMMENDATION_FEED
      FeedTab.FOLLOWING_FEED_TAB_POS.ordinal -> HomeContentType.FOLLOWING_FEED
      else -> error("Unexpected position $position")
    }
  }

  fun getPageTitle(resources: Resources, position: Int): CharSequence {
    return when (position) {
      FeedTab.RECOMMENDATION_FEED_TAB_POS.ordinal -> {
        resources.getString(HomeContentType.RECOMMENDATION_FEED.nameRes)!!
      }

      FeedTab.FOLLOWING_FEED_TAB_POS.ordinal -> {
        resources.getString(HomeContentType.FOLLOWING_FEED.nameRes)!!
      }

      else -> {
        error("Unexpected position $position")
      }
    }
  }

  override fun createFragment(position: Int): Fragment {
    return when (position) {
      FeedTab.RECOMMENDATION_FEED_TAB_POS.ordinal -> {
        RecommendationCollectFeedFragment()
      }

      FeedTab.FOLLOWING_FEED_TAB_POS.ordinal -> {
        // The following page receives the content type that was passed to the adapter.
        FollowingFeedFragment.newInstance(followingFeedContentType)
      }

      else -> {
        error("Unexpected position $position")
      }
    }
  }
}
