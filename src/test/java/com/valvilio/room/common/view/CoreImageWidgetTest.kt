package com.valvilio.room.common.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class CoreImageWidgetTest {

    @Test
    fun anImageThatCannotBeLoadedShowsTheNoImagePicture() {
        val widget = CoreImageWidget(ApplicationProvider.getApplicationContext())
        // Glide waits for the view's size: a list cell gives it one.
        widget.layoutParams = ViewGroup.LayoutParams(120, 120)

        widget.setViewModel(CoreImageWidget.ImageModel("file:///no/such/picture.png", R.drawable.icon))
        assertEquals(View.VISIBLE, widget.visibility)
        // The placeholder shows while the image loads.
        assertEquals(R.drawable.icon, shadowOf(widget.drawable).createdFromResId)

        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(widget.drawable).createdFromResId == R.drawable.common_no_image) break
            Thread.sleep(50)
        }
        assertEquals(R.drawable.common_no_image, shadowOf(widget.drawable).createdFromResId)

        // No image keeps the widget's place, without showing anything.
        widget.setViewModel(null)
        assertEquals(View.INVISIBLE, widget.visibility)
    }
}
