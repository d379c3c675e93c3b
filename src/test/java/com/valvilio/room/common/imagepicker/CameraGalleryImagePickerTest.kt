package com.valvilio.room.common.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class CameraGalleryImagePickerTest {

    class PickingActivity : AppCompatActivity(), ImagePicker.OnImagePickedListener {
        val picked = mutableListOf<Pair<Uri, Int>>()
        lateinit var picker: ImagePicker
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            picker = ImagePickerFactory.forActivity(this)
        }
        override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
            picked += imageUri to legacyRequestCode
        }
    }

    @Test
    fun choosingThePhotoGalleryOpensThePickerAndHandsBackThePickedImage() {
        val activity = Robolectric.buildActivity(PickingActivity::class.java).setup().get()

        activity.picker.setImageSource(CameraGalleryImagePicker.PickSource.GALLERY)

        val request = shadowOf(activity).nextStartedActivityForResult
        assertTrue(request.intent.action, request.intent.action == MediaStore.ACTION_PICK_IMAGES ||
            request.intent.action == Intent.ACTION_PICK)
        val image = Uri.parse("content://media/picker/0/image/12")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))

        assertEquals(listOf(image to 7331), activity.picked)
        assertEquals(image, activity.picker.getPickedImageUri(7331, null))
    }

    @Test
    fun anInterruptedCameraPermissionRequestOpensNoCamera() {
        val activity = Robolectric.buildActivity(PickingActivity::class.java).setup().get()

        // Android hands back no results when the permission request is interrupted.
        assertTrue(activity.picker.handlePermissionResult(133, IntArray(0)))

        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
