/*
 * Binds the main feed fragment layout. The static map places eight views in slots 2 to 9, and
 * mapBindings builds a ten-slot array. The private constructor passes those views to the base
 * class and keeps the root NestedScrollCoordinatorLayout from slot 0 and an inner LinearLayout
 * from slot 1. A MainFeedViewModel set through setVariable() is the one observed field: its
 * all-properties change sets bit 0x1, invalidateAll() sets 0x2, and executeBindings() clears both
 * without updating any view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.myfeed.MainFeedViewModel;

@SuppressWarnings("unchecked")
public class MainFeedFragmentBindingImpl extends MainFeedFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is absent from this map; it is the LinearLayout stored in mboundView1.
        sViewsWithIds.put(R.id.notice_temp_user, 2);
        sViewsWithIds.put(R.id.banner_guest_user, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.rv_genre_bar, 5);
        sViewsWithIds.put(R.id.tv_feed_filter, 6);
        sViewsWithIds.put(R.id.tl_feed_type, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.my_view_pager, 9);
    }
    /**
     * The Coordinate layout.
     * <p>
     * The root layout.
     * </p>
     */
    private final com.valvilio.room.common.mvp.core.NestedScrollCoordinatorLayout mboundView0;
    /**
     * The inner LinearLayout from slot 1, kept so its tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView1;

    public MainFeedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainFeedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is app bar, banner, view pager, notice, genre bar, tab layout, toolbar,
        // filter text, so the slots go 4, 3, 9, 2, 5, 7, 8, 6.
        super(bindingComponent, root
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (android.view.View) bindings[3]
        , (com.valvilio.room.common.mvp.core.CoreViewPager) bindings[9]
        , (android.view.View) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.valvilio.room.ui.RoomTabLayout) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (com.valvilio.room.common.mvp.core.NestedScrollCoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slot 1 has no id entry, but its tag is cleared just like the root's.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2, then calls requestRebind().
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is stored as the view model, so a non-null value of another type throws
        // ClassCastException.
        viewModel = (MainFeedViewModel) variable;
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; other ids return false.
        switch (localFieldId) {
            case 0 :
                return updateViewModelFlag(fieldId);
        }
        return false;
    }
    private boolean updateViewModelFlag(int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR preserves 0x2 from invalidateAll(): 0x2 | 0x1 = 0x3, which stays
                    // pending until executeBindings() runs.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to a single property leave the flags alone and return false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears both bits, so hasPendingBindings() reports false until a flag is set again.
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
