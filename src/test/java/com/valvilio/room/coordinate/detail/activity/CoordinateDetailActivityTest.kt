package com.valvilio.room.coordinate.detail.activity

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** A coordinate's detail opens from its id and shows the coordinate screen in its navigation host. */
@RunWith(AppTestRunner::class)
class CoordinateDetailActivityTest {

    @Test
    fun opensTheCoordinateScreenForItsId() {
        val intent = CoordinateDetailActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), "c9")
        val activity = Robolectric.buildActivity(CoordinateDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val host = activity.supportFragmentManager.findFragmentById(R.id.coordinate_detail_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.fragments.single() is CoordinateFragment)
        assertFalse(activity.isFinishing)
    }
}
