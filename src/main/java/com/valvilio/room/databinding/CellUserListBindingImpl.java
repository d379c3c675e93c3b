/*
 * Connects a user list cell to its nineteen view references. The static table maps each view id to
 * a slot in a twenty-entry array, with the root layout in slot 0, and the constructor casts each
 * slot to the type the parent constructor expects. There are no variables or observed fields, so
 * the rebind cycle only sets and clears a single dirty bit. All content is set from code through
 * the fields.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.widget.CoreToggleButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class CellUserListBindingImpl extends CellUserListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers are the indices the constructor reads. Changing one without changing
        // its matching cast hands the wrong view to a field, or throws ClassCastException when the
        // binding is built.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_rank_container, 1);
        sViewsWithIds.put(R.id.iv_rank, 2);
        sViewsWithIds.put(R.id.tv_rank, 3);
        sViewsWithIds.put(R.id.tv_rank_text, 4);
        sViewsWithIds.put(R.id.iv_user_image, 5);
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.iv_user_rank, 7);
        sViewsWithIds.put(R.id.tv_follower_count, 8);
        sViewsWithIds.put(R.id.btn_follow, 9);
        sViewsWithIds.put(R.id.btn_unblock, 10);
        sViewsWithIds.put(R.id.tv_yourself, 11);
        sViewsWithIds.put(R.id.ll_recent_collects, 12);
        sViewsWithIds.put(R.id.iv_recent_collect_1, 13);
        sViewsWithIds.put(R.id.iv_recent_collect_2, 14);
        sViewsWithIds.put(R.id.iv_recent_collect_3, 15);
        sViewsWithIds.put(R.id.iv_recent_collect_4, 16);
        sViewsWithIds.put(R.id.iv_recent_collect_5, 17);
        sViewsWithIds.put(R.id.ll_user_interests, 18);
        sViewsWithIds.put(R.id.tv_user_about, 19);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout llRoot;

    public CellUserListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 is the array size: the root plus the 19 views with ids. An id missing from the
        // inflated layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CellUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot numbers. For example,
        // the follow button from slot 9 comes first and the rank icon from slot 2 comes third.
        super(bindingComponent, root
            , (CoreToggleButton) bindings[9]
            , (Button) bindings[10]
            , (ImageView) bindings[2]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (CircleImageView) bindings[5]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[19]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            );
        // The root is kept in this class because the parent takes no parameter for it. Clearing
        // its tag removes the marker used to find it during mapping.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the only dirty bit; hasPendingBindings stays true until executeBindings clears
            // it.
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
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // No variable is stored; every call returns true.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
