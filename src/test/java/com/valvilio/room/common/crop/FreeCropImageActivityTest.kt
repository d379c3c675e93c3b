package com.valvilio.room.common.crop

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppTestRunner::class)
class FreeCropImageActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun photo(name: String): Uri {
        val file = File(context.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun start(uri: Uri) = Robolectric.buildActivity(
        FreeCropImageActivity::class.java, FreeCropImageActivity.createIntentForUri(context, uri)).setup().get()

    @Test
    fun aPickedPhotoIsCroppedAndSaved() {
        val uri = photo("photo.png")
        val activity = start(uri)

        assertTrue(shadowOf(activity).clickMenuItem(R.id.abtn_save_image))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(BaseCropImageActivity.CropResult.CROP_SUCCESS, result.getSerializableExtra(BaseCropImageActivity.EXTRA_RESULT))
        assertEquals(uri, result.getParcelableExtra<Uri>(BaseCropImageActivity.EXTRA_NEW_IMAGE))
    }

    @Test
    fun aFileThatIsNoImageIsRefused() {
        val activity = start(photo("photo.bmp"))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
