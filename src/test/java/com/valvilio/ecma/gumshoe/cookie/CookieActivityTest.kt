package com.valvilio.ecma.gumshoe.cookie

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookieActivityTest {

    @Test
    fun listsTheCookiesOfTheUrl_andOpensOneInDetail() {
        val url = "https://www.market.example/"
        CookieManager.getInstance().setCookie(url, "Rz=token-1")
        CookieManager.getInstance().setCookie(url, "Rp=a=b")
        val intent = Intent(ApplicationProvider.getApplicationContext(), CookieActivity::class.java)
            .putExtra(CookieActivity.COOKIE_URL, url)
        val activity = Robolectric.buildActivity(CookieActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val names = (0 until list.adapter!!.itemCount).map { position ->
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.cookie_name).text.toString()
        }
        assertEquals(listOf("Rz", "Rp"), names)

        // A value keeps every "=" after the first.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.cookie_value).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a=b", activity.findViewById<TextView>(R.id.cookie_value).text.toString())
        assertEquals("Rp", activity.supportActionBar!!.title)
    }
}
