package com.valvilio.room.common.crop

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppTestRunner::class)
class PinchCropImageActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun photo(width: Int, height: Int): Uri {
        val file = File(context.cacheDir, "avatar.png")
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    // As the profile edit opens it for an avatar: round overlay, with the avatar's minimum size.
    private fun startAvatarCrop(uri: Uri): PinchCropImageActivity {
        val intent = PinchCropImageActivity.withOverlayShape(PinchCropImageActivity.createIntentForUri(context, uri), 1)
        intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT, Point(100, 100))
        val activity = Robolectric.buildActivity(PinchCropImageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAvatarPhotoIsCroppedAndSavedOrDeleted() {
        val uri = photo(400, 300)
        val activity = startAvatarCrop(uri)

        assertTrue(shadowOf(activity).clickMenuItem(R.id.abtn_save_image))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(BaseCropImageActivity.CropResult.CROP_SUCCESS, result.getSerializableExtra(BaseCropImageActivity.EXTRA_RESULT))
        assertEquals(uri, result.getParcelableExtra<Uri>(BaseCropImageActivity.EXTRA_NEW_IMAGE))
        // The square viewport sits in the middle of the 400 x 300 photo.
        assertEquals(Rect(50, 0, 350, 300), result.getParcelableExtra<Rect>(BaseCropImageActivity.EXTRA_RECT))

        // The delete button asks first, then tells the profile edit to drop the avatar.
        val second = startAvatarCrop(uri)
        second.cancelButton.performClick()
        confirmDialog()
        assertTrue(second.isFinishing)
        assertEquals(BaseCropImageActivity.CropResult.DELETE, shadowOf(second).resultIntent.getSerializableExtra(BaseCropImageActivity.EXTRA_RESULT))
    }

    @Test
    fun aPhotoSmallerThanTheAvatarMinimumIsRefused() {
        val activity = startAvatarCrop(photo(80, 60))

        assertFalse(activity.isFinishing)
        confirmDialog()
        assertTrue(activity.isFinishing)
        assertEquals(BaseCropImageActivity.CropResult.CROP_FAILED, shadowOf(activity).resultIntent.getSerializableExtra(BaseCropImageActivity.EXTRA_RESULT))
    }
}
