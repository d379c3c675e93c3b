package com.valvilio.room.common.crop.search

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.search.image.ImageSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AppTestRunner::class)
class SearchCropImageActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun photo(): Uri {
        val file = File(context.cacheDir, "look.png")
        file.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun startAndSearch(intent: Intent): SearchCropImageActivity {
        val activity = Robolectric.buildActivity(SearchCropImageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.btn_search_result).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aPhotoPickedOnTheHomeFeedOpensTheImageSearchWithItsCrop() {
        val uri = photo()
        val activity = startAndSearch(SearchCropImageActivity.getLaunchIntent(
            context, imageUri = uri, requestCode = 7331, sourceScreenPgn = "feed_top", sourceScreenSsc = "feed"))

        assertTrue(activity.isFinishing)
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(ImageSearchActivity::class.java.name, search.component!!.className)
        assertEquals(uri, search.getParcelableExtra<Uri>("ImageSearchActivitycrop-image-url"))
        // Untouched, the crop is the whole photo, in the photo's own pixels.
        assertEquals(Rect(0, 0, 400, 300), search.getParcelableExtra<Rect>("ImageSearchActivitycrop-rect"))
        assertEquals("upload_feed_top", search.getStringExtra("ImageSearchActivitysource-screen"))
    }

    @Test
    fun aCropForTheOpenImageSearchGoesBackToIt() {
        val uri = photo()
        val activity = startAndSearch(SearchCropImageActivity.getLaunchIntent(context, searchImageUri = uri, requestCode = 7331))

        assertTrue(activity.isFinishing)
        assertEquals(7777, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(uri, result.getParcelableExtra<Uri>(SearchCropImageActivity.EXTRA_IMAGE_URI))
        assertEquals(Rect(0, 0, 400, 300), result.getParcelableExtra<Rect>(SearchCropImageActivity.EXTRA_CROP_RECT))
    }

    @Test
    fun anImageSharedFromAnotherAppIsSearched() {
        val uri = photo()
        val share = Intent(context, SearchCropImageActivity::class.java)
            .setAction(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        val activity = startAndSearch(share)

        val search = shadowOf(activity).nextStartedActivity
        assertEquals(uri, search.getParcelableExtra<Uri>("ImageSearchActivitycrop-image-url"))
        assertEquals("upload_photoshare", search.getStringExtra("ImageSearchActivitysource-screen"))
    }
}
