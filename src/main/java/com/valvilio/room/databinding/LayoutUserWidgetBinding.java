package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class LayoutUserWidgetBinding extends ViewDataBinding {
    public final android.view.View mboundView5;
    public final androidx.recyclerview.widget.RecyclerView mboundView4;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View mboundView1;
    public final android.widget.TextView mboundView3;
    public final android.widget.TextView mboundView2;

    protected LayoutUserWidgetBinding(Object _bindingComponent, View _root,
            android.view.View mboundView5,
            androidx.recyclerview.widget.RecyclerView mboundView4,
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            android.view.View mboundView1,
            android.widget.TextView mboundView3,
            android.widget.TextView mboundView2) {
        super(_bindingComponent, _root, 0);
        this.mboundView5 = mboundView5;
        this.mboundView4 = mboundView4;
        this.rootLayout = rootLayout;
        this.mboundView1 = mboundView1;
        this.mboundView3 = mboundView3;
        this.mboundView2 = mboundView2;
    }
}
