package com.valvilio.room.notification.item.notification

import android.content.res.Resources
import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.NotificationModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import java.util.Date

class NotificationItemViewModel : CoreViewModel() {
    var notification: NotificationModel? = null
    var collect: CollectModel? = null
    var collection: CollectionModel? = null
    var coordinate: CoordinateModel? = null
    var user: UserModel? = null
    var type: NotificationModel.Type? = null
    var date: Date? = null

    companion object {
        /**
         * Wraps the name in bold and follows it with two non-breaking spaces and the resource
         * text. For example, "A" and "B" give "<b>A</b>&nbsp;&nbsp;B". A null name is written out
         * as "null", and any markup in the name is kept as it is.
         */
        fun formatNotificationText(resources: Resources, htmlContent: String?, resId: Int): String {
            return "<b>$htmlContent</b>&nbsp;&nbsp;${resources.getString(resId)}"
        }
    }
}
