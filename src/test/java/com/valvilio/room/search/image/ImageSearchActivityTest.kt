package com.valvilio.room.search.image

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.model.ImageSearchConfigModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class ImageSearchActivityTest {

    @Test
    fun aPictureIsSearchedAndAFailedSearchIsToldToTheUser() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // What the launch's payload fetch keeps for the image search.
        SharedPreferenceRepository(context).save("pref_key_pay_load", "image_search_config_key", ImageSearchConfigModel(0.8f))
        val picture = "https://image.shop.example/bag.jpg"

        // As a collect's "search similar" opens it with the collect's picture.
        val intent = ImageSearchActivity.createLaunchIntent(context, searchImageUrl = picture, sourceScreen = "search")
        val activity = Robolectric.buildActivity(ImageSearchActivity::class.java, intent).setup().get()

        // No visual search host here: the search fails and the screen says so.
        val message = context.getString(R.string.image_search_generic_error)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() == message) break
            Thread.sleep(50)
        }
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        assertEquals(Uri.parse(picture), activity.viewModel.imageUri)
        assertFalse(activity.viewModel.visible)
    }

    @Test
    fun aTimedOutSearchShowsTheNoResultMessage() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = ImageSearchActivity.createLaunchIntent(context, searchImageUrl = "https://image.shop.example/shoe.jpg")
        val activity = Robolectric.buildActivity(ImageSearchActivity::class.java, intent).setup().get()

        // What the presenter calls when the search times out.
        activity.showError()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.error_message_no_result).visibility)
    }

    @Test
    fun aTurnedScreenShowsTheNextPictureOnTheNewScreen() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val controller = Robolectric.buildActivity(ImageSearchActivity::class.java, ImageSearchActivity.createLaunchIntent(context)).setup()
        // The phone is turned: the screen is made again over the same view model.
        controller.recreate()
        val activity = controller.get()

        // What a tapped result's search does first: it puts the result's picture on top.
        activity.viewModel.imageUri = Uri.parse("https://image.shop.example/bag.jpg")
        assertNotNull(activity.findViewById<ImageView>(R.id.product_match).drawable)
    }
}
