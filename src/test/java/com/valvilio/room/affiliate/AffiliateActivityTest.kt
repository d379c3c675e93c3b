package com.valvilio.room.affiliate

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.api.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.Calendar

@RunWith(AppTestRunner::class)
class AffiliateActivityTest {

    @Test
    fun showsTheMonthsSinceRegistrationAndAsksForThisMonthsSales() {
        val activity = Robolectric.buildActivity(
            AffiliateActivity::class.java,
            AffiliateActivity.newIntent(ApplicationProvider.getApplicationContext(), null)
        ).setup().get()
        // Hidden until the user's months are known.
        assertEquals(View.GONE, activity.listView.visibility)

        val registered = Calendar.getInstance().apply { add(Calendar.MONTH, -2) }
        activity.onUserLoaded(ApiResponse<UserModel>().apply { data = UserModel().apply { registerDate = registered.time } })

        val now = Calendar.getInstance()
        assertEquals(3, activity.monthlyDates.size)
        val thisMonth = activity.monthlyDates.last()
        assertEquals(now.get(Calendar.YEAR) to now.get(Calendar.MONTH) + 1, thisMonth.year to thisMonth.month)
        val salesMonths = activity.calls.mapNotNull { it.request().url().queryParameter("calc_month") }
        assertEquals(listOf(String.format("%d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)), salesMonths)

        // No server here: a failed month still shows the list, empty.
        activity.onMonthLoadFailed(thisMonth, null)
        assertEquals(View.VISIBLE, activity.listView.visibility)
        assertEquals(View.GONE, activity.progressBar.visibility)
    }

    @Test
    fun aScreenLeftBeforeTheUserArrivedAsksForTheUserAgainOnReturn() {
        val controller = Robolectric.buildActivity(
            AffiliateActivity::class.java,
            AffiliateActivity.newIntent(ApplicationProvider.getApplicationContext(), null)
        ).setup()
        val activity = controller.get()
        // No server here: the user never arrives, and leaving the screen cancels the request.
        controller.pause().stop()
        val sent = activity.calls.toList()
        assertNull(activity.monthlyDates)

        controller.restart().resume()

        // calls is a set: the request sent on return is the one that was not there before.
        val again = activity.calls.single { it !in sent }
        assertEquals(sent.single().request().url(), again.request().url())
        assertFalse(again.isCanceled)
    }
}
