/*
 * Binds the search result fragment layout. The constructor maps fourteen slots, hands the views
 * and the tab layout and result-count header includes to the base class, and clears the tags of
 * the root, collapsing toolbar and container. No view reads the view model, so executeBindings
 * only clears the mask and rebinds the two includes, tab layout first. The mask uses 0x1 for tab
 * layout changes, 0x2 for header count changes, 0x4 for view model field changes and 0x8 for a
 * full rebind.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvilio.room.R;
import unnamed.SearchResultViewModel;

public class FragmentSearchResultBindingImpl extends FragmentSearchResultBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // Slot 0, the root, holds the tab layout include bound into slot 3, and slot 1, the
        // collapsing toolbar, holds the result-count header bound into slot 4. Slot 2 is the inner
        // container and slots 5 to 13 come from the id table.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        includedLayouts.setIncludes(
                0, new String[] {"tablayout_search"}, new int[] {3}, new int[] {2131493168});
        includedLayouts.setIncludes(
                1, new String[] {"header_search_result_count"}, new int[] {4}, new int[] {2131493084});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 5);
        viewIds.put(R.id.tv_header_name, 6);
        viewIds.put(R.id.iv_icon, 7);
        viewIds.put(R.id.tv_name, 8);
        viewIds.put(R.id.horizontal_divider, 9);
        viewIds.put(R.id.tv_no_result, 10);
        viewIds.put(R.id.rv_search_result, 11);
        viewIds.put(R.id.shimmer_view_container, 12);
        viewIds.put(R.id.tv_resultcount, 13);
    }

    // views
    private final CollapsingToolbarLayout collapsingToolbar;
    private final LinearLayout containerLayout;
    private final LinearLayout rootLayout;

    public FragmentSearchResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size of fourteen gives slots 0 to 13, matching the highest id-table slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIds));
    }

    private FragmentSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; for example,
        // slot 9 is the divider and is passed second.
        super(bindingComponent, root
                 , (HeaderSearchResultCountBinding) bindings[4]
                 , (View) bindings[9]
                 , (ImageView) bindings[7]
                 , (RecyclerView) bindings[11]
                 , (ShimmerFrameLayout) bindings[12]
                 , (TablayoutSearchBinding) bindings[3]
                 , (Toolbar) bindings[5]
                 , (LinearLayout) bindings[6]
                 , (TextView) bindings[8]
                 , (TextView) bindings[10]
                 , (TextView) bindings[13]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x8 is one bit above the three change bits, so a full rebind never collides with
                // a field change.
                dirtyFlags = 0x8L;
        }
        tablayoutSearch.invalidateAll();
        headerResultCount.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (tablayoutSearch.hasPendingBindings()) {
            return true;
        }
        if (headerResultCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is cast to SearchResultViewModel, so a value of another type throws
        // ClassCastException; the call always returns true.
        setViewModel((unnamed.SearchResultViewModel) variable);
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order here is tab layout, header count, view model; each handler marks its bit only
        // for field id 0 and otherwise returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeTablayout(fieldId);
        case 1 :
            return onChangeHeaderResultCount(fieldId);
        case 2 :
            return onChangeViewModelField(fieldId);
        }
        return false;
    }
    private boolean onChangeTablayout(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderResultCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(SearchResultViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The mask is cleared under the lock before the children run, so a change arriving
            // during the pass marks a fresh bit for the next one.
            dirtyFlags = 0;
        }
        executeBindingsOn(tablayoutSearch);
        executeBindingsOn(headerResultCount);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
