package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class HeaderEditCoordinateBinding extends ViewDataBinding {
    public final android.view.View mboundView1;
    public final android.view.View mboundView2;
    public final android.view.View mboundView3;
    public final android.widget.TextView mboundView5;
    public final android.widget.TextView mboundView7;
    public final android.widget.TextView mboundView9;
    public final android.widget.TextView mboundView11;
    public final android.widget.TextView mboundView4;
    public final android.widget.TextView mboundView6;
    public final android.widget.TextView mboundView8;
    public final android.widget.TextView mboundView10;

    protected HeaderEditCoordinateBinding(Object _bindingComponent, View _root,
            android.view.View mboundView1,
            android.view.View mboundView2,
            android.view.View mboundView3,
            android.widget.TextView mboundView5,
            android.widget.TextView mboundView7,
            android.widget.TextView mboundView9,
            android.widget.TextView mboundView11,
            android.widget.TextView mboundView4,
            android.widget.TextView mboundView6,
            android.widget.TextView mboundView8,
            android.widget.TextView mboundView10) {
        super(_bindingComponent, _root, 0);
        this.mboundView1 = mboundView1;
        this.mboundView2 = mboundView2;
        this.mboundView3 = mboundView3;
        this.mboundView5 = mboundView5;
        this.mboundView7 = mboundView7;
        this.mboundView9 = mboundView9;
        this.mboundView11 = mboundView11;
        this.mboundView4 = mboundView4;
        this.mboundView6 = mboundView6;
        this.mboundView8 = mboundView8;
        this.mboundView10 = mboundView10;
    }
}
