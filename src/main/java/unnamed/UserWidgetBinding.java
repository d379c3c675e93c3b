/*
 * Data binding for a layout of six views with no bound variables. mapBindings fills six slots: the
 * root ConstraintLayout goes at index 0, and sViewsWithIds places the five views with ids at
 * indices 1 to 5. The constructor hands these slots to the base class. mDirtyFlags records pending
 * work under the instance lock: invalidateAll sets it and requests a rebind, and executeBindings
 * only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;

public class UserWidgetBinding extends ViewDataBindingBase {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1;

    public UserWidgetBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View v) {
        this(dataBindingComponent, v, mapBindings(dataBindingComponent, v, 6, sIncludes, sViewsWithIds));
    }

    public UserWidgetBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View v, Object[] objs) {
        // The slots are passed in the base class's order, not index order: bottom divider,
        // recycler, root, top divider, see-all text, then title text.
        super(dataBindingComponent, v, 0
                ,(View) objs[5]
                , (RecyclerView) objs[4]
                , (ConstraintLayout) objs[0]
                , (View) objs[1]
                , (TextView) objs[3]
                , (TextView) objs[2]);
        // The root's tag is cleared before setRootTag stores the binding's own tag, and
        // invalidateAll then schedules the first bind.
        mboundView0.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value without storing anything, and reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.tv_user_widget_title, 2);
        sViewsWithIds.put(R.id.tv_see_all, 3);
        sViewsWithIds.put(R.id.recycler_users, 4);
        sViewsWithIds.put(R.id.bottom_divider, 5);
    }
}
