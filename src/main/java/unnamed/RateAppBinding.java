/*
 * Data binding for the rate-app layout, which has no variables or expressions: it finds the title,
 * message and button views for DetailFooterBinding and keeps the dirty-flag bookkeeping the
 * binding framework calls into.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class RateAppBinding extends DetailFooterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views found by ID fill slots 1 to 5, and slot 0 holds the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rate_app_title, 1);
        sViewsWithIds.put(R.id.tv_rate_app_message, 2);
        sViewsWithIds.put(R.id.tv_rate_app_message_2, 3);
        sViewsWithIds.put(R.id.tv_rate_app_button, 4);
        sViewsWithIds.put(R.id.tv_skip_rate_app_button, 5);
    }

    public RateAppBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover index 0 for the root plus the five ID slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RateAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, because nothing in this layout is bound to data.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (Button) bindings[5]
            );
        // rootLayout is bindings[0], so this clears the marker that was used to locate the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because any pending flag only leads to an empty pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can affect the views.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a binding pass only clears the pending
            // flags.
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
