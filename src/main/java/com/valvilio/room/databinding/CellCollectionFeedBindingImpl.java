/*
 * Binds a collection feed cell. mapBindings fills 16 slots: slot 0 is the RelativeLayout root and
 * slots 1 through 15 come from the id table. The private constructor passes slots 1 to 15 to the
 * parent in the parent's parameter order. Afterwards the only state is dirtyFlags under this
 * object's lock, set by invalidateAll(), cleared by executeBindings() and read by
 * hasPendingBindings(). No method writes values into the views.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellCollectionFeedBindingImpl extends CellCollectionFeedBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Covers every slot except 0, which mapBindings fills with the root view without using this
     * table.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        //noinspection SpellCheckingInspection
        viewIdIndexes.put(R.id.ll_collection_container, 1);
        viewIdIndexes.put(R.id.cgv_collection_image, 2);
        viewIdIndexes.put(R.id.iv_collection_image, 3);
        viewIdIndexes.put(R.id.ll_content_container, 4);
        viewIdIndexes.put(R.id.iv_user_image, 5);
        viewIdIndexes.put(R.id.iv_user_crown, 6);
        viewIdIndexes.put(R.id.tv_user_name, 7);
        viewIdIndexes.put(R.id.tv_collection_name, 8);
        viewIdIndexes.put(R.id.tv_user_collection_count, 9);
        viewIdIndexes.put(R.id.iv_comment_icon, 10);
        viewIdIndexes.put(R.id.tv_comment_count, 11);
        viewIdIndexes.put(R.id.iv_like_icon, 12);
        viewIdIndexes.put(R.id.tv_like_count, 13);
        viewIdIndexes.put(R.id.iv_like_button, 14);
        viewIdIndexes.put(R.id.iv_edit_button, 15);
    }

    /**
     * Every bit is set until invalidateAll() at the end of construction sets it to 1.
     */
    private long dirtyFlags = -1;
    /**
     * Slot 0 is not handed to the parent constructor, so the root is kept here.
     */
    private final RelativeLayout rootLayout;

    public CellCollectionFeedBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 16 covers slots 0 through 15.
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 16, includedLayouts, viewIdIndexes)
        );
    }

    private CellCollectionFeedBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        // The order follows the parent's parameters, not the slots: slot 2 comes first and slot 7
        // last. A mismatched view type in the layout makes a cast throw ClassCastException.
        super(
                bindingComponent, 
                view, 
                (com.valvilio.room.common.collection.ui.CollectionGridView) bindings[2], 
                (android.widget.ImageView) bindings[3], 
                (android.widget.ImageView) bindings[10], 
                (android.widget.ImageView) bindings[15], 
                (android.widget.ImageView) bindings[14], 
                (android.widget.ImageView) bindings[12], 
                (de.hdodenhof.circleimageview.CircleImageView) bindings[5], 
                (android.widget.ImageView) bindings[6], 
                (android.widget.LinearLayout) bindings[1], 
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], 
                (android.widget.TextView) bindings[8], 
                (android.widget.TextView) bindings[11], 
                (android.widget.TextView) bindings[13], 
                (android.widget.TextView) bindings[9], 
                (android.widget.TextView) bindings[7]
        );

        //noinspection SpellCheckingInspection
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the tag that marked the root for mapBindings.
        this.rootLayout.setTag(null);

        // The binding is stored on the root before invalidateAll(). invalidateAll() runs last so
        // the requested rebind sees every field assigned.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        // Nothing is observed, so every notification returns false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        // Accepts every id and stores nothing.
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here; the views are left as they are.
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flags are set under the lock, and requestRebind() is called outside it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings() resets the flags to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
