/*
 * Fills the crop-and-search layout's slots from a RelativeLayout root and binds no data. The one
 * dirty bit is set by invalidateAll and cleared by executeBindings, which updates no view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ActivitySearchCropImageBindingImpl extends ActivitySearchCropImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits start set until the constructor's invalidateAll sets the single bit 1.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by id; slot 0 is the root.
        sViewsWithIds.put(R.id.civ_image, 1);
        sViewsWithIds.put(R.id.bottom_container, 2);
        sViewsWithIds.put(R.id.btn_cancel_search, 3);
        sViewsWithIds.put(R.id.btn_search_result, 4);
    }

    public ActivitySearchCropImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySearchCropImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the bottom container, 3 the cancel button, 4 the search-result button and 1
        // the crop view.
        super(bindingComponent, root, (RelativeLayout) bindings[2], (Button) bindings[3], (Button) bindings[4], (CropImageView) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first pass, which only clears the flag.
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
        // Nothing is observed, so change callbacks return false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variables are accepted and discarded; true means handled.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expression depends on data, so resetting the flag completes the pass.
            this.mDirtyFlags = 0;
        }
    }
}
