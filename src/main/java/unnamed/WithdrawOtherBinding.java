/*
 * Data binding for the withdraw "other" option row. It maps five IDed child views plus the root
 * into a bindings array and passes the children to the base class. It tracks pending work with a
 * dirty-flag field, but has no variables or observable fields: setting variables, field changes
 * and executeBindings bind nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.valvilio.room.R;

public class WithdrawOtherBinding extends BaseBindingImpl {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    @NonNull
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.tv_withdraw_label, 1);
        sViewsWithIds.put(R.id.rb_withdraw_check, 2);
        sViewsWithIds.put(R.id.ll_withdraw_other, 3);
        sViewsWithIds.put(R.id.tv_withdraw_char_count, 4);
        sViewsWithIds.put(R.id.et_withdraw_other, 5);
    }

    public WithdrawOtherBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests six slots: the root at index 0 plus the five IDed views at indices 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }

    public WithdrawOtherBinding(DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[5],
                (LinearLayout) bindings[3],
                (MaterialRadioButton) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[1]);
        // Starts with every bit dirty. invalidateAll then narrows this to the single flag and
        // schedules a rebind.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is pending. executeBindings clears the flags back to
            // zero.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable ID and reports success without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flags. No view properties are written.
            mDirtyFlags = 0;
        }
    }
}
