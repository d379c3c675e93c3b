/*
 * Creates the news-row binding by mapping twelve view ids to slots 1 to 12 in a 13-slot array,
 * with slot 0 as the root ConstraintLayout. It then passes each view to the base constructor in
 * that class's parameter order. The layout has no bound expressions, so executeBindings only
 * clears the dirty flags, and setVariable accepts any id without storing it. invalidateAll in the
 * constructor sets flag 0x1 and requests a rebind, and hasPendingBindings stays true until that
 * empty pass.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellNewsBindingImpl extends CellNewsBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices cast in the private constructor. Changing one
        // without the other hands the wrong view to a field.
        sViewsWithIds.put(R.id.image_left_container, 1);
        sViewsWithIds.put(R.id.iv_image_left, 2);
        sViewsWithIds.put(R.id.iv_image_left_circle, 3);
        sViewsWithIds.put(R.id.image_right_container, 4);
        sViewsWithIds.put(R.id.iv_image_right, 5);
        sViewsWithIds.put(R.id.iv_image_right_circle, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.iv_mini_icon, 9);
        sViewsWithIds.put(R.id.tv_date, 10);
        sViewsWithIds.put(R.id.barrier, 11);
        sViewsWithIds.put(R.id.stub_right, 12);
    }

    public CellNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CellNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order, not slot order: the barrier (slot 11) comes first, then the root (slot
        // 0), the divider (8), the containers (1, 4), the images (2, 3, 5, 6), the mini icon (9),
        // the stub (12) and the texts (7, 10).
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // The root is reachable through the base field, so no separate root field is needed here
        // before clearing its tag.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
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
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id is accepted and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
