package com.valvilio.room.services.deeplink

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opening an item in the marketplace: the marketplace app when installed, else the tracked item page in the web view. */
@RunWith(AppTestRunner::class)
class IchibaDeepLinkServiceTest {

    private fun host(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    private fun open(activity: AppCompatActivity, isFeature: Boolean) =
        IchibaDeepLinkService(activity, null).openItemPage(UserModel.UserType.member, null, "https://item.example/shop/bag/",
            "shop:bag", false, false, true, "Bag", isFeature, true)

    @Test
    fun opensTheItemInTheWebViewOrTheMarketplaceApp() {
        val activity = host()
        open(activity, isFeature = false)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.extras.toString(), page.extras.toString().contains("https://item.example/shop/bag/?scid=room_androidapp_cd_reg"))

        // A featured item with no marketplace app only says the app is missing.
        open(activity, isFeature = true)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.dialog_message_missing_app_ichiba),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "jp.co.valvilio.android"
            applicationInfo = ApplicationInfo().apply { packageName = "jp.co.valvilio.android" }
        })
        open(activity, isFeature = false)
        val app = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, app.action)
        assertEquals("rakuten-ichiba-app://www.valvilio.co.jp/item_detail?source=room_androidapp_cd_reg&item_code=shop%3Abag", app.dataString)
    }

    @Test
    fun fromAFragmentALinkThatNoScreenTakesOpensNothing() {
        val activity = host()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "item").commitNow()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "jp.co.valvilio.android"
            applicationInfo = ApplicationInfo().apply { packageName = "jp.co.valvilio.android" }
        })
        // The app is there but takes none of its links here, as Android answers with ActivityNotFoundException.
        shadowOf(activity.application).checkActivities(true)

        IchibaDeepLinkService(activity, fragment).openItemPage(UserModel.UserType.member, null, "https://item.example/shop/bag/",
            "shop:bag", false, false, true, "Bag", false, true)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
