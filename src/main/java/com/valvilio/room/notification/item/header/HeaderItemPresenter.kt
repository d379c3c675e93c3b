/*
 * Presenter that passes its view to CorePresenter and adds no behaviour of its own.
 */
package com.valvilio.room.notification.item.header

import com.valvilio.room.common.mvp.core.CoreMvp
import com.valvilio.room.common.mvp.core.CorePresenter

class HeaderItemPresenter(view: CoreMvp.View) : CorePresenter<CoreMvp.View>(view) {
}
