/*
 * Abstract binding for one affiliate list cell: its root LinearLayout and a month-and-year text
 * view, which is stored from tvMonthAndYear as monthYearText. The superclass gets 0, so the cell
 * observes no data fields.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AffiliateListCellBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextView monthYearText;

    protected AffiliateListCellBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView tvMonthAndYear) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.monthYearText = tvMonthAndYear;
    }
}
