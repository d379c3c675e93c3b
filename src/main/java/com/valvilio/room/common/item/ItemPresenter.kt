/*
 * Turns the model and both listener interfaces into two click callbacks and passes them, with the
 * model, to bindItem. The destroy and activity-result hooks do no work.
 */
package com.valvilio.room.common.item

import android.content.Intent
import com.valvilio.room.model.ItemModel
import unnamed.ActivityErrorHandler
import unnamed.ApiPresenter
import unnamed.ItemContract

class ItemPresenter(itemMvp: ItemContract) : ApiPresenter<ItemContract>(itemMvp),
    ActivityErrorHandler {

    fun showItem(
        itemModel: ItemModel,
        onViewClickListener: ItemAdapter.ViewListener?,
        onItemClickListener: ItemAdapter.ItemListener?,
        position: Int
    ) {
        // Each lambda captures this row's model and position, so a recycled cell reports the row
        // it now shows; a null listener makes that click do nothing.
        view2.bindItem(
            itemModel,
            { onViewClickListener?.onViewClickListener(itemModel) },
            { onItemClickListener?.onItemClickListener(itemModel, position) }
        )
    }

    override fun onDestroy() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }
}
