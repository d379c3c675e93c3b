/*
 * Wires the image search layout's views into the typed fields of ActivitySearchImageBinding and
 * tracks whether a rebind is pending. The id table sends seven view ids to slots 2 to 8. The
 * constructor casts every slot to its view type, resets the tags of slots 0 and 1, and ends with
 * invalidateAll(). After that, dirtyFlags is the only state that changes: invalidateAll() and
 * onChangeViewModel() set bits, hasPendingBindings() reads them, and executeBindings() zeroes
 * them.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

/**
 * Binds the image search screen. A view model change only sets dirty bits, and executeBindings() writes nothing
 * to any view.
 */
public class ActivitySearchImageBindingImpl extends ActivitySearchImageBinding {

    /**
     * Null, so mapBindings() is given no included layouts to resolve.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the slot in the bindings array that receives the view with that id. Slots
        // 0 and 1 are not listed here.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.product_match, 3);
        sViewsWithIds.put(R.id.btn_edit_search_image, 4);
        sViewsWithIds.put(R.id.error_message_no_result, 5);
        sViewsWithIds.put(R.id.shimmer_view_container, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.search_result, 8);
    }

    public ActivitySearchImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 is the container passed to the superclass, slot 1 is the rootLayout
        // kept here, and slots 2 to 8 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, slot 4
        // (the edit button) comes before slot 3 (product_match). Each cast must fit the inflated
        // view's type, or a ClassCastException is thrown here.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            );
        this.container.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Java runs the field initializers as soon as super(...) returns, so dirtyFlags is already
        // -1 at this point. This call narrows it to 0x2.
        invalidateAll();
    }
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until invalidateAll() narrows it.
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 1, which only this class holds; the superclass never receives it.
     */
    private final android.widget.LinearLayout rootLayout;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the single view model bit 0x1 that onChangeViewModel() sets.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts: for example, 0x1 after a view model notice, or 0x2 after
            // invalidateAll().
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is ignored, so every id assigns the view model. An object of another type
        // throws ClassCastException, and null clears the field. No dirty bit is set here.
        this.viewModel = (com.valvilio.room.search.image.ImageSearchViewModel) variable;
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id reports no change.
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
        // Other field ids return false and mark nothing dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the pending bits, so hasPendingBindings() returns false afterwards.
            this.dirtyFlags = 0;
        }
    }
}
