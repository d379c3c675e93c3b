package com.valvilio.room.collect.detail

import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import jp.co.valvilio.sdtd.user.resetLoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class CollectDetailActivityTest {

    @Before
    fun setUp() = resetLoginManager()

    private fun start(): CollectDetailActivity = Robolectric.buildActivity(
        CollectDetailActivity::class.java,
        CollectDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), 5L, "Blue shirt", true)
    ).setup().get()

    @Test
    fun opensTheCollectTheIntentNames() {
        val activity = start()

        assertEquals(5L, activity.detailViewModel.collectId)
        assertEquals("Blue shirt", activity.title.toString())
        assertFalse(activity.isFinishing)
    }
}
