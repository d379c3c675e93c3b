/*
 * Finds the five views of the option cell by id, keeps the root layout for itself and passes the
 * rest to the parent. With no variables, the rebind cycle is one dirty bit that invalidateAll sets
 * and executeBindings clears.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellWithdrawDetailBindingImpl extends CellWithdrawDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 are filled from these ids and slot 0 holds the root; the constructor's
        // casts must use the same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_withdraw_label, 1);
        sViewsWithIds.put(R.id.rb_withdraw_check, 2);
        sViewsWithIds.put(R.id.ll_withdraw_other, 3);
        sViewsWithIds.put(R.id.tv_withdraw_char_count, 4);
        sViewsWithIds.put(R.id.et_withdraw_other, 5);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout llRoot;

    public CellWithdrawDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the array size: the root plus five views with ids. An id missing from the layout
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellWithdrawDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the text field from slot 5 comes
        // first and the label from slot 1 last.
        super(bindingComponent, root
            , (EditText) bindings[5]
            , (LinearLayout) bindings[3]
            , (RadioButton) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // The root is kept here because the parent has no field for it, and its tag is cleared
        // once it has been found.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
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
