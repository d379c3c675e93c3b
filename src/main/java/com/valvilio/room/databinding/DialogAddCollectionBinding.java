package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;
import com.valvilio.room.common.collection.ui.CollectionGridView;

public abstract class DialogAddCollectionBinding extends ViewDataBinding {
    public final Button btnCancel;
    public final Button btnOk;
    public final CollectionGridView cgvCollectionImage;
    public final ImageView ivCollectionImage;
    public final LinearLayout llContainer;
    public final ProgressBar pb;
    public final TextView tvMessage;

    protected DialogAddCollectionBinding(Object _bindingComponent, View _root,
            Button btnCancel,
            Button btnOk,
            CollectionGridView cgvCollectionImage,
            ImageView ivCollectionImage,
            LinearLayout llContainer,
            ProgressBar pb,
            TextView tvMessage) {
        super(_bindingComponent, _root, 0);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.cgvCollectionImage = cgvCollectionImage;
        this.ivCollectionImage = ivCollectionImage;
        this.llContainer = llContainer;
        this.pb = pb;
        this.tvMessage = tvMessage;
    }
}
