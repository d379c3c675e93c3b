/*
 * Creates the notification-row binding from a 14-slot array: slot 0 is the root ConstraintLayout
 * and slots 1 to 13 are found by id. Compared with the news row, tv_not_follow_status takes slot
 * 4, so every later view sits one slot higher. executeBindings has nothing to bind and only clears
 * the flags, and setVariable accepts any id without storing it. The constructor's invalidateAll
 * sets flag 0x1 and requests a rebind, and hasPendingBindings reports that flag until the empty
 * pass clears it.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellNotificationBindingImpl extends CellNotificationBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are the indices the private constructor casts. They must change
        // together, or a field receives the wrong view and the cast may fail.
        sViewsWithIds.put(R.id.image_left_container, 1);
        sViewsWithIds.put(R.id.iv_image_left, 2);
        sViewsWithIds.put(R.id.iv_image_left_circle, 3);
        // Slot 4 moves the right container to 5, its images to 6 and 7, and so on up to the stub
        // at 13.
        sViewsWithIds.put(R.id.tv_not_follow_status, 4);
        sViewsWithIds.put(R.id.image_right_container, 5);
        sViewsWithIds.put(R.id.iv_image_right, 6);
        sViewsWithIds.put(R.id.iv_image_right_circle, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.iv_mini_icon, 10);
        sViewsWithIds.put(R.id.tv_date, 11);
        sViewsWithIds.put(R.id.barrier, 12);
        sViewsWithIds.put(R.id.stub_right, 13);
    }

    public CellNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CellNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order: the barrier (12), the root (0), the divider (9), the containers (1, 5),
        // the images (2, 3, 6, 7), the mini icon (10), the stub (13), the content (8), the date
        // (11) and last the follow-status text (4).
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
