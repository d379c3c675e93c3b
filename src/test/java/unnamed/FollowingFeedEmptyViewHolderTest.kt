package unnamed

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The row a following feed shows when it has nothing to list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowingFeedEmptyViewHolderTest {

    @Test
    fun emptyRowShowsTheFeedsMessageOrTheDefaultOne() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val holder = FollowingFeedEmptyViewHolder(
            FollowingFeedEmptyBinding.inflate(LayoutInflater.from(context), null, false)
        )

        holder.bindMessage(null)
        assertEquals(
            context.getString(R.string.home_following_collection_feed_empty_message),
            holder.binding.tvEmptyMessage.text.toString()
        )

        // Only null falls back: an empty message is shown as it is.
        holder.bindMessage("")
        assertEquals("", holder.binding.tvEmptyMessage.text.toString())
    }
}
