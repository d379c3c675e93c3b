/*
 * Fills the QR code reader layout's slots, including the BarcodeView, from a ConstraintLayout
 * root, and does no data binding. The only state is one dirty bit, which invalidateAll sets and
 * executeBindings clears.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.BarcodeView;
import com.valvilio.room.R;

public class ActivityQrCodeReaderBindingImpl extends ActivityQrCodeReaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits start set; the constructor's invalidateAll narrows them to 1.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barcode_scanner_container, 1);
        sViewsWithIds.put(R.id.barcode_view, 2);
        // The button container field is filled from the view with id btn_qr_code, in slot 3.
        sViewsWithIds.put(R.id.btn_qr_code, 3);
    }

    public ActivityQrCodeReaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityQrCodeReaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the scanner container, 3 the button container and 2 the BarcodeView, so the
        // argument order differs from the slot order.
        super(bindingComponent, root, (FrameLayout) bindings[1], (LinearLayout) bindings[3], (BarcodeView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; hasPendingBindings stays true until that pass runs.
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
        // Nothing is registered for observation, so there is nothing to handle.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and dropped.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared, because no view depends on data.
            this.mDirtyFlags = 0;
        }
    }
}
