/*
 * Binds a SettingsState to the settings layout by pushing the model's settings list into the
 * BindRecyclerView. setViewModel() registers the model as observable slot 0, stores it and sets
 * bit 0x1. onFieldChange() routes notices from that slot to onChangeViewModel(), which sets 0x1 or
 * 0x2. executeBindings() takes and clears the flags under the lock, then passes getSettings() to
 * the list whenever any of the three bits was set.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, so no slot is looked up by view id. The two slots are 0, the RelativeLayout, and 1,
     * the recycler view.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.valvilio.room.common.mvp.core.BindRecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Holds -1 until the constructor body runs; the constructor's invalidateAll() then replaces it
     * with 0x4.
     */
    private long dirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit. It sits above 0x1 (view model replaced) and 0x2
                // (field 47 changed).
                dirtyFlags = 0x4L;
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
        // variableId is ignored. An object that is not a SettingsState throws ClassCastException,
        // and null is passed on to setViewModel().
        setViewModel((unnamed.SettingsState) variable);
        return true;
    }

    @Override
    public final void setViewModel(unnamed.SettingsState ViewModel) {
        // Registers the new model under local field 0, the id that onFieldChange() sends to
        // onChangeViewModel().
        updateRegistration(0, ViewModel);
        // The field is assigned before bit 0x1 is set, so the next executeBindings() reads the new value.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The change notice and the rebind request both come after the bit is set, so the pass
        // they trigger sees it.
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copies and zeroes the shared flags in one locked step. A bit that another thread sets
        // after this point waits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<unnamed.Setting> settings = null;
        // Read once into a local, so both checks below use the same model.
        unnamed.SettingsState viewModel = this.viewModel;

        // Mask 0x7 covers all three bits, so a replaced model, field 47 and invalidateAll() all
        // lead to a full reload. For example, flags 0x2 gives 0x2 & 0x7 = 2, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
                // With no model, settings stays null, and setBindItems() receives null.
                if (viewModel != null) {
                    settings = viewModel.getSettings();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.recyclerView.setBindItems(settings);
        }
    }
}
