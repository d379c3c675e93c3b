/*
 * Turns a Date into display text measured against a reference time. Under a day it shows seconds,
 * minutes or hours, then whole days while fewer than seven, and past that an absolute date pattern
 * taken from string resources. formatTimestamp uses the current clock as the reference.
 * formatRelative returns null when the date is too old, and formatAbsolute fills in.
 */
package com.valvilio.room.utils

import android.content.Context
import com.valvilio.room.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter(private val locale: Locale) {
    private val minuteInMillis: Long = 1000 * 60
    private val hourInMillis = minuteInMillis * 60
    private val dayInMillis = hourInMillis * 24

    /**
     * Counts whole days from date to the last millisecond of current's day in the default time
     * zone, truncating: with current at 10:00 and date at 04:00 the day before, the gap is 43h59m,
     * so 1.
     */
    private fun daysSince(date: Date, current: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = current

        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return (calendar.timeInMillis - date.time) / dayInMillis
    }

    fun formatTimestamp(context: Context, date: Date): String {
        val current = Date()
        return formatRelativeOrAbsolute(context, date, current)
    }

    private fun formatRelativeOrAbsolute(context: Context, date: Date, current: Date): String {
        val relative = formatRelative(context, date, current)
        return relative ?: formatAbsolute(context, date, current)
    }

    fun formatRelative(context: Context, date: Date, current: Date): String? {
        val difference = current.time - date.time

        val numberOfDays = daysSince(date, current)

        return when {
            difference < minuteInMillis -> {
                context.getString(R.string.adapter_timestamp_second, (difference / 1000).toString())
            }
            difference < hourInMillis -> {
                // Integer division truncates, so 119 seconds shows as 1 minute and 3599 seconds as
                // 59.
                context.getString(R.string.adapter_timestamp_minute, (difference / 60000).toString())
            }
            difference < dayInMillis -> {
                context.getString(R.string.adapter_timestamp_hour, (difference / 3600000).toString())
            }
            // Only reached once 24 hours have passed, so numberOfDays is then at least 1; a value
            // of 7 or more falls through to null.
            numberOfDays < 7 -> {
                context.getString(R.string.adapter_timestamp_day, numberOfDays.toString())
            }
            else -> null
        }
    }

    fun formatAbsolute(context: Context, date: Date, current: Date): String {
        val calendar = Calendar.getInstance()
        // Year of the given date
        calendar.time = date
        val targetYear = calendar.get(Calendar.YEAR)

        // Year of the reference date
        calendar.time = current
        val currentYear = calendar.get(Calendar.YEAR)

        // The years come from the default Calendar, while the chosen pattern is formatted with the
        // locale given to the constructor.
        val dateFormatResourceId = if (targetYear == currentYear) {
            R.string.adapter_timestamp_absolute_same_year
        } else {
            R.string.adapter_timestamp_absolute_different_year
        }
        val dateFormat = SimpleDateFormat(context.getString(dateFormatResourceId), locale)
        return dateFormat.format(date)
    }

}
