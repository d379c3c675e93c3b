/*
 * Binds the fixed-ratio crop screen from eight slots: the RelativeLayout root at 0 and seven views
 * at 1 to 7 found by id. The seven views are an image warning row with its text and close icon, a
 * CropImageView, and three image buttons for replace, rotate and delete. All seven go to the
 * parent, while the root stays private and only has its tag cleared. There are no variables or
 * observed fields, so the dirty flag only records that a pass is due, and executeBindings() clears
 * it without updating any view.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;

public class ActivityFixedRatioCropBindingImpl extends ActivityFixedRatioCropBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_post_image_warning, 1);
        sViewsWithIds.put(R.id.tv_post_image_warning, 2);
        sViewsWithIds.put(R.id.iv_post_image_warning_close, 3);
        sViewsWithIds.put(R.id.crop_image_view, 4);
        sViewsWithIds.put(R.id.btn_replace_image, 5);
        sViewsWithIds.put(R.id.btn_rotate_image, 6);
        sViewsWithIds.put(R.id.btn_delete_image, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityFixedRatioCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFixedRatioCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order rather than slot order: delete 7, replace 5, rotate
        // 6, crop view 4, close icon 3, warning row 1, warning text 2.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is the last step, after every field is set. It replaces the all-ones starting flags
        // with 0x1 and schedules the first pass.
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
