/*
 * Holds typed references to the views of an item layout rooted at a FrameLayout, and tracks only
 * whether a rebind is pending. The public constructor builds a ten-slot array through mapBindings.
 * The private one casts the entries into the superclass fields and the root field. mDirtyFlags is
 * read and written under the object's lock. It starts at all ones, drops to 1 when the constructor
 * calls invalidateAll, and returns to 0 in executeBindings, which changes no views.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

/**
 * Binds a layout that has no variables: nine views with ids in slots 1 to 9, plus the FrameLayout
 * in slot 0.
 */
public class ViewCoordinateIchibaItemBindingImpl extends ViewCoordinateIchibaItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. The top slot is 9, so mapBindings gets 10.
        sViewsWithIds.put(R.id.ichiba_item_container, 1);
        sViewsWithIds.put(R.id.iv_ichiba_item_thumbnail, 2);
        sViewsWithIds.put(R.id.ichiba_item_content_container, 3);
        sViewsWithIds.put(R.id.tv_like_count, 4);
        sViewsWithIds.put(R.id.tv_ichiba_item_title, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.iv_like, 7);
        sViewsWithIds.put(R.id.tv_ichiba_shop_name, 8);
        sViewsWithIds.put(R.id.btn_remove_ichiba_item, 9);
    }

    private final FrameLayout mboundView0;

    public ViewCoordinateIchibaItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewCoordinateIchibaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, taking slots 1, 3, 7, 2, 5, 6, 4, 8 and 9
        // in that order.
        super(bindingComponent, root,
              (LinearLayout) bindings[1],
              (LinearLayout) bindings[3],
              (ImageView) bindings[7],
              (ImageView) bindings[2],
              (TextView) bindings[5],
              (TextView) bindings[6],
              (TextView) bindings[4],
              (TextView) bindings[8],
              (ImageView) bindings[9]
              );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root view's plain tag. setRootTag then attaches this binding to the root
        // under a keyed tag, so a later lookup of the binding for that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This call comes last because the field initializer has already set mDirtyFlags to all
        // ones once super() returned. It narrows the value to 1 and requests the first rebind.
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
    public final boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored, and true is returned for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass. After it, hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
