/*
 * Maps the main navigation layout's views into binding slots without binding any data, so each
 * rebind only clears the dirty flag.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.valvilio.room.R;

public class ActivityMainNaviBindingImpl extends ActivityMainNaviBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0, the root, is not listed here; slots 1 to 3 are found by id.
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.bottom_nav_container, 2);
        sViewsWithIds.put(R.id.bottom_nav_view, 3);
    }

    public ActivityMainNaviBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMainNaviBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the bottom container, 3 the navigation view, 1 the content container and 0 the
        // root coordinator.
        super(bindingComponent, root, (LinearLayout) bindings[2], (BottomNavigationViewEx) bindings[3], (LinearLayout) bindings[1], (CoordinatorLayout) bindings[0]);
        // Only the root coordinator has its tag cleared, and then setRootTag links the root view
        // to this binding.
        this.rootCoordinator.setTag(null);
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
            // A single bit is enough, since executeBindings has nothing to recompute.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notification is reported as unhandled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and value without storing them; returning true reports the call
        // as handled.
        return true;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
