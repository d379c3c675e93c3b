/*
 * Holds five view references for a collection cell, assigned once in the constructor and exposed
 * as public final fields. This class has no binding logic of its own; subclasses supply the views.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellCollectionViewBinding extends ViewDataBinding {
    public final com.valvilio.room.common.collection.ui.CollectionGridView collectionImageGrid;
    public final android.widget.ImageView collectionImage;

    public final androidx.cardview.widget.CardView collectionCard;
    public final android.widget.TextView collectionCount;
    public final android.widget.TextView collectionName;

    /**
     * The fields are set after super(), so ViewDataBinding's constructor runs before they exist.
     * None of them is null-checked, so a null view is stored as is.
     */
    protected CellCollectionViewBinding(
            Object bindingComponent, 
            View root, 
            com.valvilio.room.common.collection.ui.CollectionGridView collectionImageGrid, 
            android.widget.ImageView collectionImage, 
            androidx.cardview.widget.CardView collectionCard, 
            android.widget.TextView collectionCount, 
            android.widget.TextView collectionName
    ) {
        // Zero observed local fields, which matches an onFieldChange(int, Object, int) that always returns false.
        super(bindingComponent, root, 0);
        this.collectionImageGrid = collectionImageGrid;
        this.collectionImage = collectionImage;
        this.collectionCard = collectionCard;
        this.collectionCount = collectionCount;
        this.collectionName = collectionName;
    }

}
