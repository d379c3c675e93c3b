package unnamed

import android.app.Application
import com.valvilio.room.utils.Jackson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The room's collects page as MyRoomPresenter loads it, over the gateway's Retrofit interfaces with a
 * canned server answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectRepositoryImplTest {

    @Test
    fun userCollectsHideDeletedItemsButPageOnTheWholePage() = runBlocking {
        val urls = mutableListOf<String>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            urls += chain.request().url().toString()
            val json = """{"status":"success","data":[{"id":11,"item":{"flg_deleted":false}},""" +
                """{"id":12,"item":{"flg_deleted":true}}]}"""
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build()
        }.build()
        val retrofit = Retrofit.Builder().baseUrl("http://gateway.test/").client(client)
            .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper())).build()
        val repository: CollectApi = CollectRepositoryImpl(
            retrofit.create(UserApi3::class.java), retrofit.create(UserApi2::class.java),
            retrofit.create(LikeApi::class.java), retrofit.create(FollowApi::class.java),
            retrofit.create(CollectApi2::class.java), retrofit.create(CoordinateApi2::class.java),
            retrofit.create(RoyVoteStatusApi::class.java)
        )

        val page = repository.getUserCollects(7L, isOriginalPhoto = true) as Resource.Success

        assertEquals(listOf(11L), page.data.content.map { it.id.toLong() })
        // The cursor is the last id the server sent, the hidden deleted one included.
        assertEquals(12L, page.data.nextPageId)
        assertTrue(urls.single(), urls.single().startsWith("http://gateway.test/7/collects?") &&
            "original_photo=1" in urls.single())
    }
}
