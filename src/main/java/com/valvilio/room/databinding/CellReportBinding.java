/*
 * Abstract holder for one report choice: a divider view and a RadioButton, passed in by the
 * subclass in that parameter order. There are no variables and no observed fields.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellReportBinding extends ViewDataBinding {
    public final android.view.View divider;
    public final android.widget.RadioButton rbReport;
    protected CellReportBinding(Object _bindingComponent, View _root
        , android.view.View divider
        , android.widget.RadioButton rbReport
        ) {
        super(_bindingComponent, _root, 0);
            this.divider = divider;
            this.rbReport = rbReport;
    }

}
