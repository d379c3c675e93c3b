/*
 * Maps menu item ids to click callbacks; setting an id again replaces its earlier callback.
 */
package com.valvilio.room.common.mvp.core

import androidx.annotation.IdRes

class ToolbarOptionMenuListener {
    val clickListeners: HashMap<Int, () -> Unit> = hashMapOf()

    fun setClickListener(@IdRes id: Int, clickListener: () -> Unit) {
        clickListeners[id] = clickListener
    }
}
