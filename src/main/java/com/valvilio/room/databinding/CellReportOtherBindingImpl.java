/*
 * Wires the report cell layout to its binding. A static table places the included cell_report
 * layout and six views found by id into slots of an eight-entry array, and the constructor casts
 * those slots into the parent's fields. Nothing is bound by expression here, so the rebind cycle
 * only marks flags and forwards execution to the included binding. A change reported by the
 * included binding sets a dirty bit, and that bit schedules another pass.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellReportOtherBindingImpl extends CellReportOtherBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the include entry puts the cell_report binding in slot 1 of that
        // array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"cell_report"}
            , new int[] {1}
            , new int[] {2131492971});
        // Slots 2 to 7 are filled by matching these view ids. The casts in the constructor must
        // use the same indices, or a view of the wrong type fails its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_report_other_reason, 2);
        sViewsWithIds.put(R.id.ll_report_other, 3);
        sViewsWithIds.put(R.id.tv_report_character_count, 4);
        sViewsWithIds.put(R.id.ed_report_other, 5);
        sViewsWithIds.put(R.id.tv_no_input_error, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CellReportOtherBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CellReportOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CellReportBinding) bindings[1]
            , (View) bindings[7]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so both bindings are rebound in the same
        // pass.
        cellReport.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cellReport.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Executing means only clearing the flags and running the included binding's pending work,
        // since this layout binds no expressions of its own.
        executeBindingsOn(this.cellReport);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and reports every variable as handled.
        return true;
    }

    // Only the included cell report binding is observed, as local field 0.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellReport(fieldId);
        }
        return false;
    }
    private boolean onChangeCellReport(int fieldId) {
        // Only field id 0 of the included binding counts as a change. It sets bit 0x1, and
        // returning true makes the base class request a rebind. Any other id returns false and is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
