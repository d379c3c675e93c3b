/*
 * Binds the feedback form from ten slots. The LinearLayout root takes slot 0, an inner
 * LinearLayout reached by its tag takes slot 1, and eight views found by id take slots 2 to 9.
 * Those eight views, three EditTexts, a Spinner and four TextViews, go to the parent in its
 * parameter order. The two containers stay private and are used only to clear their tags. Once the
 * fields are set, the constructor attaches this binding to the root and marks it dirty. There are
 * no variables or observed fields, so executeBindings() only clears the flag.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_feedback_header, 2);
        sViewsWithIds.put(R.id.et_feedback_name, 3);
        sViewsWithIds.put(R.id.et_feedback_email, 4);
        sViewsWithIds.put(R.id.spn_feedback_category, 5);
        sViewsWithIds.put(R.id.tv_feedback_char_count, 6);
        sViewsWithIds.put(R.id.et_feedback_comment, 7);
        sViewsWithIds.put(R.id.tv_contact_us, 8);
        sViewsWithIds.put(R.id.tv_feedback_hint, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public ActivityFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 10 slots: the root, the inner container and eight ids, with 9 as the highest
        // slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is by type, not slot: EditTexts from 7, 4 and 3, the Spinner from 5, and
        // TextViews from 8, 6, 2 and 9. A mismatch would cast the wrong view or throw
        // ClassCastException.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single flag so hasPendingBindings() reports pending work until executeBindings() runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
