/*
 * Exposes the report screen's recycler view; no data is bound.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityReportBinding extends ViewDataBinding {
    public final RecyclerView reportRecyclerView;

    protected ActivityReportBinding(Object _bindingComponent, View _root, RecyclerView reportRecyclerView) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.reportRecyclerView = reportRecyclerView;
    }
}
