/*
 * Finds five views of the notifications layout, passing slot 0 as rootLayout and finding the rest
 * by ID, and stores a NotificationsViewModel without reading anything from it. invalidateAll sets
 * 0x2, a whole-model change reported through onFieldChange sets 0x1, and executeBindings clears
 * every bit without touching a view. setViewModel and setVariable only assign the field; neither
 * calls updateRegistration or requestRebind.
 */
package com.valvilio.room.databinding;

import android.view.View;

import com.valvilio.room.R;

public class FragmentNotificationsBindingImpl extends FragmentNotificationsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ptr_notifications_layout, 2);
        sViewsWithIds.put(R.id.rv_notifications, 3);
        sViewsWithIds.put(R.id.txt_NoMessage, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[0], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[1], (android.widget.TextView) bindings[4]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-rebind bit, and 0x1 is left for onChangeViewModel.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is ignored. Any value is cast to NotificationsViewModel, so a value of
        // another type throws ClassCastException, and otherwise the method returns true.
        this.viewModel = (com.valvilio.room.notification.NotificationsViewModel) variable;
        return true;
    }

    @Override
    public final void setViewModel(com.valvilio.room.notification.NotificationsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        // 0: any property of the view model changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
