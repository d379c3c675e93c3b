/*
 * Abstract binding for a category list cell that exposes a single ImageView as categoryImage and
 * observes no data fields, since it passes 0 to the superclass.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class CellCategoryListItemBinding extends ViewDataBinding {

    public final ImageView categoryImage;

    protected CellCategoryListItemBinding(Object _bindingComponent, View _root, ImageView categoryImage) {
        super(_bindingComponent, _root, 0);
        this.categoryImage = categoryImage;
    }
}
