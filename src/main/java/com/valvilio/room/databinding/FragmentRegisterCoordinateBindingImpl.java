/*
 * Binds the register-coordinate fragment's layout. The constructor maps the inflated view tree
 * into an eleven-slot array and hands the named views and the included header and footer bindings
 * to the base class. It then keeps a dirty bit mask for this binding. No variables are bound here,
 * so a rebind only clears the mask and forwards the pass to the two included bindings.
 * invalidateAll, hasPendingBindings and executeBindings each act on this binding first and then on
 * both children, and the constructor ends with invalidateAll so the first pass reaches the
 * includes.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.common.view.AspectRationedLayout;

public class FragmentRegisterCoordinateBindingImpl extends FragmentRegisterCoordinateBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // The array has eleven slots: slot 0 is the root, 1 the header container, 2 and 3 the
        // header and footer include bindings, and 4 to 10 the views found by id below. Each
        // setIncludes call gives the parent slot, the included layout's name, the slot that
        // receives its binding and the layout resource to inflate.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(
                0, new String[] {"footer_edit_coordinate"}, new int[] {3}, new int[] {2131493050});
        includedLayouts.setIncludes(
                1, new String[] {"header_edit_coordinate"}, new int[] {2}, new int[] {2131493078});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.top_image_container, 4);
        viewIds.put(R.id.iv_top_image, 5);
        viewIds.put(R.id.rl_image_tag_container, 6);
        viewIds.put(R.id.ll_add_new_item_btn, 7);
        viewIds.put(R.id.ll_edit_image_btn, 8);
        viewIds.put(R.id.tv_warning_large, 9);
        viewIds.put(R.id.tv_warning_small, 10);
    }

    // views
    private final LinearLayout rootLayout;

    public FragmentRegisterCoordinateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills the array, so every index the private
        // constructor reads must match the tables above; a mismatch gives a failed cast or a null
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }

    private FragmentRegisterCoordinateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                 , (LinearLayout) bindings[1]
                 , (HeaderEditCoordinateBinding) bindings[2]
                 , (ImageView) bindings[5]
                 , (LinearLayout) bindings[7]
                 , (LinearLayout) bindings[8]
                 , (FooterEditCoordinateBinding) bindings[3]
                 , (RelativeLayout) bindings[6]
                 , (AspectRationedLayout) bindings[4]
                 , (TextView) bindings[9]
                 , (TextView) bindings[10]
        );
        // Clears the tag that mapBindings read to locate this view.
        this.headerContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and requests a pass, so the included bindings get their first
        // rebind too.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-rebind bit; 0x1 and 0x2 are the footer and header change bits
                // set by the handlers below.
                dirtyFlags = 0x4L;
        }
        headerEditCoordinate.invalidateAll();
        postAccessLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerEditCoordinate.hasPendingBindings()) {
            return true;
        }
        if (postAccessLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 goes to the footer handler and 1 to the header
        // handler, and any other slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
        case 0 :
            return onChangeFooter(fieldId);
        case 1 :
            return onChangeHeader(fieldId);
        }
        return false;
    }
    private boolean onChangeFooter(int fieldId) {
        // Only field id 0 sets the bit and returns true; any other field id leaves the mask
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expression here reads the flags, so they are reset before each child runs its own
            // pending bindings.
            dirtyFlags = 0;
        }
        executeBindingsOn(headerEditCoordinate);
        executeBindingsOn(postAccessLayout);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
