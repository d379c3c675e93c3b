/*
 * Binds a comment cell of six slots. Slot 0 is the RelativeLayout root, slot 1 is the comment
 * container found by its tag, and slots 2 to 5 come from the id table. Both tag-found views have
 * their tags cleared, the binding is attached to the root and a first rebind is requested. After
 * that only dirtyFlags changes, under this object's lock: invalidateAll() sets it and
 * executeBindings() clears it.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellDetailCommentBindingImpl extends CellDetailCommentBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 0 and 1 are absent; mapBindings fills them from binding tags instead.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.iv_commenter_image, 2);
        viewIdIndexes.put(R.id.iv_delete_comment, 3);
        viewIdIndexes.put(R.id.tv_commenter_username, 4);
        viewIdIndexes.put(R.id.tv_comment_content, 5);
    }

    /**
     * Every bit is set until invalidateAll() at the end of construction sets it to 1.
     */
    private long dirtyFlags = -1;

    public CellDetailCommentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 6 covers slots 0 through 5.
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 6, includedLayouts, viewIdIndexes)
        );
    }

    private CellDetailCommentBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        // Slot 1 is passed as commentContainer and slot 5 as commentContent. The casts throw
        // ClassCastException if the layout's types differ.
        super(
                bindingComponent, 
                view, 
                (android.widget.RelativeLayout) bindings[0], 
                (de.hdodenhof.circleimageview.CircleImageView) bindings[2], 
                (android.widget.ImageView) bindings[3], 
                (android.widget.LinearLayout) bindings[1], 
                (com.valvilio.room.ui.ExpandableTextView) bindings[5], 
                (android.widget.TextView) bindings[4]
        );
        this.rootLayout.setTag(null);
        // Like the root, this view was found by tag, so its tag is cleared as well.
        this.commentContainer.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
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
