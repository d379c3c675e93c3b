package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class FooterEditCoordinateBindingImpl extends FooterEditCoordinateBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot 2 is keyed by a plain int and the others by R.id names. Slots run from 1 to 6.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ll_edit_footer, 1);
        viewsWithIds.put(2131296426, 2);
        viewsWithIds.put(R.id.btn_next, 3);
        viewsWithIds.put(R.id.ll_next_footer, 4);
        viewsWithIds.put(R.id.btn_next_only, 5);
        viewsWithIds.put(R.id.btn_retry, 6);
    }

    /**
     * All bits start set, so hasPendingBindings() is true until executeBindings() runs.
     */
    private long dirtyFlags = -1L;

    public FooterEditCoordinateBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Seven slots: six mapped views plus slot 0, which the superclass receives fourth.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private FooterEditCoordinateBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
    ) {
        // Arguments follow the superclass order, so the slots appear as 3, 5, 2, 0, 1, 4, 6.
        super(bindingComponent, root
                , (Button) bindings[3]
                , (TextView) bindings[5]
                , (Button) bindings[2]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[6]
        );
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0, which is still nonzero, so hasPendingBindings() stays true until executeBindings() runs.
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
}
