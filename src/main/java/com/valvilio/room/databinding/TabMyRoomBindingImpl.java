/*
 * Builds the binding for a three-slot layout whose root LinearLayout in slot 0 is itself passed to
 * the superclass as tabContainer, with the text and count views found by id into slots 1 and 2. No
 * separate root field is kept and no data is bound; mDirtyFlags only tracks a pending rebind.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class TabMyRoomBindingImpl extends TabMyRoomBinding  {

    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_text, 1);
        sViewsWithIds.put(R.id.tab_count, 2);
    }

    private long mDirtyFlags;

    public TabMyRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabMyRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tab_count sits in slot 2 but is the first argument, to match the superclass parameter
        // order.
        super(bindingComponent, root, (TextView)bindings[2],
                (TextView)bindings[1],
                (LinearLayout)bindings[0]
        );
        this.mDirtyFlags = -1L;
        // The root is reached through the inherited field, since it was handed to the superclass
        // rather than kept here.
        this.tabContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 1 is the only flag bit used; executeBindings resets it to 0.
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
        // No field is observed, so every change is ignored.
        return false;
    }
}
