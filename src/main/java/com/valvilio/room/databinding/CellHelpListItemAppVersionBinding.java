/*
 * Holds the three views of a help list row, assigned once in the constructor, plus a protected
 * HelpChildMenu field that the constructor leaves null.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.settings.support.help.HelpChildMenu;

public abstract class CellHelpListItemAppVersionBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView text;
    public final android.widget.TextView versionNumber;

    protected HelpChildMenu mHelpMenu;

    protected CellHelpListItemAppVersionBinding(
            Object bindingComponent,
            View root,
            android.widget.RelativeLayout rootLayout,
            android.widget.TextView text,
            android.widget.TextView versionNumber
    ) {
        // No fields are observed. The views are stored after this call and are not checked for
        // null.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.text = text;
        this.versionNumber = versionNumber;
    }
}
