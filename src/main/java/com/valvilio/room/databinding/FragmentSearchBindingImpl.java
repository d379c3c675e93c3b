/*
 * Binds the search fragment layout. It maps a five-slot view array, passes the toolbar, view pager
 * and tab layout include to the base class, and keeps the view model reference. No view reads the
 * view model, so a rebind only resets the dirty mask and runs the tab include's pending bindings.
 * The mask uses 0x1 for view model field changes, 0x2 for tab layout changes and 0x4 for a full
 * rebind.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.NestedScrollCoordinatorLayout;
import com.valvilio.room.search.SearchViewModel;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // Slot 1, the inner container, holds the tab layout include, whose binding lands in slot
        // 2. Slot 0 is the coordinator root, and slots 3 and 4 come from the id table.
        includedLayouts.setIncludes(
                1, new String[] {"tablayout_search"}, new int[] {2}, new int[] {2131493168});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.vp_search_history, 4);
    }

    // views
    private final NestedScrollCoordinatorLayout coordinatorRoot;
    private final LinearLayout containerLayout;

    public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of five covers slots 0 to 4; every index cast in the private constructor
        // has to stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                 , (TablayoutSearchBinding) bindings[2]
                 , (Toolbar) bindings[3]
                 , (ViewPager) bindings[4]
        );
        this.coordinatorRoot = (NestedScrollCoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Sets only the full-rebind bit and passes the invalidation on to the tab include
                // before requesting a pass.
                dirtyFlags = 0x4L;
        }
        tablayoutSearch.invalidateAll();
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is cast to SearchViewModel and stored, so a value of another type
        // throws ClassCastException, and the call always reports the variable as handled.
        setViewModel((com.valvilio.room.search.SearchViewModel) variable);
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to the view model handler and slot 1 to the tab layout handler; each marks
        // its bit only for field id 0.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelField(fieldId);
        case 1 :
            return onChangeTablayout(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTablayout(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(SearchViewModel ViewModel) {
        // Only stores the reference: this setter sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expression reads the mask, so it is cleared and only the include is rebound.
            dirtyFlags = 0;
        }
        executeBindingsOn(tablayoutSearch);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
