package com.valvilio.room.services.social

import android.content.Intent
import android.content.pm.PackageInfo
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.utils.SharingUtil.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sharing a collect to Twitter, Facebook and Viber with the services the module builds: each carries
 * the collect's page with its tracking tag; Viber missing sends the user to the store instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SnsShareModuleTest {

    private val collect = CollectModel(_id = 9L, _user = UserModel().apply { username = "mika" }, _content = "nice")

    private fun install(activity: AppCompatActivity, packageName: String) {
        shadowOf(activity.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })
        shadowOf(activity.packageManager).addActivityIfNotPresent(android.content.ComponentName(packageName, "$packageName.Main"))
        shadowOf(activity.packageManager).addIntentFilterForActivity(android.content.ComponentName(packageName, "$packageName.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun sharesTheCollectsPageToTwitterFacebookAndViber() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val twitter = SnsShareModule.createTwitterService(activity)
        assertFalse(twitter.isAvailable)
        install(activity, "com.twitter.android")
        assertTrue(twitter.isAvailable)
        twitter.share(activity, ScreenType.COLLECT, collect)
        val tweet = shadowOf(activity).nextStartedActivity
        assertEquals("com.twitter.android", tweet.`package`)
        assertEquals("nice ", tweet.data!!.getQueryParameter("text"))
        assertEquals("https://collections.example/mika/9?scid=we_id_tw", tweet.data!!.getQueryParameter("url"))

        SnsShareModule.createFacebookService(activity).share(activity, ScreenType.COLLECT, collect)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val post = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://collections.example/mika/9?scid=we_id_fb", post.getStringExtra(Intent.EXTRA_TEXT))

        val viber = SnsShareModule.createViberService(activity)
        viber.share(activity, ScreenType.COLLECT, collect)
        assertEquals("market://details?id=com.viber.voip", shadowOf(activity).nextStartedActivity.data.toString())
        install(activity, "com.viber.voip")
        viber.share(activity, ScreenType.COLLECT, collect)
        assertEquals("viber://forward?text=https://collections.example/mika/9?scid=we_id_vb",
            shadowOf(activity).nextStartedActivity.data.toString())
    }
}
