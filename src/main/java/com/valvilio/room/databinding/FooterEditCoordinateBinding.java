package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class FooterEditCoordinateBinding extends ViewDataBinding {
    public final Button btnNext;
    public final TextView btnNextOnly;
    public final Button mboundView2;
    public final LinearLayout rootLayout;
    public final LinearLayout llEditFooter;
    public final LinearLayout llNextFooter;

    protected FooterEditCoordinateBinding(Object _bindingComponent, View _root,
            Button btnNext,
            TextView btnNextOnly,
            Button mboundView2,
            LinearLayout rootLayout,
            LinearLayout llEditFooter,
            LinearLayout llNextFooter) {
        super(_bindingComponent, _root, 0);
        this.btnNext = btnNext;
        this.btnNextOnly = btnNextOnly;
        this.mboundView2 = mboundView2;
        this.rootLayout = rootLayout;
        this.llEditFooter = llEditFooter;
        this.llNextFooter = llNextFooter;
    }
}
