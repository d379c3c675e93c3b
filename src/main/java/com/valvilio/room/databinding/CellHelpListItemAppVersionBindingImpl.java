/*
 * Binds a help-list row to a HelpChildMenu so that the row's text view shows the menu's
 * stringResId. setVariable stores the menu and sets dirty bit 0x1. invalidateAll sets bit 0x2.
 * Both then ask for a rebind. executeBindings takes and clears the flags under the object lock,
 * and if either bit is set it reads stringResId and passes it to the text view. The constructor
 * fills four view slots, clears their tags and forces a first bind through invalidateAll.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellHelpListItemAppVersionBindingImpl extends CellHelpListItemAppVersionBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds only slots 2 and 3. Slot 0 is the root, and slot 1, the bound text view, is not looked
     * up by id here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container_app_version, 2);
        sViewsWithIds.put(R.id.tv_version, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public CellHelpListItemAppVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root LinearLayout, 1 the text view, 2 the container and 3 the
        // version text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellHelpListItemAppVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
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
        // Stays 0 when no menu is set, and that 0 is still what reaches setText.
        int javaLangStringMboundView1 = 0;
        com.valvilio.room.settings.support.help.HelpChildMenu helpMenu = mHelpMenu;

        // The mask covers both bits. Construction leaves the flags at 0x2, so the first pass
        // writes the text even before a menu arrives.
        if ((dirtyFlags & 0x3L) != 0) {



                if (helpMenu != null) {
                    // read helpMenu.stringResId
                    javaLangStringMboundView1 = helpMenu.stringResId;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.text.setText(javaLangStringMboundView1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpMenu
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
        // The variable id is not checked. Any value is cast to HelpChildMenu, and the call always
        // reports success.
        this.mHelpMenu = (com.valvilio.room.settings.support.help.HelpChildMenu) variable;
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
