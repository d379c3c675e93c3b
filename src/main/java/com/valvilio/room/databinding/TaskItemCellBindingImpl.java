/*
 * Builds the binding for a three-slot layout, with the root LinearLayout in slot 0 and the icon
 * and title found by id into slots 1 and 2, which are passed to the superclass in that order. No
 * variables or fields are bound: invalidateAll sets the only flag bit, and executeBindings clears
 * it without touching a view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class TaskItemCellBindingImpl extends TaskItemCellBinding {

    /**
     * Slot 1 must be an ImageView and slot 2 a TextView for the constructor's casts to succeed.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_task_icon, 1);
        sViewsWithIds.put(R.id.tv_task_title, 2);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public TaskItemCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the highest slot, 2, plus one.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TaskItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView)bindings[1],
                (TextView)bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 1 is the only flag bit this class uses; any non-zero value makes hasPendingBindings
            // true.
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value without storing either.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bit) {
        return false;
    }
}
