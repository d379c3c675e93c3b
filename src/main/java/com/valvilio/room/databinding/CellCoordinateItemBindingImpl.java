/*
 * Binds an item card of 15 slots. Slot 0 is the CardView root, passed to the parent as
 * itemCardView, and slots 1 to 14 come from the id table. The private constructor reorders them
 * into the parent's parameter order. Once built, only dirtyFlags changes, under this object's
 * lock: invalidateAll() sets it, executeBindings() clears it and hasPendingBindings() reports
 * whether it is non-zero. The views never receive values from this class.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellCoordinateItemBindingImpl extends CellCoordinateItemBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Covers slots 1 to 14; slot 0 is left for the root.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        //noinspection SpellCheckingInspection
        viewIdIndexes.put(R.id.iv_item_image, 1);
        viewIdIndexes.put(R.id.ll_ichiba_item_container, 2);
        viewIdIndexes.put(R.id.ll_shop, 3);
        viewIdIndexes.put(R.id.tv_shop_name, 4);
        viewIdIndexes.put(R.id.tv_item_name, 5);
        viewIdIndexes.put(R.id.tv_ichiba_item_size, 6);
        viewIdIndexes.put(R.id.tv_item_price, 7);
        viewIdIndexes.put(R.id.tv_item_status, 8);
        viewIdIndexes.put(R.id.ll_non_ichiba_item_container, 9);
        viewIdIndexes.put(R.id.ll_brand, 10);
        viewIdIndexes.put(R.id.tv_brand_name, 11);
        viewIdIndexes.put(R.id.tv_item_genre_lv1, 12);
        viewIdIndexes.put(R.id.tv_non_ichiba_item_size, 13);
        viewIdIndexes.put(R.id.btn_go_to_ichiba, 14);

    }

    /**
     * Every bit is set until invalidateAll() at the end of construction sets it to 1.
     */
    private long dirtyFlags = -1;

    public CellCoordinateItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 15 is one more than the highest slot, 14.
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 15, includedLayouts, viewIdIndexes)
        );
    }

    private CellCoordinateItemBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        // Slot 14, the button, is the first argument and slot 4 the last. If the parent's
        // parameter order changes, this list must change with it, or the casts throw
        // ClassCastException or fields receive the wrong views.
        super(
                bindingComponent, 
                view, 
                (android.widget.Button) bindings[14], 
                (androidx.cardview.widget.CardView) bindings[0], 
                (android.widget.ImageView) bindings[1], 
                (android.widget.LinearLayout) bindings[10], 
                (android.widget.LinearLayout) bindings[2], 
                (android.widget.LinearLayout) bindings[9], 
                (android.widget.LinearLayout) bindings[3], 
                (android.widget.TextView) bindings[11], 
                (android.widget.TextView) bindings[6], 
                (android.widget.TextView) bindings[12], 
                (android.widget.TextView) bindings[5], 
                (android.widget.TextView) bindings[7], 
                (android.widget.TextView) bindings[8], 
                (android.widget.TextView) bindings[13], 
                (android.widget.TextView) bindings[4]
        );
        // Clears the root's binding tag once the root is stored as itemCardView.
        this.itemCardView.setTag(null);

        // The binding is attached to the root before invalidateAll() schedules the first rebind.
        // invalidateAll() runs last so every field is assigned.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        // Accepts any id and keeps nothing.
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view is updated; a rebind only resets the flags to 0.
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Set under the lock, and requestRebind() then runs outside it.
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
