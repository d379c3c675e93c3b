package com.valvilio.room.common.crop

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class FixedRatioCropImageActivityTest {

    @Test
    fun dismissedWarningGoesBackWithTheCancel() {
        val intent = FixedRatioCropImageActivity.createIntentForLocalCrop(ApplicationProvider.getApplicationContext(),
            Uri.parse("file:///sdcard/photo.jpg"))
            .putExtra(BaseCropImageActivity.EXTRA_ENABLE_DELETE, false)
            .putExtra("warning_text_visibility", true)
        val activity = Robolectric.buildActivity(FixedRatioCropImageActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // Delete was not offered; replace is, and the warning shows as the caller asked.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_delete_image).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_replace_image).visibility)
        val warning = activity.findViewById<View>(R.id.rl_post_image_warning)
        assertEquals(View.VISIBLE, warning.visibility)

        activity.findViewById<View>(R.id.iv_post_image_warning_close).performClick()
        assertEquals(View.GONE, warning.visibility)
        activity.handleBackButton()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        assertFalse(result.resultIntent.getBooleanExtra("warning_text_visibility", true))
    }
}
