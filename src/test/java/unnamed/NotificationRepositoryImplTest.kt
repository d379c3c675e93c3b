package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The notifications' data layer over Retrofit when the server cannot be reached. Under Robolectric,
 * so OkHttp meets the Android platform it runs on in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationRepositoryImplTest {

    @Test
    fun unreachableServerGivesErrorsAndNoUnreadCount() = runBlocking {
        // Nothing listens on port 1, so every call fails at once, as calls to the app's hosts do here.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
        val repository = NotificationRepositoryImpl(
            retrofit.create(NewsApi::class.java),
            retrofit.create(UserApi2::class.java)
        )

        assertTrue(repository.getNewsNotifications() is Resource.Error)
        // A failed count reads as no unread notifications rather than an error.
        assertEquals(0, repository.getUnreadCount(12))
    }
}
