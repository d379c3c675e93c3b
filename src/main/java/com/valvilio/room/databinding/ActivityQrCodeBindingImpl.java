/*
 * Fills the QR code layout's slots from its ConstraintLayout root and binds no data. Dirty
 * tracking comes down to one bit, which invalidateAll sets and executeBindings clears without
 * touching any view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class ActivityQrCodeBindingImpl extends ActivityQrCodeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_qr_code_header, 1);
        sViewsWithIds.put(R.id.iv_qr_code, 2);
        // Slots 1 to 3 are found by id; slot 0 is the root.
        sViewsWithIds.put(R.id.btn_qr_code_reader, 3);
    }

    public ActivityQrCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the reader-button container, 2 the image and 1 the header, which is the
        // reverse of the id-table order.
        super(bindingComponent, root, (LinearLayout) bindings[3], (ImageView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as pending so that the first scheduled pass clears the flag.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always answers false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variables are ignored; returning true still reports them as handled.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The pass has no expressions to evaluate, so it only resets the flag.
            this.mDirtyFlags = 0;
        }
    }
}
