/*
 * Binds a layout whose root is the affiliate RecyclerView itself: mapBindings() fills a single
 * slot, slot 0, which becomes affiliateList. No data is bound. dirtyFlags only goes from
 * invalidateAll()'s 0x1 to 0 in executeBindings().
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AffiliateListActivityBindingImpl extends AffiliateListActivityBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, because with the list as root no view needs to be looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public AffiliateListActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, the root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AffiliateListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // The list is also the root; its plain tag is cleared before setRootTag(root) runs.
        this.affiliateList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;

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
        boolean variableSet = true;
        // Any id returns true, and nothing is stored.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no slots were registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
