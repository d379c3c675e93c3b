package com.valvilio.gap.ads.mission_core.api.client.tools

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageDownloadTest {

    @Test
    fun anUnreachableMissionImageEndsInOnFailed() {
        val resources = ApplicationProvider.getApplicationContext<Application>().resources
        var failed = false
        var loaded = false
        // Nothing listens on port 9 here: the request fails and the banner gets no image.
        ImageDownload.getDrawable(resources, "http://127.0.0.1:9/mission/banner.png", { loaded = true }, { failed = true })
        val until = System.currentTimeMillis() + 20_000
        while (!failed && !loaded && System.currentTimeMillis() < until) {
            // The request runs off the main thread and posts its outcome back to it.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(failed && !loaded)
    }
}
