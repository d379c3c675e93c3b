/*
 * Fills in the comment-list binding from an inflated view tree of eight slots. Slot 0 is the
 * RelativeLayout root, slot 1 the comment container, slot 2 the header container, slot 3 the
 * included header's binding, and slots 4 to 7 are views found by id. The header binding is the one
 * observed field, so this binding's work includes the header's. invalidateAll() also invalidates
 * the header, hasPendingBindings() checks it, and executeBindings() runs it. Two dirty bits are
 * kept under this object's lock: 0x2 for a full refresh and 0x1 for a change reported by the
 * header.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;

public class ActivityCommentListBindingImpl extends ActivityCommentListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to match the 8 slots given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The header is included inside slot 2 (headerContainer, tagged binding_2), and its binding lands in slot 3,
        // which the constructor casts to HeaderNewCommentBinding.
        sIncludes.setIncludes(2, 
            new String[] {"header_new_comment"},
            new int[] {3},
            new int[] {2131493081});
        // Slots 4 to 7 come from view ids. Slots 1 and 2 are not listed here, so mapBindings fills
        // them from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comment_count_title, 4);
        sViewsWithIds.put(R.id.comment_list, 5);
        sViewsWithIds.put(R.id.loading_progress, 6);
        sViewsWithIds.put(R.id.post_button, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout headerContainer;

    public ActivityCommentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCommentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds a binding object, not a view, because sIncludes places the header's binding
        // there.
        super(bindingComponent, root
            , (com.valvilio.room.databinding.HeaderNewCommentBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // commentContainer is already assigned by the parent constructor, so its tag can be
        // cleared here along with the private containers.
        this.commentContainer.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerContainer = (android.widget.LinearLayout) bindings[2];
        this.headerContainer.setTag(null);
        setRootTag(root);
        // This is called last because it calls newCommentBox.invalidateAll(), which needs the
        // field set by the parent constructor.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2L), and the header is then invalidated through its own invalidateAll().
                mDirtyFlags = 0x2L;
        }
        newCommentBox.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flags are clear, pending work in the header counts, so
        // callers waiting on this binding also wait for the header.
        if (newCommentBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed slot: the header, registered by the parent with a
        // count of 1. Any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeNewCommentBox(fieldId);
    }

    // Marks the included header binding as dirty
    private boolean onChangeNewCommentBox(int fieldId) {
        // Only fieldId 0 marks the header dirty. Example: after invalidateAll() the flags are 0x2,
        // a call here makes them 0x2 | 0x1 = 0x3, and executeBindings() then clears them to 0.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // This runs outside the lock and brings the header up to date during the same pass, after
        // this binding's flags are cleared.
        executeBindingsOn(newCommentBox);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newCommentBox
        flag 1 (0x2L): null
    flag mapping end*/
}
