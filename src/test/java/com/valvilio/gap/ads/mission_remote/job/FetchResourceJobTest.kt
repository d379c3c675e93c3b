package com.valvilio.gap.ads.mission_remote.job

import android.app.Application
import android.app.job.JobScheduler
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_remote.RewardRemote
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
}
