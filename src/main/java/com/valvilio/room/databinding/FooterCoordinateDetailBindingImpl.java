/*
 * Maps ten id-tagged views into FooterCoordinateDetailBinding's fields: seven LinearLayouts, two
 * TextViews, a Button and an ImageView. mapBindings() fills an eleven-slot array, and the private
 * constructor casts them in the superclass's order, including slot 0. The tag is then cleared
 * through the inherited rootLayout field before the binding is registered and invalidated.
 * executeBindings() changes only dirtyFlags.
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

public class FooterCoordinateDetailBindingImpl extends FooterCoordinateDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 2 to 7 are keyed by int literals, while the rest use R.id names. Each literal must
     * equal the id of a view in the inflated layout for mapBindings() to fill its slot.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.ll_edit_delete_buttons, 1);
        viewsWithIds.put(2131296387, 2);
        viewsWithIds.put(2131296394, 3);
        viewsWithIds.put(2131296947, 4);
        viewsWithIds.put(2131296948, 5);
        viewsWithIds.put(2131296837, 6);
        viewsWithIds.put(2131297440, 7);
        viewsWithIds.put(R.id.btn_go_to_coordinate_items, 8);
        viewsWithIds.put(R.id.ll_preview_footer, 9);
        viewsWithIds.put(R.id.btn_post, 10);
    }

    /**
     * Starts at -1L with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public FooterCoordinateDetailBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Eleven slots: slot 0 plus the ten keyed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private FooterCoordinateDetailBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        // Slot 0 goes in sixth among the arguments. Seven slots share the LinearLayout type, so
        // reordering them would compile yet mix up the fields.
        super(bindingComponent, root
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[8]
                , (Button) bindings[10]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[7]
                );
        // No rootView field is kept here, unlike several other bindings in this package; the tag
        // is cleared through the inherited rootLayout field instead.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // Returns false for every field, so no field change triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is all the rebind does.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, which is still nonzero, so hasPendingBindings() keeps returning true.
                dirtyFlags = 0x1L;
        }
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
