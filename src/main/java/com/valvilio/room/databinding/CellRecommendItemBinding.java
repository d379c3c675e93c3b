/*
 * Abstract holder for a recommended-item row: the root LinearLayout container, an item image and a
 * price text. It also has the RecommendItemViewModel that the subclass stores through setViewModel
 * or setVariable. The superclass is told about one observable local field, which the subclass's
 * onFieldChange handles as field 0.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellRecommendItemBinding extends ViewDataBinding {
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView itemImage;
    public final android.widget.TextView price;
    protected com.valvilio.room.collect.detail.recommend.RecommendItemViewModel mViewModel;
    protected CellRecommendItemBinding(Object _bindingComponent, View _root
        , android.widget.ImageView itemImage
        , android.widget.LinearLayout container
        , android.widget.TextView price
        ) {
        // One observable local field, index 0, which the subclass treats as the view model.
        super(_bindingComponent, _root, 1);
            this.itemImage = itemImage;
            this.container = container;
            this.price = price;
    }
        /**
         * The implementation stores the view model only.
         */
        public abstract void setViewModel(com.valvilio.room.collect.detail.recommend.RecommendItemViewModel viewModel);

}
