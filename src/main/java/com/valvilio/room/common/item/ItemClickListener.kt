/*
 * Forwards a view click to the item listener with its bound model and position; a null listener
 * ignores it.
 */
package com.valvilio.room.common.item

import android.view.View
import com.valvilio.room.model.ItemModel

internal class ItemClickListener constructor(private val listener: ItemAdapter.ItemListener?, private val model: ItemModel, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onItemClickListener(model, position)
    }
}
