package com.valvilio.room.collection.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** A collection's detail opens from its id with the header and loading footer around its list. */
@RunWith(AppTestRunner::class)
class CollectionDetailActivityTest {

    @Test
    fun opensWithTheHeaderAroundItsList() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(CollectionDetailActivity::class.java,
                CollectionDetailActivity.createLaunchIntent(context, 7L, "Summer")).setup().get()
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Header and footer with no collects loaded yet (no server here).
        assertTrue(list.adapter!!.itemCount >= 2)
        assertFalse(activity.isFinishing)
    }
}
