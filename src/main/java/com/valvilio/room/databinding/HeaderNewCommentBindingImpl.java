/*
 * Maps the new-comment header's views into four slots and passes them to the superclass, which
 * keeps the root as rootLayout. Construction clears the root's mapping tag, records this binding
 * on the root and invalidates. The only state is dirtyFlags, which invalidateAll sets and
 * executeBindings clears without writing any view.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HeaderNewCommentBindingImpl extends HeaderNewCommentBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(com.valvilio.room.R.id.iv_new_comment_user_image, 1);
        VIEW_IDS.put(com.valvilio.room.R.id.input, 2);
        VIEW_IDS.put(com.valvilio.room.R.id.progress, 3);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public HeaderNewCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are 4 slots: the root at 0 and the three VIEW_IDS entries at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private HeaderNewCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 goes to the superclass as rootLayout, and the input in slot 2 comes
        // first, so parameter order and slot order differ.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // rootLayout is the superclass field, so it is only usable after super() returns; its
        // mapping tag is cleared before setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // A rebind updates no view and only clears the pending flag, after which
                // hasPendingBindings returns false.
                dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the superclass asks for zero local fields, so nothing is observed.
        return false;
    }

}
