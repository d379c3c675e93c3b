/*
 * Abstract base for the help-list row: it keeps the container and text view that the subclass
 * resolves, plus the HelpChildMenu that the subclass's setVariable stores and its executeBindings
 * reads.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.settings.support.help.HelpChildMenu;

public abstract class CellHelpListItemBinding extends ViewDataBinding {
    protected HelpChildMenu mMenu;
    public final android.widget.LinearLayout containerHelp;
    public final android.widget.TextView text;
    protected CellHelpListItemBinding(Object _bindingComponent, View _root
        , android.widget.LinearLayout containerHelp
        , android.widget.TextView text
        ) {
        // Zero observable local fields, so no field change is routed through onFieldChange.
        super(_bindingComponent, _root, 0);
            this.containerHelp = containerHelp;
            this.text = text;
    }

}
