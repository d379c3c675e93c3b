/*
 * Binds a user list widget cell. Eight views found by id fill slots 1 to 8 of a nine-entry array,
 * the root layout takes slot 0, and all nine are passed to the parent as fields. There are no
 * variables or observed fields, so the rebind cycle only sets and clears one dirty bit.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellWidgetUserListBindingImpl extends CellWidgetUserListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_image, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.ll_user_rank_container, 3);
        // This key is a literal id rather than an R constant. Whatever view carries it lands in
        // slot 4, which the constructor casts to ImageView.
        sViewsWithIds.put(2131296875, 4);
        sViewsWithIds.put(R.id.tv_user_job_title, 5);
        sViewsWithIds.put(R.id.tv_shop_description, 6);
        sViewsWithIds.put(R.id.fl_button_container, 7);
        sViewsWithIds.put(R.id.btn_navigate, 8);
    }
    private long mDirtyFlags = -1L;

    public CellWidgetUserListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CellWidgetUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot order: the navigate button from slot
        // 8 comes first, and the root layout from slot 0 comes last.
        super(bindingComponent, root
            , (TextView) bindings[8]
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // llRoot is the parent's field, assigned from slot 0, so its tag can be cleared only after
        // the super call has set it.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the only dirty bit; the next executeBindings clears it and does nothing else.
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
