/*
 * Maps an affiliate cell layout into two slots, the root LinearLayout in 0 and the month-and-year
 * TextView in 1, and hands both to the superclass. It sets no text. Apart from the constructors,
 * the methods only keep the dirtyFlags bookkeeping: 0x1 after invalidateAll() and 0 after
 * executeBindings().
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class AffiliateListCellBindingImpl extends AffiliateListCellBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the text view is found by id; the layout fills slot 0.
        sViewsWithIds.put(R.id.tv_month_and_year, 1);
    }

    public AffiliateListCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AffiliateListCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // This is the superclass field set from slot 0; this class keeps no copy of its own.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 until the constructor's last call sets it to 0x1.
     */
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
        // Returns true for every id and drops the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change; no fields are observed.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
