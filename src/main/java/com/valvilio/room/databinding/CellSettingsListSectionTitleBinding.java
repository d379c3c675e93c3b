/*
 * Holds the title view of a settings section header and the Setting whose title it shows; the
 * subclass finds the view and binds the title into it.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import unnamed.Setting;

public abstract class CellSettingsListSectionTitleBinding extends ViewDataBinding {
    protected Setting setting;
    public final TextView tvTitle;

    protected CellSettingsListSectionTitleBinding(Object _bindingComponent, View _root
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, 0);
        this.tvTitle = tvTitle;
    }
}
