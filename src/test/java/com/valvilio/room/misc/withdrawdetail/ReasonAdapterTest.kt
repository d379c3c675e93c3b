package com.valvilio.room.misc.withdrawdetail

import android.app.Activity
import android.app.Application
import com.valvilio.room.model.ReasonModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The withdraw button is enabled only for a valid choice of reasons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReasonAdapterTest {

    private fun adapter(vararg checked: Boolean): ReasonAdapter {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val reasons = ArrayList(checked.mapIndexed { i, c -> ReasonModel(i, "reason $i", c) })
        return ReasonAdapter(activity, reasons)
    }

    @Test
    fun aTickedReasonIsNeededAndTheLastOneAlsoNeedsText() {
        assertFalse(adapter().isSubmittable())
        assertFalse(adapter(false, false, false).isSubmittable())
        assertTrue(adapter(true, false, false).isSubmittable())
        // The last reason is the free-text one: ticked with no text, it blocks the others too.
        assertFalse(adapter(true, false, true).isSubmittable())
    }
}
