/*
 * Maps eight id-tagged views under a LinearLayout root into FooterCollectDetailBinding's fields:
 * three containers, four buttons and a checkbox. mapBindings() fills a nine-slot array, and the
 * private constructor casts each slot in the superclass's parameter order. It then clears the root
 * tag, registers the binding on the root and invalidates it. Rebinding only clears dirtyFlags, so
 * button text and checkbox state are left to other code.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class FooterCollectDetailBindingImpl extends FooterCollectDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 1, 2 and 5 are containers, 3, 6, 7 and 8 are buttons, and 4 is the checkbox. The casts
     * below depend on these types.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.footer, 1);
        viewsWithIds.put(R.id.ll_collect_like_buttons, 2);
        viewsWithIds.put(R.id.btn_collect, 3);
        viewsWithIds.put(R.id.cb_like, 4);
        viewsWithIds.put(R.id.ll_delete_edit_buttons, 5);
        viewsWithIds.put(R.id.btn_delete_collect, 6);
        viewsWithIds.put(R.id.btn_edit_collect, 7);
        viewsWithIds.put(R.id.btn_go_to_ichiba, 8);
    }
    private final LinearLayout rootView;

    /**
     * Starts fully set (-1L), so hasPendingBindings() returns true before any rebind.
     */
    private long dirtyFlags = -1L;

    public FooterCollectDetailBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight keyed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }
    private FooterCollectDetailBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        // The order passed is slots 3, 6, 7, 8, 4, 1, 2, 5. Swapping two same-typed casts would
        // compile but hand the wrong view to a field.
        super(bindingComponent, root
                , (Button) bindings[3]
                , (Button) bindings[6]
                , (Button) bindings[7]
                , (Button) bindings[8]
                , (CheckBox) bindings[4]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[5]
                );
        // The root is not among the superclass arguments, so it is held here and its tag cleared
        // after mapping.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true without storing the variable.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears every bit, so the next hasPendingBindings() call returns false.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Marks bit 0 under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the 0x1L set by invalidateAll().
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
