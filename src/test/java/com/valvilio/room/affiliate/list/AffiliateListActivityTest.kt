package com.valvilio.room.affiliate.list

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.model.AffiliateDateModel
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AffiliateListActivityTest {

    @Test
    fun theMonthsSinceRegistrationAreListedByYearAndAPickedMonthIsReturned() {
        val registered = GregorianCalendar(2023, Calendar.NOVEMBER, 20).time
        val end = GregorianCalendar(2024, Calendar.MARCH, 3).timeInMillis
        val activity = Robolectric.buildActivity(
            AffiliateListActivity::class.java,
            AffiliateListActivity.createIntent(ApplicationProvider.getApplicationContext(), registered,
                AffiliateDateModel(2024, 2, "2024/02"), end)
        ).setup().get()

        // The list is the screen's whole content (its layout gives it no id).
        val list = firstList(activity.findViewById(android.R.id.content))!!
        val rows = rows(list)
        // Newest month first, each year led by its header.
        assertEquals(listOf("2024/", "2024/03", "2024/02", "2024/01", "2023/", "2023/12", "2023/11"),
            rows.map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() })

        rows[3].performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val picked = result.resultIntent.getParcelableExtra<AffiliateDateModel>("result_affiliate_list")!!
        assertEquals(listOf(2024, 1), listOf(picked.year, picked.month))
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun firstList(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstList(group.getChildAt(it)) } }
}
