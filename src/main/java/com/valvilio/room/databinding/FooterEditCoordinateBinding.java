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
    public final TextView next;
    public final Button post;
    public final LinearLayout rootLayout;
    public final LinearLayout llEditFooter;
    public final LinearLayout llNextFooter;
    public final TextView retry;

    protected FooterEditCoordinateBinding(Object _bindingComponent, View _root,
            Button btnNext,
            TextView next,
            Button post,
            LinearLayout rootLayout,
            LinearLayout llEditFooter,
            LinearLayout llNextFooter,
            TextView retry) {
        super(_bindingComponent, _root, 0);
        this.btnNext = btnNext;
        this.next = next;
        this.post = post;
        this.rootLayout = rootLayout;
        this.llEditFooter = llEditFooter;
        this.llNextFooter = llNextFooter;
        this.retry = retry;
    }
}
