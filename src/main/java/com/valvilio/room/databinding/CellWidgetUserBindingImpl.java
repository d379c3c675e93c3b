/*
 * Builds the card cell binding from a five-slot array: slot 0 is the card root, and slots 1 to 4
 * come from the id table. It has no variables, so it keeps one dirty bit, which invalidateAll sets
 * and executeBindings clears. hasPendingBindings is therefore true only between those two calls.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellWidgetUserBindingImpl extends CellWidgetUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the cast the constructor applies, e.g. slot 2 is cast
        // to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_item_container, 1);
        sViewsWithIds.put(R.id.iv_widget_item_image, 2);
        sViewsWithIds.put(R.id.tv_widget_item_name, 3);
        sViewsWithIds.put(R.id.ll_see_more_container, 4);
    }
    private long mDirtyFlags = -1L;

    public CellWidgetUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellWidgetUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card root comes from slot 0. Unlike the other views it has no id entry and is placed
        // there as the root of the mapping.
        super(bindingComponent, root
            , (CardView) bindings[0]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            );
        // Cleared through the parent's field, because the root is stored there rather than in a
        // field of this class.
        this.cardWidgetUser.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
