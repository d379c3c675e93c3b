package com.valvilio.room.notification.item.header;

import com.valvilio.room.common.mvp.core.CoreMvp;

/**
 * The section header row of the notifications list: it shows a title and nothing else, so its view
 * adds nothing to the common contract.
 */
public interface HeaderItemMVP {
    interface View extends CoreMvp.View {
    }
}
