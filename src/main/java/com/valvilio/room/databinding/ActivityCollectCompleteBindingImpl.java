/*
 * Connects the collect complete screen's layout to its view fields: a NestedScrollView root and
 * fourteen views found by id, with no included layouts and no variables. The binding tracks only
 * its dirty flags: invalidateAll sets one bit and requests a rebind, executeBindings clears the
 * flags without touching any view, and hasPendingBindings reports whether any bit is still set.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class ActivityCollectCompleteBindingImpl extends ActivityCollectCompleteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout has no includes, so mapBindings fills only the root and the id
        // slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_collect_image, 1);
        sViewsWithIds.put(R.id.tv_complete_message, 2);
        sViewsWithIds.put(R.id.iv_viber, 3);
        sViewsWithIds.put(R.id.iv_twitter, 4);
        sViewsWithIds.put(R.id.iv_instagram, 5);
        sViewsWithIds.put(R.id.iv_line, 6);
        sViewsWithIds.put(R.id.iv_facebook, 7);
        sViewsWithIds.put(R.id.ll_explore_contained_collection, 8);
        sViewsWithIds.put(R.id.tv_collection, 9);
        sViewsWithIds.put(R.id.btn_new_collection, 10);
        sViewsWithIds.put(R.id.tv_btn_new_collection, 11);
        sViewsWithIds.put(R.id.tv_add_to_collection, 12);
        sViewsWithIds.put(R.id.pb, 13);
        sViewsWithIds.put(R.id.rv_collection, 14);
    }

    public ActivityCollectCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: slot 0 is the root scroll view and slots 1 to 14 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCollectCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root NestedScrollView, is handed to the parent together with the id views,
        // so no separate mboundView0 field holds it here.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated; the flags are only reset, so hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0x0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // Before this call the flags hold all ones from the field initializer; afterwards
                // only 0x1 remains until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change is ignored.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id is accepted and the value is discarded, since the layout declares no variables.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
