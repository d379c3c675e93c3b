package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class ActivityCollectBinding extends ViewDataBinding {
    public final android.widget.LinearLayout collectItemDetailsContainer;
    public final android.widget.TextView collectItemName;
    public final android.widget.TextView collectItemPrice;
    public final android.widget.TextView collectShopName;
    public final android.widget.EditText edCollectContent;
    public final android.widget.LinearLayout llCollectContent;
    public final androidx.recyclerview.widget.RecyclerView rvCollectImages;
    public final android.widget.TextView tvContentCharacterCount;

    protected ActivityCollectBinding(Object _bindingComponent, View _root,
            android.widget.LinearLayout collectItemDetailsContainer,
            android.widget.TextView collectItemName,
            android.widget.TextView collectItemPrice,
            android.widget.TextView collectShopName,
            android.widget.EditText edCollectContent,
            android.widget.LinearLayout llCollectContent,
            androidx.recyclerview.widget.RecyclerView rvCollectImages,
            android.widget.TextView tvContentCharacterCount) {
        super(_bindingComponent, _root, 0);
        this.collectItemDetailsContainer = collectItemDetailsContainer;
        this.collectItemName = collectItemName;
        this.collectItemPrice = collectItemPrice;
        this.collectShopName = collectShopName;
        this.edCollectContent = edCollectContent;
        this.llCollectContent = llCollectContent;
        this.rvCollectImages = rvCollectImages;
        this.tvContentCharacterCount = tvContentCharacterCount;
    }
}
