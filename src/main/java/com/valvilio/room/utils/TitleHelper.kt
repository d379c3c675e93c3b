package com.valvilio.room.utils

import android.app.Activity

/**
 * Shows a screen's title, which callers pass on from the Intent that opened the screen.
 */
object TitleHelper {
    /**
     * A null title (the extra was not given) leaves the title the manifest or theme set. The
     * activity forwards the title to its action bar itself.
     */
    @JvmStatic
    fun setTitle(activity: Activity, title: String?) {
        if (title != null) {
            activity.title = title
        }
    }
}
