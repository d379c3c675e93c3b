/*
 * Maps a search-result header into five slots, passes the four id-matched views to the superclass
 * and keeps the RelativeLayout root here. Construction clears the root's mapping tag, records this
 * binding on the root and invalidates. dirtyFlags is the only state: invalidateAll sets it and
 * asks for a rebind, and executeBindings clears it without writing any view.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HeaderSearchResultCountBindingImpl extends HeaderSearchResultCountBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(com.valvilio.room.R.id.switch_original_filter, 1);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_filter, 2);
        VIEW_IDS.put(com.valvilio.room.R.id.divider, 3);
        VIEW_IDS.put(com.valvilio.room.R.id.iv_filter_clear, 4);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public HeaderSearchResultCountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four VIEW_IDS entries at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }
    private HeaderSearchResultCountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tag so setRootTag can record this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // No view is updated; the rebind only marks the binding clean.
                dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local fields were requested.
        return false;
    }

}
