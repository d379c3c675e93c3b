/*
 * Abstract binding for the SNS friend list layout that holds three views: the line underline view
 * and the email and line text views. The tv-prefixed constructor arguments are stored under
 * shorter field names. The 0 passed to the superclass means no data fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySnsfriendListBinding extends ViewDataBinding {

    public final android.view.View snsLineUnderline;
    public final android.widget.TextView snsEmail;
    public final android.widget.TextView snsLine;

    protected ActivitySnsfriendListBinding(Object _bindingComponent, View _root, android.view.View snsLineUnderline, android.widget.TextView tvSnsEmail, android.widget.TextView tvSnsLine) {
        super(_bindingComponent, _root, 0);
        this.snsLineUnderline = snsLineUnderline;
        this.snsEmail = tvSnsEmail;
        this.snsLine = tvSnsLine;
    }
}
