package com.valvilio.room.coordinate.detail.htmlcopy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.CoordinateShareModel
import com.valvilio.room.model.coordinate.CoordinateModel
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.CoordinateApi

@RunWith(AppTestRunner::class)
class CoordinateHtmlCopyActivityTest {

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theCoordinatesBlogHtmlIsCopiedOnceLoadedAndTheCopiedMarkClearsWhenTheClipboardChanges() {
        val activity = Robolectric.buildActivity(CoordinateHtmlCopyActivity::class.java,
            CoordinateHtmlCopyActivity.createIntent(context, CoordinateModel(_uuid = "c-1"))).setup().get()
        val viewModel = activity.getViewModel() as CoordinateHtmlCopyViewModel
        val asked = mutableListOf<Any?>()
        // The server's share HTML for the coordinate (a suspend call answered at once).
        viewModel.coordinateRepository = Proxy.newProxyInstance(CoordinateApi::class.java.classLoader, arrayOf(CoordinateApi::class.java)) { _, method, args ->
            check(method.name == "fetchCoordinateShare") { "unexpected call ${method.name}" }
            asked += args[0]
            CoordinateShareModel("<a href=\"https://social.shop.example/c-1\">My look</a>")
        } as CoordinateApi
        val copy = activity.findViewById<Button>(R.id.copy_button)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Nothing is copied before the HTML has arrived.
        copy.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(false, viewModel.getCopied().value)

        viewModel.loadHtmlString()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>("c-1"), asked)
        copy.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("<a href=\"https://social.shop.example/c-1\">My look</a>", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(viewModel.getCopied().value!!)

        clipboard.setPrimaryClip(ClipData.newPlainText("other", "something else"))
        ShadowLooper.idleMainLooper()
        assertEquals(false, viewModel.getCopied().value)
    }

    @Test
    fun withoutACoordinateTheScreenCloses() {
        val activity = Robolectric.buildActivity(CoordinateHtmlCopyActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
