/*
 * Abstract holder for a collected-item row with two image views and one text view. The subclass
 * resolves them and passes them in. It declares no variables, so callers fill these final fields'
 * views directly.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellImageSearchCollectItemBinding extends ViewDataBinding {
    public final android.widget.ImageView imageSearch;
    public final android.widget.ImageView itemImage;
    public final android.widget.TextView collectContent;
    protected CellImageSearchCollectItemBinding(Object _bindingComponent, View _root
        , android.widget.ImageView imageSearch
        , android.widget.ImageView itemImage
        , android.widget.TextView collectContent
        ) {
        // Zero observable local fields.
        super(_bindingComponent, _root, 0);
            this.imageSearch = imageSearch;
            this.itemImage = itemImage;
            this.collectContent = collectContent;
    }

}
