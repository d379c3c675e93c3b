package com.valvilio.room.search.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.theartofdev.edmodo.cropper.CropImageView
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.registered
import com.valvilio.room.common.crop.search.SearchCropImageActivity
import com.valvilio.room.standIns
import com.valvilio.room.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standins.Collect
import standins.Member
import standins.Pictures

/**
 * A photo picked on the home screen is cropped to what the user looks for and searched: the image search stand-in
 * answers the members' collects whose pictures look like the cropped part, and the screen lists them.
 */
@RunWith(StandInTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSearchStandInTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun collect(owner: Member, code: String) = Collect(standIns.store.nextCollectId(), owner.name, code)
        .also { standIns.store.collects[it.id] = it }

    /** A photo whose left half is [left] and right half [right]. */
    private fun photo(left: Int, right: Int): Uri {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawRect(0f, 0f, 100f, 100f, Paint().apply { color = left })
            drawRect(100f, 0f, 200f, 100f, Paint().apply { color = right })
        }
        val file = File(context.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aCroppedPhotoListsTheCollectsThatLookLikeIt() {
        val store = standIns.store
        val ann = registered("ann")
        val redTop = collect(ann, "little-step:40002")
        collect(ann, "urban-closet:10002")
        collect(ann, "north-yard:20001")

        // As the home screen opens the crop screen for a picked photo: red on the left, white on the right.
        val crop = Robolectric.buildActivity(SearchCropImageActivity::class.java, SearchCropImageActivity.getLaunchIntent(
            context, imageUri = photo(Color.rgb(0xd3, 0x2f, 0x2f), Color.WHITE), requestCode = 7331,
            sourceScreenPgn = "feed", sourceScreenSsc = "feed")).setup().get()
        val cropper = crop.findViewById<CropImageView>(R.id.civ_image)
        waitUntil { cropper.cropRect != null }
        // The user drags the crop window over the red part.
        val left = Rect(0, 0, cropper.cropRect!!.width() / 2, cropper.cropRect!!.height())
        cropper.setCropRect(left)
        crop.onCropOverlayReleased(left)
        crop.findViewById<android.view.View>(R.id.btn_search_result).performClick()

        val search = Robolectric.buildActivity(ImageSearchActivity::class.java, shadowOf(crop).nextStartedActivity).setup().visible().get()
        waitUntil { search.viewModel.searchResult.isNotEmpty() }
        assertEquals(listOf(redTop.id), search.viewModel.searchResult.map { it.collect.id.toLong() })
        val list = search.findViewById<RecyclerView>(R.id.search_result)
        waitUntil { list.adapter!!.itemCount > 0 }
    }

    @Test
    fun aSearchThatFindsCollectsHidesItsSpinner() {
        collect(registered("ann"), "little-step:40002")
        // As a collect's "search similar" opens it with the collect's picture.
        val picture = Pictures.catalogue(standIns.store.item("little-step:40002")!!)
        val search = Robolectric.buildActivity(ImageSearchActivity::class.java,
            ImageSearchActivity.createLaunchIntent(context, searchImageUrl = picture, sourceScreen = "search")).setup().get()
        waitUntil { search.viewModel.searchResult.isNotEmpty() }
        assertEquals(View.GONE, search.findViewById<View>(R.id.loading_spinner).visibility)
    }
}
