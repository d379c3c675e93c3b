package unnamed

import com.valvilio.room.model.NewsNotificationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The news tab of the notifications: user news first, unread news counted, a dummy row when empty. */
class NewsStateTest {

    @Test
    fun userNewsFirstAndUnreadCounted() {
        val own = NewsNotificationModel(id = 7, isForUser = true)
        val readAll = NewsNotificationModel(id = 3, isRead = true)
        val unreadAll = NewsNotificationModel(id = 5)
        val state = NewsState(isDataLoaded = true, forUserItems = listOf(own), otherItems = listOf(readAll, unreadAll))

        assertEquals(listOf(7L, 3L, 5L), state.allItems.map { it.id })
        assertEquals(2, state.newsCount)
        assertFalse(state.isNewsEmpty)
    }

    @Test
    fun dummyRowOnlyOnceLoadedEmpty() {
        assertFalse(NewsState().isNewsEmpty)
        assertTrue(NewsState(isDataLoaded = true).isNewsEmpty)
    }
}
