/*
 * Small helpers for views and numbers: dp to pixel conversion, text that turns null into empty, a
 * singular or plural point label, and grouped point numbers.
 */
package com.valvilio.gap.ads.mission_ui.ui.utils

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

import com.valvilio.gap.ads.mission_core.helpers.getString

import java.util.Locale

private const val POINT_FORMAT = "%,d"

fun Context.dpToPx(dp: Int) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        this.resources.displayMetrics,
    )

fun TextView.setNullableText(nullableStr: String?) {
    text = nullableStr ?: ""
}

fun TextView.setPointLabel(
    resources: HashMap<String, String>,
    point: Int,
) {
    text =
        if (point == 1) {
            resources.getString(UIRemoteText.COMMON_POINT_SINGULAR)
        } else {
            resources.getString(UIRemoteText.COMMON_POINT)
        }
}

/**
 * Locale.ENGLISH keeps the comma grouping on every device locale, so 1234567 becomes "1,234,567".
 */
fun Int.toPointFormat(): String = String.format(Locale.ENGLISH, POINT_FORMAT, this)
