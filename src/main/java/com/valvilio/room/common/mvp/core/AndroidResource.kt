/*
 * Wraps a Context for dp-to-px conversion and string lookups, treating resource id 0 as absent and
 * returning null instead of resolving it.
 */
package com.valvilio.room.common.mvp.core

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import java.util.Arrays

open class AndroidResource constructor(private var context: Context) {

    @JvmField
    var liveData: MutableLiveData<Int> = MutableLiveData()

    fun dpToPx(dpValue: Float): Float {
        val res = context.resources
        // densityDpi divided by 160 is the scale, so 8 dp at 320 dpi gives 16 px.
        return dpValue * (res.displayMetrics.densityDpi / 160f)
    }

    fun getString(@StringRes id: Int): String? {
        return if (id == 0) null else context.getString(id)
    }

    fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String? {
        return if (id == 0) null else context.getString(id, *formatArgs)
    }
}
