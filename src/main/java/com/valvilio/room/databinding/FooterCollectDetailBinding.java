package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class FooterCollectDetailBinding extends ViewDataBinding {
    public final Button btnCollect;
    public final Button btnDeleteCollect;
    public final Button btnEditCollect;
    public final Button btnGoToIchiba;
    public final CheckBox cbLike;
    public final LinearLayout footer;
    public final LinearLayout llCollectLikeButtons;
    public final LinearLayout llDeleteEditButtons;

    protected FooterCollectDetailBinding(Object _bindingComponent, View _root,
            Button btnCollect,
            Button btnDeleteCollect,
            Button btnEditCollect,
            Button btnGoToIchiba,
            CheckBox cbLike,
            LinearLayout footer,
            LinearLayout llCollectLikeButtons,
            LinearLayout llDeleteEditButtons) {
        super(_bindingComponent, _root, 0);
        this.btnCollect = btnCollect;
        this.btnDeleteCollect = btnDeleteCollect;
        this.btnEditCollect = btnEditCollect;
        this.btnGoToIchiba = btnGoToIchiba;
        this.cbLike = cbLike;
        this.footer = footer;
        this.llCollectLikeButtons = llCollectLikeButtons;
        this.llDeleteEditButtons = llDeleteEditButtons;
    }
}
