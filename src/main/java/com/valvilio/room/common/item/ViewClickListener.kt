/*
 * A click handler bound to a view listener and an item model, whose onClick body takes no action.
 */
package com.valvilio.room.common.item

import android.view.View
import com.valvilio.room.model.ItemModel

internal class ViewClickListener constructor(private val listener: ItemAdapter.ViewListener?, private val model: ItemModel) : View.OnClickListener {

    override fun onClick(v: View) {
    }
}
