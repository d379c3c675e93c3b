/*
 * Binds the affiliate date header layout, which has no includes, variables or bound expressions.
 * The constructor maps two slots, passes the date text to the base class and clears the root tag.
 * The single dirty bit 0x1 only records that a rebind was requested, and executeBindings clears it
 * without touching any view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class HeaderAffiliateDateBindingImpl extends HeaderAffiliateDateBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // Slot 0 is the root and slot 1 is the date text found by id.
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_affiliate_date_header, 1);
    }

    // views
    private final LinearLayout rootLayout;

    public HeaderAffiliateDateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    private HeaderAffiliateDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                 , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The only bit in use; it stays set until the next pass clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, and onFieldChange never reports a change, so
        // only invalidateAll makes this binding pending.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
