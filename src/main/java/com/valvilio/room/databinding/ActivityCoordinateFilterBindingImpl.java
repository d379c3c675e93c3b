/*
 * Maps the coordinate-filter layout into fourteen slots: the LinearLayout root at 0 and thirteen
 * views found by id at 1 to 13. Those views cover a range filter, a category filter and a genre
 * filter. Each filter has a container, a selected-value TextView and an expand ImageView. Range
 * and category also have a selector row and a RecyclerView, while genre has neither. The private
 * constructor passes these to the parent in the parent's parameter order, which is not slot order,
 * then clears the root's tag, attaches this binding to the root and marks it dirty. No variable or
 * observed field exists, so the single dirty flag only tracks whether a pass is due.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;

public class ActivityCoordinateFilterBindingImpl extends ActivityCoordinateFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 belong to the range filter, 6 to 10 to the category filter and 11 to 13 to
        // the genre filter.
        sViewsWithIds.put(R.id.ll_public_range_filter_container, 1);
        sViewsWithIds.put(R.id.ll_range_filter_selector, 2);
        sViewsWithIds.put(R.id.tv_selected_range, 3);
        sViewsWithIds.put(R.id.iv_expand, 4);
        sViewsWithIds.put(R.id.rv_coordinate_filter_range, 5);
        sViewsWithIds.put(R.id.ll_category_filter_container, 6);
        sViewsWithIds.put(R.id.ll_category_filter_selector, 7);
        sViewsWithIds.put(R.id.tv_selected_category, 8);
        sViewsWithIds.put(R.id.iv_expand_category, 9);
        sViewsWithIds.put(R.id.rv_coordinate_filter_category, 10);
        sViewsWithIds.put(R.id.ll_genre_filter_container, 11);
        sViewsWithIds.put(R.id.tv_selected_genre, 12);
        sViewsWithIds.put(R.id.iv_expand_genre, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityCoordinateFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 14 slots: the root plus 13 ids. Adding an id would need slot 14 and a count of
        // 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCoordinateFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped by type: ImageViews from slots 4, 9 and 13; LinearLayouts from 6,
        // 7, 11, 1 and 2; RecyclerViews from 10 and 5; TextViews from 8, 12 and 3. Swapping two
        // slots of the same type would still compile but hand the parent the wrong view.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
