/*
 * Concrete binding for the collection detail screen. It finds the recycler view by id and keeps a
 * dirty-flag word, but executeBindings writes to no view, so the flags only report whether a
 * rebind is pending. setViewModel and setVariable store the reference and do nothing else.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import unnamed.CollectionViewModel;

public class CollectionDetailActivityBindingImpl extends CollectionDetailActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Index 1 of the binding array is filled by id lookup and index 0 is the root, which is
        // why mapBindings is asked for 2 slots.
        viewsWithIds.put(R.id.recycler_view, 1);
    }
    private final LinearLayout rootLayout;

    public CollectionDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, viewsWithIds));
    }
    private CollectionDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Writes to no view; clearing the flags only ends the pending state that
                // hasPendingBindings reports.
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, which replaces the all-ones start value or any 0x1 left
            // by a property change.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled; there, property id 0 sets 0x1 and returns true, and any other id
        // returns false without marking anything.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel(fieldId);
    }
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts any variableId and assigns the field directly; the value must be a
        // CollectionViewModel or null, or the cast throws ClassCastException.
        viewModel = (CollectionViewModel) variable;
        return true;
    }

    // pending-binding bits; -1 until the first invalidateAll()
    private  long dirtyFlags = 0xffffffffffffffffL;
}
