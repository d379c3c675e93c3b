/*
 * Binding with no variables: it finds all eleven child views listed in sViewsWithIds by id and
 * passes them to the parent. executeBindings only clears the dirty flags, so they just report
 * whether a rebind is pending.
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

public class CoordinateViewBindingImpl extends CoordinateViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 11 are id lookups and index 0 is the root, which gives the 12 slots
        // requested from mapBindings.
        sViewsWithIds.put(R.id.coordinate_container, 1);
        sViewsWithIds.put(R.id.coordinate_thumbnail, 2);
        sViewsWithIds.put(R.id.ll_mask, 3);
        sViewsWithIds.put(R.id.tv_unposted_message, 4);
        sViewsWithIds.put(R.id.btn_edit_n_post, 5);
        sViewsWithIds.put(R.id.iv_liked_icon, 6);
        sViewsWithIds.put(R.id.ll_comment_like_container, 7);
        sViewsWithIds.put(R.id.iv_comment_icon, 8);
        sViewsWithIds.put(R.id.tv_comment_count, 9);
        sViewsWithIds.put(R.id.iv_like_icon, 10);
        sViewsWithIds.put(R.id.tv_like_count, 11);
    }
    private final LinearLayout rootLayout;

    public CoordinateViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CoordinateViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not the index order: index 5
        // (btn_edit_n_post) comes first, then 1, 2, 8, 10, 6, 7, 3, 9, 11 and 4.
        super(bindingComponent, root, (TextView) bindings[5]
            , (CardView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-located children are not touched.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit used; it marks the binding as pending until the next
            // executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed objects, so no property change ever marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id is reported as set, and the value is ignored.
        return true;
    }

    // pending-binding bits; -1 until the first invalidateAll()
    private  long dirtyFlags = 0xffffffffffffffffL;
}
