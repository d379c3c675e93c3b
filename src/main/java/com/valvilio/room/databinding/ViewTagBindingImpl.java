/*
 * Binds a layout rooted at a LinearLayout, with ten views that have ids in slots 1 to 10, to the
 * typed fields of ViewTagBinding. mapBindings walks the inflated tree into an eleven-slot array,
 * and the private constructor casts each slot in the superclass's parameter order. There are no
 * variables or observed fields, so the only state is mDirtyFlags. invalidateAll sets it to 1 at
 * the end of construction, and executeBindings resets it to 0 without changing any view.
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

public class ViewTagBindingImpl extends ViewTagBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editable_tag_container, 1);
        sViewsWithIds.put(R.id.tag_content_container, 2);
        sViewsWithIds.put(R.id.tv_editable_brand, 3);
        sViewsWithIds.put(R.id.tv_editable_price, 4);
        sViewsWithIds.put(R.id.iv_edit_tag, 5);
        sViewsWithIds.put(R.id.iv_close_tag, 6);
        sViewsWithIds.put(R.id.preview_tag_container, 7);
        sViewsWithIds.put(R.id.preview_tag_content_container, 8);
        sViewsWithIds.put(R.id.tv_brand, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
    }

    public ViewTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root in slot 0 plus one for each id slot up to the highest, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: 1, 6, 5, 7, 8, 0, 2, 9, 3, 4, 10. Moving an id
        // to another slot means changing its index here too, or the cast to FrameLayout,
        // ImageView, LinearLayout or TextView throws ClassCastException.
        super(bindingComponent, root
              , (FrameLayout) bindings[1]
              , (ImageView) bindings[6]
              , (ImageView) bindings[5]
              , (FrameLayout) bindings[7]
              , (LinearLayout) bindings[8]
              , (LinearLayout) bindings[0]
              , (LinearLayout) bindings[2]
              , (TextView) bindings[9]
              , (TextView) bindings[3]
              , (TextView) bindings[4]
              , (TextView) bindings[10]
              );
        // tagRootLayout is slot 0, the root. Its plain tag is cleared before setRootTag attaches
        // the binding under a keyed tag.
        this.tagRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One dirty bit replaces the all-ones start value, and hasPendingBindings() reports true until executeBindings()
                // sets it to 0.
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
            // Resetting the flag is the entire binding pass, so hasPendingBindings stays false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
