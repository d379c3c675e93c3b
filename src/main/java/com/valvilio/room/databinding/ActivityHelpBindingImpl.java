/*
 * Binds a HelpViewModel to the help screen by passing its menus list to the BindRecyclerView
 * whenever the view model is set or reports a change. The view model is observed as local field 0.
 * setViewModel and the change callbacks only set dirty bits, and executeBindings consumes them in
 * a single pass that reads the list and pushes it to the recycler view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.mvp.core.BindRecyclerView;
import com.valvilio.room.settings.support.help.HelpChildMenu;
import com.valvilio.room.settings.support.help.HelpViewModel;

import java.util.List;

public class ActivityHelpBindingImpl extends ActivityHelpBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table: mapBindings fills both slots, the root FrameLayout and the recycler
     * view, without id lookups.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the view model was set or reported field id 0, bit 2 means it reported field id
     * 44, and bit 4 requests a full rebind. All bits start set until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;

    public ActivityHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BindRecyclerView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Field ids 0 and 44 both lead to the same list push in executeBindings; any other id reports
     * no change.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 44) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel(fieldId);
    }

    @Override
    public final void setViewModel(HelpViewModel ViewModel) {
        // Moves the slot-0 observer from any previous view model to this one before the field is
        // replaced.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is routed here and cast to HelpViewModel.
        setViewModel((HelpViewModel) variable);
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        List<HelpChildMenu> list = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HelpViewModel helpViewModel = this.mViewModel;
        // With a null view model the list stays null and is still passed on, so clearing the view
        // model hands null to setBindItems.
        if ((dirtyFlags & 7) != 0 && helpViewModel != null) {
            list = helpViewModel.menus;
        }
        if ((dirtyFlags & 7) != 0) {
            // Any of bits 1, 2 or 4 pushes the list reference exactly as it was read from the view
            // model.
            this.recyclerView.setBindItems(list);
        }
    }
}
