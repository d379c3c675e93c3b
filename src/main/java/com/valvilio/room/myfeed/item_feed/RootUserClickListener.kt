/*
 * Implements the root-user click interface with an empty handler, so those taps have no effect.
 */
package com.valvilio.room.myfeed.item_feed

import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.model.CollectModel

class RootUserClickListener : CollectAdapter.OnClickRootUserListener {
    override fun onClickRootUser(collect: CollectModel) {
        //Do nothing
    }
}
