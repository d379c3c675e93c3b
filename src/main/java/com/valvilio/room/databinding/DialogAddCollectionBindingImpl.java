/*
 * Maps seven id-tagged views under a FrameLayout root into typed fields and tracks rebind state in
 * dirtyFlags. The public constructor has mapBindings() fill an eight-slot array. The private
 * constructor casts each slot to its widget type for the superclass and then calls
 * invalidateAll(). executeBindings() only clears the flags, so this class sets no view property
 * and takes no variable.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.common.collection.ui.CollectionGridView;

public class DialogAddCollectionBindingImpl extends DialogAddCollectionBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the array that mapBindings() returns. Slot 0 is left for
     * the root, which the constructor reads as bindings[0].
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.ll_container, 1);
        viewsWithIds.put(R.id.cgv_collection_image, 2);
        viewsWithIds.put(R.id.iv_collection_image, 3);
        viewsWithIds.put(R.id.tv_message, 4);
        viewsWithIds.put(R.id.btn_cancel, 5);
        viewsWithIds.put(R.id.btn_ok, 6);
        viewsWithIds.put(R.id.pb, 7);
    }
    private final FrameLayout rootView;

    /**
     * Starts at -1L with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public DialogAddCollectionBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // The size 8 covers slot 0 for the root plus slots 1 to 7 keyed in viewsWithIds, so the
        // highest slot must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }
    private DialogAddCollectionBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        // Casts follow the superclass parameter order, not slot order (5, 6, 2, 3, 1, 7, 4). If a
        // view in the layout has a different type, the cast throws ClassCastException during
        // construction.
        super(bindingComponent, root
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (CollectionGridView) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[7]
                , (TextView) bindings[4]
                );
        this.rootView = (FrameLayout) bindings[0];
        // Clears the root's tag once mapping has finished, then setRootTag() ties the root view to
        // this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // Returns false for every field id, reporting that no change needs a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and keeps no reference to the value, so setting a variable
        // changes nothing on screen.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind() runs after the lock is released.
        requestRebind();
    }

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
