/*
 * Binds a collection card with five slots. Slot 0 is the CardView root, which is also passed to
 * the parent as collectionCard, and slots 1 to 4 come from the id table. After construction only
 * dirtyFlags changes, guarded by this object's lock: invalidateAll() sets it, executeBindings()
 * clears it and hasPendingBindings() reads it.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellCollectionViewBindingImpl extends CellCollectionViewBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is absent because the root fills it.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.cgv_collection_image, 1);
        viewIdIndexes.put(R.id.iv_collection_image, 2);
        viewIdIndexes.put(R.id.tv_collection_name, 3);
        viewIdIndexes.put(R.id.tv_collection_count, 4);
    }

    /**
     * Every bit is set until invalidateAll() at the end of construction sets it to 1.
     */
    private long dirtyFlags = -1;

    public CellCollectionViewBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 5 sizes the array for slots 0 through 4.
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 5, includedLayouts, viewIdIndexes)
        );
    }

    private CellCollectionViewBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        // Slot 4 goes to collectionCount and slot 3 to collectionName, the reverse of table order.
        // Each cast throws ClassCastException if the layout's view type differs.
        super(
                bindingComponent, 
                view, 
                (com.valvilio.room.common.collection.ui.CollectionGridView) bindings[1], 
                (android.widget.ImageView) bindings[2], 
                (androidx.cardview.widget.CardView) bindings[0], 
                (android.widget.TextView) bindings[4], 
                (android.widget.TextView) bindings[3]
        );
        // Clears the root's binding marker. Since the root is collectionCard, no separate root
        // field is needed.
        this.collectionCard.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        // With no observed fields, every notification is dropped.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
