package com.valvilio.room.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date
import java.util.Locale

// RoomApp does not build yet: the plain Application until it does.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateFormatterTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val formatter = DateFormatter(Locale.US)

    private fun at(year: Int, month: Int, day: Int, hour: Int = 12, minute: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute) }.time

    @Test
    fun relativeAgeUsesTheLargestWholeUnitUnderSevenDays() {
        val now = at(2026, Calendar.MARCH, 10, 12, 0)
        val ago = { millis: Long -> formatter.formatRelative(context, Date(now.time - millis), now) }
        assertEquals("59s", ago(59_999))
        assertEquals("5m", ago(5 * 60_000L))
        assertEquals("3h", ago(3 * 3_600_000L + 20 * 60_000L))
        assertEquals("1d", formatter.formatRelative(context, at(2026, Calendar.MARCH, 9, 11, 0), now))
        assertNull(formatter.formatRelative(context, at(2026, Calendar.MARCH, 2), now))
    }

    @Test
    fun olderDatesShowTheYearOnlyWhenItDiffers() {
        val now = at(2026, Calendar.MARCH, 10)
        assertEquals("Jan 5", formatter.formatAbsolute(context, at(2026, Calendar.JANUARY, 5), now))
        assertEquals("Dec 24, 2025", formatter.formatAbsolute(context, at(2025, Calendar.DECEMBER, 24), now))
    }
}
