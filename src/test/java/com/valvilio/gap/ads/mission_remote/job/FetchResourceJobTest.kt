package com.valvilio.gap.ads.mission_remote.job

import android.app.Application
import android.app.job.JobScheduler
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_remote.RewardRemote
import com.valvilio.gap.ads.mission_remote.api.RemoteResourceClient
import com.valvilio.gap.ads.mission_remote.api.client.IResourceApiClient
import com.valvilio.gap.ads.mission_remote.api.request.RemoteRequestData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** The SDK's texts: reading them schedules their fetch, and what the fetch brings is read from then on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FetchResourceJobTest {
    private val url = "https://reward.api.example/resources/en-US.json"

    private fun scheduled(app: Application) =
        app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.service.className == FetchResourceJob::class.java.name }

    @Test
    fun readingTheTextsFetchesThemAndKeepsWhatCame() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        RewardRemote.init(app)
        RewardStringResource.init()
        RewardStringResource.INSTANCE.updateUrlMap(mapOf("en" to url))

        RewardStringResource.INSTANCE.getStringResources(Locale.ENGLISH)
        // No copy on the device yet: the fetch is forced.
        assertEquals(url, scheduled(app).extras.getString(FetchResourceJob.KEY_URL))
        assertTrue(scheduled(app).extras.getBoolean(FetchResourceJob.KEY_FORCE))

        FetchResourceJob().updateResources("en-US.json", hashMapOf("portal_tab_home" to "Home"))
        assertEquals("Home", RewardStringResource.INSTANCE.getStringResources(Locale.ENGLISH)["portal_tab_home"])

        // After a restart the stored copy is read, and the fetch waits for its schedule.
        RewardRemote.init(app)
        RewardStringResource.init()
        RewardStringResource.INSTANCE.updateUrlMap(mapOf("en" to url))
        assertEquals("Home", RewardStringResource.INSTANCE.getStringResources(Locale.ENGLISH)["portal_tab_home"])
        assertFalse(scheduled(app).extras.getBoolean(FetchResourceJob.KEY_FORCE))
    }

    @Test
    fun anEmptyAnswerStillEndsTheFetch() {
        RewardRemote.init(ApplicationProvider.getApplicationContext<Application>())
        // The server answers 200 with no body: the request's result stays null.
        val emptyAnswer = object : IResourceApiClient {
            override fun fetchResource(
                requestData: RemoteRequestData,
                onSuccess: (Response<String>) -> Unit,
                onError: (Response<String>?, Error) -> Unit
            ) = onSuccess(Response.Builder<String>().code(200).body(ByteArray(0)).build())
        }
        val outcomes = mutableListOf<String?>()

        RemoteResourceClient(emptyAnswer).fetchResource(url, false, { outcomes += it }, { outcomes += "failed" })

        assertEquals(listOf<String?>(null), outcomes)
    }
}
