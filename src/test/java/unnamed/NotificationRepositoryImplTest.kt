package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class NotificationRepositoryImplTest {

    // Nothing listens on port 1, so each call fails the way it does without a network.
    private val retrofit = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:1/")
        .addConverterFactory(JacksonConverterFactory.create())
        .build()

    private val repository = NotificationRepositoryImpl(
        retrofit.create(NewsApi::class.java),
        retrofit.create(UserApi2::class.java)
    )

    @Test
    fun failedCallsBecomeErrorsAndTheUnreadCountZero() = runBlocking {
        val news = repository.getNewsNotifications()
        assertTrue(news is Resource.Error)
        assertNotNull((news as Resource.Error).throwable)

        assertEquals(0, repository.getUnreadCount(42L))
    }
}
