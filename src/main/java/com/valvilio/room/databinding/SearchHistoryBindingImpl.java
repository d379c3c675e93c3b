/*
 * Builds the binding for a seven-slot layout, with the root FrameLayout in slot 0 and six views
 * found by id into slots 1 to 6, which are then cast and passed to the superclass. The view model
 * arrives through setViewModel or setVariable, but neither marks the binding dirty. Only
 * invalidateAll, which sets bit 1, and a change on observed field 0, which sets bit 0, do that.
 * executeBindings then clears all bits without writing to any view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.BR;
import com.valvilio.room.R;
import com.valvilio.room.common.view.FlowLayout;
import com.valvilio.room.search.history.SearchHistoryViewModel;

public class SearchHistoryBindingImpl extends SearchHistoryBinding {

    /**
     * Slots must match the casts in the private constructor: btn_delete_history at slot 3 is read
     * as an ImageView, and history_keywords and hot_keywords are read as FlowLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_history_container, 1);
        sViewsWithIds.put(R.id.history_header, 2);
        sViewsWithIds.put(R.id.btn_delete_history, 3);
        sViewsWithIds.put(R.id.history_keywords, 4);
        sViewsWithIds.put(R.id.hot_header, 5);
        sViewsWithIds.put(R.id.hot_keywords, 6);
    }

    private final FrameLayout rootLayout;
    /**
     * Bit 0 is set by markDirty and bit 1 by invalidateAll; zero means nothing is pending.
     */
    private long mDirtyFlags;

    public SearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, so slot 3 comes first and slot 1, the
        // container, comes last.
        super(bindingComponent, root, (ImageView)bindings[3],
                (RelativeLayout)bindings[2],
                (FlowLayout)bindings[4],
                (TextView)bindings[5],
                (FlowLayout)bindings[6],
                (LinearLayout)bindings[1]
        );
        // -1 marks everything dirty until invalidateAll narrows it to 2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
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
        // Under the view model id, any other type throws ClassCastException. Unlike setViewModel,
        // this path is reached with an untyped value.
        if (BR.viewModel != variableId) {
            return false;
        }
        viewModel = (SearchHistoryViewModel) variable;
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    private boolean markDirty(int flag) {
        // Example: onFieldChange(0, model, 0) sets bit 0 and returns true; any other bit returns
        // false and changes nothing.
        if (flag != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bit) {
        // Field 0 is the single observable field reserved by the superclass constructor; any other
        // id is ignored.
        switch(localFieldId) {
            case 0:
                return this.markDirty(bit);
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(SearchHistoryViewModel viewModel) {
        // Stores the model only; unlike invalidateAll, it neither sets a flag nor requests a
        // rebind.
        this.viewModel = viewModel;
    }
}
