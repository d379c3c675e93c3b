/*
 * Binds the search filter layout, which has no includes and no bound expressions. The constructor
 * maps seven slots, passes the toolbar, the rank label, the user filter container and three
 * expandable lists to the base class, and clears the root tag. The dirty mask has one meaningful
 * bit, 0x1, which invalidateAll sets and executeBindings clears. hasPendingBindings therefore only
 * reports whether a rebind was requested since the last pass.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class FragmentSearchFilterBindingImpl extends FragmentSearchFilterBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // No includes: slot 0 is the root and slots 1 to 6 are the views found by id below.
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.container_user_filter, 2);
        viewIds.put(R.id.tv_rank, 3);
        viewIds.put(R.id.elv_rank_filter, 4);
        viewIds.put(R.id.elv_user_filter, 5);
        viewIds.put(R.id.elv_item_filter, 6);
    }

    // views
    private final LinearLayout rootLayout;

    public FragmentSearchFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots match the root plus the six ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    private FragmentSearchFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                 , (LinearLayout) bindings[2]
                 , (ExpandableListView) bindings[6]
                 , (ExpandableListView) bindings[4]
                 , (ExpandableListView) bindings[5]
                 , (Toolbar) bindings[1]
                 , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The only bit in use; it marks a requested full rebind.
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

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables or observable fields are bound, so any variable id is accepted without
        // being stored, and onFieldChange never schedules a rebind.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is applied to the views; the pass only resets the mask so hasPendingBindings
            // returns false afterwards.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
