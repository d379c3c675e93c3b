/*
 * Abstract binding for the withdraw screen that holds four text views: a header and three option
 * rows for notification, room and withdraw. Constructor arguments named after the layout ids are
 * stored under shorter field names. The 0 passed to the superclass means no data fields are
 * observed.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWithdrawBinding extends ViewDataBinding {

    public final android.widget.TextView headerText;
    public final android.widget.TextView notificationOption;
    public final android.widget.TextView roomOption;
    public final android.widget.TextView withdrawOption;

    protected ActivityWithdrawBinding(Object _bindingComponent, View _root, android.widget.TextView headerWithdraw, android.widget.TextView tvOptionNotification, android.widget.TextView tvOptionRoom, android.widget.TextView tvOptionWithdraw) {
        super(_bindingComponent, _root, 0);
        this.headerText = headerWithdraw;
        this.notificationOption = tvOptionNotification;
        this.roomOption = tvOptionRoom;
        this.withdrawOption = tvOptionWithdraw;
    }
}
