package unnamed

import android.app.Application
import com.valvilio.room.model.ItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * A room's purchase history paged through the app's UserApi2 (Retrofit): the server here answers
 * in process, page 1 naming page 2 next and page 2 being the last.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserItemStoreTest {

    private val requests = mutableListOf<Request>()

    private val api: UserApi2 = Retrofit.Builder()
        .baseUrl("https://api.example/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            requests += request
            val body = when (request.url().queryParameter("page")) {
                null -> """{"meta":{"next_page":"2"},"data":[{"key":"shop:1"}]}"""
                "2" -> """{"meta":{},"data":[{"key":"shop:2"}]}"""
                else -> throw IllegalStateException("no such page")
            }
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build()
        }.build())
        .addConverterFactory(JacksonConverterFactory.create())
        .build()
        .create(UserApi2::class.java)

    @Test
    fun purchaseHistoryPagesUntilTheLastPage() = runBlocking {
        val pages = mutableListOf<Pair<List<String>, Int?>>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Waits for the request the store has just started.
        suspend fun settle() = scope.coroutineContext[Job]!!.children.toList().joinAll()
        val store = UserItemStore(scope, api, ContentType2.PURCHASE_HISTORY,
            { items: List<ItemModel>, page: Int? -> pages += items.map { it.key } to page },
            { e -> throw AssertionError(e) })

        store.refresh(7L, "Bearer t", "Rz=u")
        settle()
        store.loadMore(7L, "Bearer t", "Rz=u")
        settle()
        // The last page named no next one, so asking for more sends nothing.
        store.loadMore(7L, "Bearer t", "Rz=u")
        settle()

        assertEquals(listOf(listOf("shop:1") to null, listOf("shop:2") to 2), pages)
        assertEquals(2, requests.size)
        assertEquals("/7/purchase_history", requests[0].url().encodedPath())
        assertEquals("Bearer t", requests[0].header("Authorization"))
        assertEquals("Rz=u", requests[0].header("Cookie"))
        assertNull(requests[0].url().queryParameter("page"))
        assertEquals("2", requests[1].url().queryParameter("page"))
        assertFalse(store.loadState.hasMore)
    }
}
