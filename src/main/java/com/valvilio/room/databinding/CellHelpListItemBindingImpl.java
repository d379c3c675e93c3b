/*
 * Fills a help-list row's text view from a HelpChildMenu's stringResId. setVariable stores the
 * menu under bit 0x1, and invalidateAll sets bit 0x2. Either one requests a rebind, after which
 * executeBindings swaps the flags to 0 under the lock and writes the text if either bit was set.
 * Clearing the flags before reading the menu means a menu set during the pass marks the binding
 * dirty again instead of being lost.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellHelpListItemBindingImpl extends CellHelpListItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the container is found by id. Slot 1, the bound text view, is left out of this
        // table.
        sViewsWithIds.put(R.id.ll_container_help, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public CellHelpListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root LinearLayout, 1 the text view and 2 the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellHelpListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Keeps 0 when the menu is null, and 0 is then passed to setText.
        int javaLangStringText = 0;
        com.valvilio.room.settings.support.help.HelpChildMenu menu = mMenu;

        // Example: right after construction the flags are 0x2, 0x2 & 0x3 is nonzero, and the text
        // is written. A later setVariable makes them 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                if (menu != null) {
                    // read menu.stringResId
                    javaLangStringText = menu.stringResId;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.text.setText(javaLangStringText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menu
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // No check on variableId: whatever is passed is cast to HelpChildMenu and flagged dirty.
        this.mMenu = (com.valvilio.room.settings.support.help.HelpChildMenu) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 66 is the binding id of the menu variable
        notifyPropertyChanged(66);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
