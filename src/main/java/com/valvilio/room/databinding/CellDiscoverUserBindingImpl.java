/*
 * Binds a user cell of three slots. Slot 0 is the LinearLayout root, held here because the parent
 * constructor does not receive it, and slots 1 and 2, the image and the name, come from the id
 * table. The root's tag is cleared, the binding is attached to the root, and invalidateAll()
 * requests a first rebind. From then on only dirtyFlags changes, under this object's lock:
 * invalidateAll() sets it, executeBindings() clears it and hasPendingBindings() reads it.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellDiscoverUserBindingImpl extends CellDiscoverUserBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.iv_user_image, 1);
        viewIdIndexes.put(R.id.tv_user_name, 2);
    }

    /**
     * Every bit is set until invalidateAll() at the end of construction sets it to 1.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public CellDiscoverUserBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 3 covers slots 0 through 2.
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 3, includedLayouts, viewIdIndexes)
        );
    }

    private CellDiscoverUserBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        super(
                bindingComponent, 
                view, 
                (android.widget.ImageView) bindings[1], 
                (android.widget.TextView) bindings[2]
        );

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // invalidateAll() runs last, after every field is set, so the rebind it requests sees a
        // finished binding.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        // Every id is reported as set, though nothing is stored.
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind; the views are not written.
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
