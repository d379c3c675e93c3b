package com.valvilio.room.settings.support.help

import android.widget.TextView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.valvilio.room.AppTestRunner
import com.valvilio.room.misc.QueryActivity
import com.valvilio.room.misc.feedback.AppFeedbackActivity
import com.valvilio.room.misc.withdraw.WithdrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The help menu lists its entries, and each entry opens its screen. */
@RunWith(AppTestRunner::class)
class HelpActivityTest {

    @Test
    fun eachEntryOpensItsScreen() {
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = activity.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals(HelpChildMenu.values().size, list.adapter!!.itemCount)

        val opened = HelpChildMenu.values().map { menu ->
            list.findViewHolderForAdapterPosition(menu.ordinal)!!.itemView.performClick()
            shadowOf(activity).nextStartedActivity?.component?.className
        }
        assertEquals(
            listOf(
                QueryActivity::class.java.name, AppFeedbackActivity::class.java.name,
                WithdrawActivity::class.java.name, OssLicensesMenuActivity::class.java.name, null
            ),
            opened
        )
    }
}
