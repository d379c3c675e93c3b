/*
 * Exposes the views of a row with an icon, a name, a user name and an on/off switch. The subclass
 * passes them in, and no fields are observed, so the row's content is set from code through these
 * references.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class CellSnsSettingsGroupBinding extends ViewDataBinding {
    public final ImageView ivSnsIcon;
    public final SwitchCompat swSnsEnabled;
    public final TextView tvSnsName;
    public final TextView tvSnsUserName;

    protected CellSnsSettingsGroupBinding(Object _bindingComponent, View _root
        , ImageView ivSnsIcon
        , SwitchCompat swSnsEnabled
        , TextView tvSnsName
        , TextView tvSnsUserName
    ) {
        // 0 observed local fields, since nothing in this row is bound by expression.
        super(_bindingComponent, _root, 0);
        this.ivSnsIcon = ivSnsIcon;
        this.swSnsEnabled = swSnsEnabled;
        this.tvSnsName = tvSnsName;
        this.tvSnsUserName = tvSnsUserName;
    }
}
